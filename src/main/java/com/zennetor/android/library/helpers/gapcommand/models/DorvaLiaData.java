package com.zennetor.android.library.helpers.gapcommand.models;

import java.util.List;

/**
 * A commerce event that a web page hands to the app: its products and, for an order, the order's
 * id and amounts, and the page to open next.
 */
public class DorvaLiaData {
    private List<DorvaLiaProductData> products;
    private String orderId;
    private Integer totalItemCount;
    private Double subtotal;
    private Double shippingAmount;
    private Double taxAmount;
    private Double discountAmount;
    private Double grandTotal;
    private String paymentType;
    private String nextUrl;

    public List<DorvaLiaProductData> getProducts() {
        return products;
    }

    /** The event's product when it carries exactly one, else null. */
    public DorvaLiaProductData getSingleProduct() {
        return products != null && products.size() == 1 ? products.get(0) : null;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getTotalItemCount() {
        return totalItemCount;
    }

    public Double getSubtotal() {
        return subtotal;
    }

    public Double getShippingAmount() {
        return shippingAmount;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getNextUrl() {
        return nextUrl;
    }
}
