/*
 * Extends the base tracking contract with product events: a product id string, product views and
 * add-to-cart taking product data, and purchases taking event data.
 */
package app.tracking;

import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData;
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData;

public interface ProductEventListener extends AnalyticsBase {
    void trackProductId(String encodedProductId);

    void trackProductView(DorvaLiaProductData productData);

    void trackPurchase(DorvaLiaData event);

    void trackAddToCart(DorvaLiaProductData productData);
}
