/*
 * Gson model holding two live-show entries read from the "HsnLiveShow" and "Hsn2LiveShow" JSON
 * keys, with getters and setters for each. Either entry is null when its key is missing, so both
 * need a null check.
 */
package com.zennetor.android.library.models.homepagerefresh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveShow {

    @SerializedName("HsnLiveShow")
    @Expose
    private HsnLiveShow hsnLiveShow;
    @SerializedName("Hsn2LiveShow")
    @Expose
    private Hsn2LiveShow hsn2LiveShow;

    //<editor-fold desc="Getters and setters">
    public HsnLiveShow getHsnLiveShow() {
        return hsnLiveShow;
    }

    public void setHsnLiveShow(HsnLiveShow hsnLiveShow) {
        this.hsnLiveShow = hsnLiveShow;
    }

    public Hsn2LiveShow getHsn2LiveShow() {
        return hsn2LiveShow;
    }

    public void setHsn2LiveShow(Hsn2LiveShow hsn2LiveShow) {
        this.hsn2LiveShow = hsn2LiveShow;
    }
    //</editor-fold>
}
