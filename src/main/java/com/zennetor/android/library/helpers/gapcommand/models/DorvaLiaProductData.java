package com.zennetor.android.library.helpers.gapcommand.models;

/**
 * One product of a commerce event that a web page hands to the app (product viewed, added to bag,
 * bought), as Gson reads it.
 */
public class DorvaLiaProductData {
    private Integer productId;
    private Integer matrixId;
    private String productName;
    private Integer quantity;
    private Double price;
    private Double regularPrice;
    private String brand;
    private String storefront;
    private String department;
    private String category;

    public Integer getProductId() {
        return productId;
    }

    public Integer getMatrixId() {
        return matrixId;
    }

    public String getProductName() {
        return productName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Double getPrice() {
        return price;
    }

    public Double getRegularPrice() {
        return regularPrice;
    }

    public String getBrand() {
        return brand;
    }

    public String getStorefront() {
        return storefront;
    }

    public String getDepartment() {
        return department;
    }

    public String getCategory() {
        return category;
    }
}
