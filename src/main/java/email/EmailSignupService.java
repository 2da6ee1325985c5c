/*
 * Sends one request with the app's auth headers through the shared Volley queue. The parsed
 * ShowEmailPrompt reaches the caller's listener, and any failure reaches the error listener.
 */
package email;

import android.app.Activity;

import com.android.volley.Response;
import com.zennetor.android.library.models.privatesale.ShowEmailPrompt;

import app.network.AuthHeaders;
import app.network.RequestQueues;
import app.request.retry.GsonRequest;
import app.urls.UrlBuilder;

/**
 * Asks the site whether the customer should be offered the e-mail sign-up of a promotion.
 */
public final class EmailSignupService {
    private EmailSignupService() {
    }

    public static void checkEmailPrompt(Activity activity, String promoId, Response.Listener<ShowEmailPrompt> listener,
                                        Response.ErrorListener errorListener) {
        // promoId goes into the query as given, so "42" gives "...?promoid=42" and a null id gives
        // "promoid=null".
        String url = UrlBuilder.promotionValidateCustomerUrl() + "?promoid=" + promoId;
        GsonRequest<ShowEmailPrompt> request = new GsonRequest<ShowEmailPrompt>(url, ShowEmailPrompt.class,
                AuthHeaders.getHeaders(), listener, errorListener);
        // Caching is off, so each check asks the server again.
        request.setShouldCache(false);
        RequestQueues.getInstance(activity).add(request);
    }
}
