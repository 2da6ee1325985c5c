/*
 * Extends the base tracking contract with session and customer handling: opt-out, customer state,
 * clearing and ending the session, deep-link intake from an Activity and Intent, and link, product
 * and customer tracking.
 */
package app.tracking;

import android.app.Activity;
import android.content.Intent;

import com.zennetor.android.library.enumerator.CustomerState;
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaCustomerData;
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData;
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData;

public interface SessionListener extends AnalyticsBase {
    void setOptedOut(boolean enabled);

    void trackProductAction(String trackingProps, DorvaLiaProductData productData);

    void clearSession();

    void handleDeepLink(Activity activity, Intent intent);

    void endSession();

    void setCustomerState(CustomerState customerState);

    void trackCustomer(String customerState, DorvaLiaCustomerData customerData);

    void trackDorvaLia(String trackingProps, DorvaLiaData event);

    void trackLink(String action, String cid, String name);

    void trackProductClick(String actionField, DorvaLiaProductData productData);

    /**
     * Returns the count as kept by the implementation; the interface says nothing about when it
     * changes.
     */
    int getSessionCount();
}
