package app.gson;

import android.content.Context;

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
 * Works like GsonRequest, but parses the body and the response headers together, so responseType
 * needs fields named response and headers.
 */
public class GsonRequestWithHeaderLog<T> extends Request<T> {
    private final Gson gson = new Gson();
    private final Class<T> responseType;
    private final Map headers;
    private final Map body;
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;
    private int retryCount = 0;

    /**
     * Make a POST request with a JSON body and return a parsed object from JSON
     * built from the response body and the response headers.
     *
     * @param url           URL of the request to make
     * @param responseType  Relevant class object, for Gson's reflection
     * @param headers       Map of request headers
     * @param body          Map serialized as the JSON request body
     * @param listener      Receives the parsed response
     * @param errorListener Receives request errors
     */
    public GsonRequestWithHeaderLog(String url, Class<T> responseType, Map headers, Map body, Response.Listener<T> listener,
                                    Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.responseType = responseType;
        this.headers = headers;
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;

    }

    /**
     * For the five redirect codes, this requeues to the Location URL instead of reporting an
     * error. Other codes, or a missing response, take Volley's normal error path.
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

                // A missing Location header leaves location null, and null is still used as the
                // new URL.
                String location = response.headers.get("Location");

                Logger.debug("VolleySingleton", "Redirect Location: " + location);

                // Create a new request with the redirected URL
                app.request.retry.GsonRequest<T> redirectRequest = new app.request.retry.GsonRequest<T>(location, responseType, this.headers, listener, this.errorListener);
                // Add this request to the queue
                Context context = AppContextHolder.getInstance().getApplicationContext();
                Logger.debug("GSONRequest", "VolleyRetry " + retryCount);
                // retryCount is logged but never compared with a limit. Each redirect is a new
                // request with its own count.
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
        // Uses the platform default charset, which is UTF-8 on Android, consistent with
        // getBodyContentType.
        return gson.toJson(body).getBytes();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A non-null headers map replaces Volley's default headers completely.
        if (headers != null)
            return headers;
        else
            return super.getHeaders();
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset is read from Content-Type and defaults to ISO-8859-1 when absent.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (json.trim().isEmpty()) {
                json = "null";
            }

            String sHeaders = null;
            if (response.headers != null) {
                sHeaders = gson.toJson(response.headers);
            }

            // Example: body {"id":1} with headers {"ETag":"x"} becomes { response: {"id":1},
            // headers: {"ETag":"x"}}. The unquoted keys rely on Gson's lenient parsing. Null
            // headers become headers: null.
            String jsonWithHeader = "{ response: " + json + ", headers: " + sHeaders + "}";

            return Response.success(gson.fromJson(jsonWithHeader, responseType), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
