/*
 * Copies a Product's display fields into a flat model for a card, adding the URL of one matching
 * video and a sold-out flag. The constructor fills the fields in order, and hasTSVideo depends on
 * that order: it reads videoURL, so it must run after createVideoURL has set that field.
 */
package com.zennetor.android.library.homepage.widgets;

import com.zennetor.android.library.models.homepagerefresh.Product;
import com.zennetor.android.library.models.homepagerefresh.Video;

import java.util.List;

public class TodaysSpecialModel {

    private String productName;
    private String salePrice;
    private String originalPrice;
    private String imageURL;
    private String productURL;
    private Double productRatingAverage;
    private Integer productRatingCount;
    private String videoURL;
    private boolean hasTSVideo;
    private boolean isSoldOut;

    public TodaysSpecialModel(Product product) {
        this.productName = product.getTopLine();
        this.salePrice = product.getPricing().getTier1();
        this.originalPrice = product.getPricing().getTier2();
        this.imageURL = product.getImageLink().getUri();
        this.productURL = product.getProductLink().getUri();
        this.productRatingAverage = product.getRating().getAverage();
        this.productRatingCount = product.getRating().getCount();
        // Null when no video matches. The list itself must not be null, because iterating over a
        // null list throws NullPointerException.
        this.videoURL = createVideoURL(product.getVideos());
        this.hasTSVideo =  hasTSVideo(product);
        this.isSoldOut = product.getFlag().getIsSoldOut();
    }

    private String createVideoURL(List<Video> videoList) {
        String videoURL = null;

        // The first video with type Video30 and label Quick Buy wins, and later matches are
        // ignored. Example: Video30 labelled Promo, then Video30 labelled Quick Buy, gives the
        // second one's URL.
        for (Video video : videoList) {

            if (video.getVideoType().equals("Video30") && video.getLabel().equals("Quick Buy")) {
                videoURL = video.getHttpUrl();
                break;
            }
        }
        return videoURL;
    }

    private boolean hasTSVideo(Product prod) {
        // True exactly when createVideoURL stored a non-null URL, which is why the constructor
        // assigns videoURL before calling this.
        return (videoURL != null) ? true : false;
    }

    public String getProductURL() {
        return productURL;
    }

    public String getProductName() {
        return productName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getImageURL() {
        return imageURL;
    }

    public Double getProductRatingAverage() {
        return productRatingAverage;
    }

    public Integer getProductRatingCount() {
        return productRatingCount;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public boolean hasTSVideo() { return  hasTSVideo; }

    public boolean getIsSoldOut() { return  isSoldOut; }
}
