/*
 * Sends a JSON request through Volley with the app's auth headers and follows redirects itself. A
 * redirect is followed by queuing a new request with the same method, body and listeners and a
 * redirect count one higher. This happens only for the same host, over https or the current
 * protocol, and at most 20 times; otherwise the error goes to the error listener.
 */
package app.request.retry;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import app.context.AppContextHolder;
import logging.Logger;
import app.network.AuthHeaders;
import app.network.RequestQueues;

public class RedirectingJsonRequest extends JsonObjectRequest {

    private final JSONObject body;
    private final Response.Listener listener;
    private final Response.ErrorListener errorListener;
    /**
     * The original request has count 0, so at most 20 redirect requests are queued in one chain.
     */
    private static final int MAX_REDIRECTS = 20;
    private int redirectCount;

    public RedirectingJsonRequest(int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void deliverError(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            switch (response.statusCode) {
                case 301:
                case 302:
                case 303:
                case 307:
                case 308:

                    String redirectTo = response.headers.get("Location");
                    Logger.debug("HSNJsonObjectRequest", "Redirect Location: " + redirectTo);
                    if (!isAllowedRedirect(redirectTo)) {
                        // A refused redirect breaks out of the switch and falls through to
                        // super.deliverError.
                        break;
                    }
                    RedirectingJsonRequest newRequest = new RedirectingJsonRequest(getMethod(), redirectTo, body, listener, errorListener);
                    newRequest.redirectCount = redirectCount + 1;
                    RequestQueues.getInstance(AppContextHolder.getContext().getApplicationContext()).add(newRequest);
                    return;
            }
        }
        super.deliverError(error);
    }

    private boolean isAllowedRedirect(String redirectTo) {
        if (redirectTo == null || redirectCount >= MAX_REDIRECTS) {
            return false;
        }
        try {
            URL from = new URL(getUrl());
            // A relative Location is resolved against the current URL. From https on host a, a
            // Location on host b or using http is refused, while http to http on the same host is
            // allowed.
            URL to = new URL(from, redirectTo);
            return from.getHost().equalsIgnoreCase(to.getHost())
                    && ("https".equalsIgnoreCase(to.getProtocol())
                    || from.getProtocol().equalsIgnoreCase(to.getProtocol()));
        } catch (MalformedURLException e) {
            return false;
        }
    }

    @Override
    public Map getHeaders() {
        // Every request in a redirect chain sends the headers AuthHeaders returns at that call.
        return AuthHeaders.getHeaders();
    }
}
