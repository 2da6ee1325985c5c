/*
 * Routes a tokenized event to analytics tracking and optional navigation. The constructor
 * immediately dispatches on the URL-decoded event name at token index 3. The matching handler
 * parses the JSON payload at index 4 into customer or product data, reports it, and then forwards
 * the payload's next URL to the listener.
 */
package app.dorvalia;

import android.text.TextUtils;

import app.analytics.Analytics2;

import app.analytics2.GapPurchaseTracker;

import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaCustomerData;
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData;

import app.tracking2.UrlCoder;

public class DorvaLiaHandler {
    private final NavigationListener listener;
    final String pageName;

    /**
     * Construction has a side effect: tracking and navigation run synchronously here, so the
     * listener and page name are assigned before dispatch reads them.
     */
    public DorvaLiaHandler(String[] parseToken, String pageName, NavigationListener listener) {
        this.listener = listener;
        this.pageName = pageName;
        dispatch(parseToken);
    }

    private void dispatch(String[] parseToken) {
        String eventName = UrlCoder.decodeUrl(DorvaLiaUtils.getEventName(parseToken));
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // Matching is case-insensitive, e.g. "Logged In" reaches the customer branch, but the
        // original-case name is what gets passed to the trackers and the listener; unknown names
        // are ignored.
        switch (eventName.toLowerCase()) {
            case "registered":
            case "logged in":
                handleCustomerEvent(eventName, parseToken);
                break;

            case "product viewed":
            case "ts product viewed":
            case "completed checkout":
            case "add to bag":
                handleProductEvent(eventName, parseToken);
                break;

            default:
                // Do Nothing
                break;
        }
    }

    private void handleCustomerEvent(String eventName, String[] parseToken) {
        DorvaLiaCustomerData dorvaLiaCustomerData = DorvaLiaUtils.parseCustomerData(parseToken);
        // A null result means the payload at index 4 was absent, empty or failed to parse, so
        // neither tracking nor navigation happens.
        if (dorvaLiaCustomerData != null) {
            switch (eventName.toLowerCase()) {
                case "registered":
                case "logged in":
                    Analytics2.getInstance().trackCustomerEvent(eventName, dorvaLiaCustomerData);
                    break;
            }
            // Navigation runs after tracking and only when a next URL is present; a null listener
            // still leaves the event tracked.
            if (!TextUtils.isEmpty(dorvaLiaCustomerData.getNextUrl())) {
                if (listener != null) {
                    listener.onNavigate(dorvaLiaCustomerData.getNextUrl(), eventName);
                }
            }
        }
    }

    private void handleProductEvent(String eventName, String[] parseToken) {
        DorvaLiaData dorvaLiaData = DorvaLiaUtils.parseEventData(parseToken);
        if (dorvaLiaData != null) {
            switch (eventName.toLowerCase()) {
                case "product viewed":
                case "ts product viewed":
                    Analytics2.getInstance().trackProductViewed(eventName, dorvaLiaData);
                    break;
                case "completed checkout":
                    Analytics2.getInstance().trackCheckoutCompleted(eventName, dorvaLiaData);
                    // Checkout is the only event reported to two trackers, both given the same
                    // parsed data.
                    GapPurchaseTracker.getInstance().trackPurchase(dorvaLiaData);
                    break;
                case "add to bag":
                    Analytics2.getInstance().trackAddToBag(eventName, dorvaLiaData, pageName);
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(dorvaLiaData.getNextUrl())) {
                if (listener != null) {
                    listener.onNavigate(dorvaLiaData.getNextUrl(), eventName);
                }
            }
        }
    }
}
