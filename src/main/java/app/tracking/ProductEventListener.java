package app.tracking;

import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData;
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData;

/**
 * Product and cart analytics hooks, on top of the AnalyticsBase lifecycle methods.
 */
public interface ProductEventListener extends AnalyticsBase {
    void trackProductId(String encodedProductId);

    void trackAddToCart(DorvaLiaProductData productData);

    void trackPurchase(DorvaLiaData event);

    void trackRemoveFromCart(DorvaLiaProductData productData);
}
