/*
 * Flattens one Product into the plain values a product row needs: name, two price tiers, image and
 * product links, rating average and count, id, and the header title the caller passes in. Every
 * value is copied once in the constructor and exposed only through getters, so the model never
 * reads the Product again.
 */
package com.zennetor.android.library.homepage.widgets;

import com.zennetor.android.library.models.homepagerefresh.Product;

public class ProductModel {


    private String productName;
    private String price;
    private String oldPrice;
    private String imageURL;
    private String productURL;
    private Double productRatingAverage;
    private Integer productRatingCount;
    private Integer productID;
    private String headerTitle;

    //constructor
    public ProductModel(Product product, String headerTitle) {
        // If any of getPricing, getImageLink, getProductLink or getRating returns null, this
        // constructor throws NullPointerException, because each nested getter is called without a
        // check.
        this.productName = product.getTopLine();
        // Tier1 is stored as the current price and tier2 as the old price, both kept as the
        // strings the Product supplies.
        this.price = product.getPricing().getTier1();
        this.oldPrice = product.getPricing().getTier2();
        this.imageURL = product.getImageLink().getUri();
        this.productURL = product.getProductLink().getUri();
        this.productRatingAverage = product.getRating().getAverage();
        this.productRatingCount = product.getRating().getCount();
        this.productID = product.getIdentity();
        this.headerTitle = headerTitle;
    }

    //getters

    public String getProductURL() {
        return productURL;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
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

    public Integer getProductID() {
        return productID;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }
}
