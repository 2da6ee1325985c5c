/*
 * Gson model of one widget entry in a featured layout: name, type, id, brief number and a
 * personalizable flag. Every field carries @Expose, so it is kept even when Gson is set to handle
 * only exposed fields. The setters allow entries to be built or changed in code.
 */
package com.zennetor.android.library.models.featured;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeatureWidgets {

    @SerializedName("IsPersonalizable")
    @Expose
    private Boolean isPersonalizable;

    /**
     * The JSON key "Name" fills widgetName, while the accessors are getName and setName, so the
     * field name and the key differ.
     */
    @SerializedName("Name")
    @Expose
    private String widgetName;

    @SerializedName("Type")
    @Expose
    private String type;

    @SerializedName("Id")
    @Expose
    private String id;

    /**
     * This is an Integer and stays null when the key is absent. Unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("BriefNumber")
    @Expose
    private Integer briefNumber;


    //<editor-fold desc="Getters and setters">
    public Boolean getIsPersonalizable() {
        return isPersonalizable;
    }

    public void setIsPersonalizable(Boolean isPersonalizable) {
        this.isPersonalizable = isPersonalizable;
    }

    public String getName() {
        return widgetName;
    }

    public void setName(String name) {
        this.widgetName = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getBriefNumber() {
        return briefNumber;
    }

    public void setBriefNumber(Integer briefNumber) {
        this.briefNumber = briefNumber;
    }
    //</editor-fold>
}
