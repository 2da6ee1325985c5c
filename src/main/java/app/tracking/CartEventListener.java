/*
 * Extends the base tracking contract with cart-side events: category views, filter actions,
 * search, promotions and wishlist changes, the last two carrying an action field string.
 */
package app.tracking;

import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData;
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData;

public interface CartEventListener extends AnalyticsBase {
    void trackCategoryView(String simpleLayout);

    void trackFilter(String action, String value);

    void trackSearchEvent(DorvaLiaData event);

    void trackPromo(String characterSet, String actionField, String query);

    void trackWishlist(DorvaLiaProductData item, String actionField);
}
