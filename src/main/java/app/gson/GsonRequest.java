package app.gson;

import android.content.Context;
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
import java.net.HttpURLConnection;
import java.util.Map;

import app.context.AppContextHolder;
import logging.Logger;
import app.network.RequestQueues;

/**
 * Sends a POST with the body map serialized as JSON and parses the response into responseType.
 */
public class GsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private final Class<T> responseType;
    private final Map body;
    private final Map headers;
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;
    private int retryCount = 0;



    /**
     * Make a POST request with a JSON body and return a parsed object from JSON.
     *
     * @param url           URL of the request to make
     * @param responseType  Relevant class object, for Gson's reflection
     * @param headers       Map of request headers
     * @param body          Map serialized as the JSON request body
     * @param listener      Receives the parsed response
     * @param errorListener Receives request errors
     */
    public GsonRequest(String url, Class<T> responseType, Map headers, Map body, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.responseType = responseType;
        this.headers = headers;
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;

    }

    /**
     * Volley reports 3xx responses as errors. For the five redirect codes, this queues a new
     * request to Location instead of notifying errorListener.
     */
    @Override
    public void deliverError(VolleyError error) {
        // Check for redirection
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            int statusCode = response.statusCode;
            if (statusCode == HttpURLConnection.HTTP_MOVED_PERM ||
                    statusCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                    statusCode == HttpURLConnection.HTTP_SEE_OTHER ||
                    statusCode == 307 || statusCode == 308) {

                // If the header is absent, location is null and is passed on unchanged.
                String location = response.headers.get("Location");

                Log.d("VolleySingleton", "Redirect Location: " + location);

                // Create a new request with the redirected URL
                Request<T> redirectRequest;
                if (statusCode == 307 || statusCode == 308) {
                    // 307 and 308 keep the POST method and its JSON body
                    redirectRequest = new GsonRequest<T>(location, responseType, this.headers, this.body, listener, this.errorListener);
                } else {
                    redirectRequest = new app.request.retry.GsonRequest<T>(location, responseType, this.headers, listener, this.errorListener);
                }
                // Add this request to the queue
                Context context = AppContextHolder.getInstance().getApplicationContext();
                Logger.debug("GSONRequest", "VolleyRetry " + retryCount);
                // retryCount is only logged and never checked against a limit. It is per instance,
                // and each redirect builds a new request.
                retryCount++;
                RequestQueues.getInstance(context).add(redirectRequest);

            } else {
                super.deliverError(error); // Continue with normal error handling
            }
        } else {
            super.deliverError(error); // Continue with normal error handling
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() {
        // getBytes uses the platform default charset, which on Android is UTF-8 and matches the
        // declared content type.
        return gson.toJson(body).getBytes();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Caller headers replace Volley's default headers entirely; they are not merged.
        if (headers != null)
            return headers;
        else
            return super.getHeaders();
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from Content-Type, and Volley falls back to ISO-8859-1 when none
            // is given.
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Decoding and JSON errors reach errorListener as ParseError. An empty body makes Gson
            // return null, which is delivered as a success.
            return Response.success(gson.fromJson(json, responseType), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
