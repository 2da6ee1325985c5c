/*
 * Performs a GET with Volley, turns the response body into an object of the given class with Gson,
 * and hands it to the success listener. When a failure carries a redirect status, deliverError
 * follows it by queuing a new request for the Location header. That request keeps the same type,
 * headers and listeners, so the caller sees only the final result. Other errors, including parse
 * failures, go to the error listener.
 */
package app.request.retry;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import app.context.AppContextHolder;
import logging.Logger;
import app.network.RequestQueues;

public class GsonRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Class<T> responseType;
    private final Map headers;
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;
    /**
     * Counts redirects issued from this instance. The count is only logged and is not copied to
     * the new request.
     */
    private int retryCount = 0;

    public GsonRequest(String url, Class<T> responseType, Map headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.responseType = responseType;
        this.headers = headers;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void deliverError(VolleyError error) {
        NetworkResponse response = error.networkResponse;

        // A failure with no network response, such as a ParseError from parseNetworkResponse,
        // skips the switch and reaches the error listener.
        if (response != null) {
            switch (response.statusCode) {
                case 301:
                case 302:
                case 303:
                case 307:
                case 308:

                    // Follow the redirect with a new request to the given location
                    String redirectTo = response.headers.get("Location");

                    Log.d("VolleySingleton", "Redirect Location: " + redirectTo);

                    GsonRequest<T> newRequest = new GsonRequest<T>(redirectTo, responseType, headers, listener, errorListener);

                    Logger.debug("GSONRequest", "VolleyRetry " + retryCount);
                    retryCount++;
                    RequestQueues.getInstance(AppContextHolder.getContext().getApplicationContext()).add(newRequest);
                    // Returning here keeps this request's error from reaching errorListener; the
                    // new request reports to the same listeners.
                    return;
            }
        }

        super.deliverError(error);
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        // Headers given by the caller replace Volley's defaults entirely.
        if (headers != null) return headers;
        else return super.getHeaders();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded with the charset named in the response headers before Gson reads
            // it.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(gson.fromJson(json, responseType), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
