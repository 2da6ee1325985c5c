/*
 * Gson model of one product that gathers nested models. It has links for the image, sharing and
 * product page, plus pricing, callouts, rating, category chains, brand, videos and a Flag. Every
 * field is @Expose-annotated, and keys missing from the JSON leave fields null. The list fields
 * start as null and stay null rather than empty when their key is absent. Getters return the
 * stored objects themselves, so changes to a returned list or nested object show up in this
 * Product.
 */
package com.zennetor.android.library.models.homepagerefresh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.zennetor.android.library.models.pagelayout.Brand;
import com.zennetor.android.library.models.pagelayout.Callout;
import com.zennetor.android.library.models.pagelayout.CategoryChain;
import com.zennetor.android.library.models.pagelayout.Link;
import com.zennetor.android.library.models.pagelayout.Price;
import com.zennetor.android.library.models.pagelayout.Rating;

import java.util.List;

public class Product {

    /**
     * The identity is an Integer, so it is null when the key is missing. Auto-unboxing it to int
     * throws NullPointerException.
     */
    @SerializedName("Identity")
    @Expose
    private Integer identity;

    @SerializedName("TopLine")
    @Expose
    private String topLine;

    /**
     * The image, sharing and product links each come from their own key. They all share the Link
     * type but can be present or missing one by one.
     */
    @SerializedName("ImageLink")
    @Expose
    private Link imageLink;

    @SerializedName("Sharing")
    @Expose
    private Link sharing;

    @SerializedName("ProductLink")
    @Expose
    private Link productLink;

    @SerializedName("Pricing")
    @Expose
    private Price pricing;

    /**
     * The explicit null only repeats the default. A missing "Callouts" key leaves it null, while
     * an empty JSON array gives an empty list.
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

    /**
     * Flexpay is kept as a plain string, with no numeric or structured form.
     */
    @SerializedName("Flexpay")
    @Expose
    private String flexpay;

    /**
     * This is a boxed Boolean, and null means the key was absent rather than false.
     */
    @SerializedName("IsMatrix")
    @Expose
    private Boolean isMatrix;

    /**
     * Each element is a CategoryChain from the pagelayout package, and the list keeps the JSON
     * order.
     */
    @SerializedName("Categories")
    @Expose
    private List<CategoryChain> categories = null;

    @SerializedName("Brand")
    @Expose
    private Brand brand;

    /**
     * The Video type here is the homepagerefresh model in this package, not a pagelayout type.
     */
    @SerializedName("Videos")
    @Expose
    private List<Video> videos = null;

    @SerializedName("Style")
    @Expose
    private String style;

    @SerializedName("Flag")
    @Expose
    private Flag flag;

    /**
     * MoreColors is a string, not a list or a count of colors.
     */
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

    public Link getImageLink() {
        return imageLink;
    }

    public void setImageLink(Link imageLink) {
        this.imageLink = imageLink;
    }

    public Link getSharing() {
        return sharing;
    }

    public void setSharing(Link sharing) {
        this.sharing = sharing;
    }

    public Link getProductLink() {
        return productLink;
    }

    public void setProductLink(Link productLink) {
        this.productLink = productLink;
    }

    public Price getPricing() {
        return pricing;
    }

    public void setPricing(Price pricing) {
        this.pricing = pricing;
    }

    public List<Callout> getCallouts() {
        return callouts;
    }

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

    public List<CategoryChain> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryChain> categories) {
        this.categories = categories;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    /**
     * The live list is returned, not a copy, so adding to it or removing from it changes this
     * Product.
     */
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
