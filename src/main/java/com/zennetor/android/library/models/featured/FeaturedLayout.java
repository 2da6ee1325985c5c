/*
 * Gson wrapper around the JSON "Widgets" array of FeatureWidgets entries. The list stays null when
 * the key is absent, so callers must check for null before iterating.
 */
package com.zennetor.android.library.models.featured;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeaturedLayout {

    @SerializedName("Widgets")
    @Expose
    private List<FeatureWidgets> widgets = null;

    //<editor-fold desc="Getters and setters">
    public List<FeatureWidgets> getWidgets() {
        return widgets;
    }

    public void setWidgets(List<FeatureWidgets> widgets) {
        this.widgets = widgets;
    }
    //</editor-fold>
}
