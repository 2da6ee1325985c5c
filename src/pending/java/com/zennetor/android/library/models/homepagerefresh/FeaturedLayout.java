/*
 * Gson model of a featured layout in the homepagerefresh package. It pairs a "Widgets" list of
 * FeatureWidget with a "CategoryChain" list. Both lists stay null when their keys are missing, and
 * the getters return the stored lists themselves.
 */
package com.zennetor.android.library.models.homepagerefresh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeaturedLayout {

    @SerializedName("Widgets")
    @Expose
    private List<FeatureWidget> widgets = null;
    /**
     * The elements are typed as Object, so Gson builds generic values such as maps, lists,
     * strings, doubles and booleans. Callers must check types and cast before use.
     */
    @SerializedName("CategoryChain")
    @Expose
    private List<Object> categoryChain = null;

    //<editor-fold desc="Getters and setters">
    public List<FeatureWidget> getWidgets() {
        return widgets;
    }

    public void setWidgets(List<FeatureWidget> widgets) {
        this.widgets = widgets;
    }

    public List<Object> getCategoryChain() {
        return categoryChain;
    }

    public void setCategoryChain(List<Object> categoryChain) {
        this.categoryChain = categoryChain;
    }

    //</editor-fold>
}
