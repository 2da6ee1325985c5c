/*
 * Mutable bean that pairs a video with the product it shows: title, video and cover URLs, product
 * image, id, name, link, two prices and a rating. There is no constructor, so every field starts
 * as null (the id starts at zero) until its setter runs. Callers fill the bean piece by piece and
 * read it back through the getters.
 */
package com.zennetor.android.library.homepage.widgets;

public class VideoInfo {

    private String mTitle;
    private String videoURL;
    private String productImageUrl;
    private String mCoverUrl;
    private int mId;
    private String productName;
    private String productURL;
    private String salePrice;
    private String originalPrice;
    private Double productRating;

    public String getProductName() {
        return productName;
    }

    public String getProductURL() {
        return productURL;
    }

    public void setProductURL(String productURL) {
        this.productURL = productURL;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setProductRating(Double productRar) {
        this.productRating = productRar;
    }

    public Double getProductRating() {
        return productRating;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * getUrl and setUrl work on the videoURL field, not on productURL or on the image and cover
     * URLs.
     */
    public String getUrl() {
        return videoURL;
    }

    public void setUrl(String url) {
        this.videoURL = url;
    }

    public String getproductImageUrl() {
        return productImageUrl;
    }

    public void setproductImageUrl(String url) {
        this.productImageUrl = url;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String url) {
        this.mCoverUrl = url;
    }
}
