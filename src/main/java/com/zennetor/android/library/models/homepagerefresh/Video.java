/*
 * Gson model of one video attached to a Product. It holds a thumbnail URL with a custom-thumbnail
 * flag, separate iOS and HTTP URLs, and the runtime both as a number and as preformatted text. It
 * also holds dimensions, a distribution type id, analytics name and category, a label and a video
 * type. All fields are boxed types or strings with plain getters and setters, so keys absent from
 * the JSON read back as null.
 */
package com.zennetor.android.library.models.homepagerefresh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {

    @SerializedName("ThumbNailUrl")
    @Expose
    private String thumbNailUrl;
    /**
     * The iOS and HTTP URLs come from separate keys, and this class does not choose between them.
     * Callers pick the one they need and must handle either being null.
     */
    @SerializedName("IosUrl")
    @Expose
    private String iosUrl;
    @SerializedName("HttpUrl")
    @Expose
    private String httpUrl;
    /**
     * The numeric runtime and FormattedHttpRuntime are separate values from the JSON. Their
     * setters do not update each other, so changing one leaves the other stale.
     */
    @SerializedName("HttpRuntime")
    @Expose
    private Integer httpRuntime;
    @SerializedName("FormattedHttpRuntime")
    @Expose
    private String formattedHttpRuntime;
    /**
     * The distribution type id stays an Integer with no mapping to named values in this class.
     */
    @SerializedName("DistTypeId")
    @Expose
    private Integer distTypeId;
    /**
     * Height and Width are separate Integers that may be null or zero. Code that computes an
     * aspect ratio from them must check both before dividing.
     */
    @SerializedName("Height")
    @Expose
    private Integer height;
    @SerializedName("Width")
    @Expose
    private Integer width;
    /**
     * The analytics name and category are passed through unchanged as strings.
     */
    @SerializedName("AnalyticName")
    @Expose
    private String analyticName;
    @SerializedName("AnalyticCat")
    @Expose
    private String analyticCat;
    @SerializedName("Label")
    @Expose
    private String label;
    @SerializedName("VideoType")
    @Expose
    private String videoType;
    /**
     * This flag describes thumbNailUrl and is null when the key is missing.
     */
    @SerializedName("ThumbNailIsCustom")
    @Expose
    private Boolean thumbNailIsCustom;

    //<editor-fold desc="Getters and setters">
    public String getThumbNailUrl() {
        return thumbNailUrl;
    }

    public void setThumbNailUrl(String thumbNailUrl) {
        this.thumbNailUrl = thumbNailUrl;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public Integer getHttpRuntime() {
        return httpRuntime;
    }

    public void setHttpRuntime(Integer httpRuntime) {
        this.httpRuntime = httpRuntime;
    }

    public String getFormattedHttpRuntime() {
        return formattedHttpRuntime;
    }

    public void setFormattedHttpRuntime(String formattedHttpRuntime) {
        this.formattedHttpRuntime = formattedHttpRuntime;
    }

    public Integer getDistTypeId() {
        return distTypeId;
    }

    public void setDistTypeId(Integer distTypeId) {
        this.distTypeId = distTypeId;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public String getAnalyticName() {
        return analyticName;
    }

    public void setAnalyticName(String analyticName) {
        this.analyticName = analyticName;
    }

    public String getAnalyticCat() {
        return analyticCat;
    }

    public void setAnalyticCat(String analyticCat) {
        this.analyticCat = analyticCat;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public Boolean getThumbNailIsCustom() {
        return thumbNailIsCustom;
    }

    public void setThumbNailIsCustom(Boolean thumbNailIsCustom) {
        this.thumbNailIsCustom = thumbNailIsCustom;
    }
    //</editor-fold>
}
