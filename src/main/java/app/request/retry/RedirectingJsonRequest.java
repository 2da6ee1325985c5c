package app.request.retry;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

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
                    RedirectingJsonRequest newRequest = new RedirectingJsonRequest(getMethod(), redirectTo, body, listener, errorListener);
                    RequestQueues.getInstance(AppContextHolder.getContext().getApplicationContext()).add(newRequest);
                    return;
            }
        }
        super.deliverError(error);
    }

    @Override
    public Map getHeaders() {
        return AuthHeaders.getHeaders();
    }
}
