package com.zennetor.android.library.models.homepagerefresh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product {

    /**
     * Boxed Integer. A missing Identity is null, and unboxing it into an int throws a
     * NullPointerException.
     */
    @SerializedName("Identity")
    @Expose
    private Integer identity;

    @SerializedName("TopLine")
    @Expose
    private String topLine;

    @SerializedName("ImageLink")
    @Expose
    private ImageLink imageLink;

    @SerializedName("Sharing")
    @Expose
    private Sharing sharing;

    @SerializedName("ProductLink")
    @Expose
    private ProductLink productLink;

    @SerializedName("Pricing")
    @Expose
    private Pricing pricing;

    /**
     * The list fields start as null and stay null when their key is absent. An empty JSON array
     * yields an empty list instead, so null and empty mean different things.
     */
    @SerializedName("Callouts")
    @Expose
    private List<Callout> callouts = null;

    @SerializedName("Rating")
    @Expose
    private Rating rating;

    @SerializedName("Note")
    @Expose
    private String note;

    @SerializedName("Flexpay")
    @Expose
    private String flexpay;

    @SerializedName("IsMatrix")
    @Expose
    private Boolean isMatrix;

    @SerializedName("Categories")
    @Expose
    private List<Category> categories = null;

    @SerializedName("Brand")
    @Expose
    private Brand brand;

    @SerializedName("Videos")
    @Expose
    private List<Video> videos = null;

    @SerializedName("Style")
    @Expose
    private String style;

    /**
     * Nested object that is null when the JSON has no Flag key.
     */
    @SerializedName("Flag")
    @Expose
    private Flag flag;

    @SerializedName("MoreColors")
    @Expose
    private String moreColors;


    //<editor-fold desc="Getters and setters">
    public Integer getIdentity() {
        return identity;
    }

    public void setIdentity(Integer identity) {
        this.identity = identity;
    }

    public String getTopLine() {
        return topLine;
    }

    public void setTopLine(String topLine) {
        this.topLine = topLine;
    }

    public ImageLink getImageLink() {
        return imageLink;
    }

    public void setImageLink(ImageLink imageLink) {
        this.imageLink = imageLink;
    }

    public Sharing getSharing() {
        return sharing;
    }

    public void setSharing(Sharing sharing) {
        this.sharing = sharing;
    }

    public ProductLink getProductLink() {
        return productLink;
    }

    public void setProductLink(ProductLink productLink) {
        this.productLink = productLink;
    }

    public Pricing getPricing() {
        return pricing;
    }

    public void setPricing(Pricing pricing) {
        this.pricing = pricing;
    }

    public List<Callout> getCallouts() {
        return callouts;
    }

    /**
     * The list passed in is stored as is, not copied. Later changes made by the caller show
     * through this product.
     */
    public void setCallouts(List<Callout> callouts) {
        this.callouts = callouts;
    }

    public Rating getRating() {
        return rating;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFlexpay() {
        return flexpay;
    }

    public void setFlexpay(String flexpay) {
        this.flexpay = flexpay;
    }

    public Boolean getIsMatrix() {
        return isMatrix;
    }

    public void setIsMatrix(Boolean isMatrix) {
        this.isMatrix = isMatrix;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public Flag getFlag() {
        return flag;
    }

    public void setFlag(Flag flag) {
        this.flag = flag;
    }

    public String getMoreColors() {
        return moreColors;
    }

    public void setMoreColors(String moreColors) {
        this.moreColors = moreColors;
    }
    //</editor-fold>
}
