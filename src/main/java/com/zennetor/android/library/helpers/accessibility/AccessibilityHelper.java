/*
 * Builds spoken labels for product tiles from a product's name, prices and average rating. Both
 * methods work the same way: a null name gives an empty string, and otherwise the pieces are
 * appended in a fixed order.
 */
package com.zennetor.android.library.helpers.accessibility;

import com.zennetor.android.library.homepage.widgets.ProductModel;
import com.zennetor.android.library.homepage.widgets.TodaysSpecialModel;

public class AccessibilityHelper {
    /**
     * Example: name "Lamp", price "$20", old price "$30" and rating "4.5" give "Lamp, sale price:
     * $20, original price: $30, product rated: 4.5 stars". Without an old price, the price follows
     * the name after a comma with no label.
     */
    public static String getProductAccessibilityLabel(ProductModel productModel){
        String productString="";
        if (productModel.getProductName()!=null){
            productString=productModel.getProductName();
            if (productModel.getOldPrice()!=null)
                productString+=", sale price: "+productModel.getPrice()+", original price: "+productModel.getOldPrice();
            else
                productString+=", "+productModel.getPrice();
            if (productModel.getProductRatingAverage()!=null)
                productString+=", product rated: "+productModel.getProductRatingAverage()+" stars";
        }
        return productString;
    }

    /**
     * Same rules as above, except that the original price decides whether the sale price gets a
     * label.
     */
    public static String getTodaysSpecialAccessibilityLabel(TodaysSpecialModel todaysSpecialModel){
        String productString="";
        if (todaysSpecialModel.getProductName()!=null){
            productString=todaysSpecialModel.getProductName();
            if (todaysSpecialModel.getOriginalPrice()!=null)
                productString+=", sale price: "+todaysSpecialModel.getSalePrice()+", original price: "+todaysSpecialModel.getOriginalPrice();
            else
                productString+=", "+todaysSpecialModel.getSalePrice();
            if (todaysSpecialModel.getProductRatingAverage()!=null)
                productString+=", product rated: "+todaysSpecialModel.getProductRatingAverage()+" stars";
        }
        return productString;
    }
}
