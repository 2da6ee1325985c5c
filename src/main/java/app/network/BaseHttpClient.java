/*
 * Routes HttpHelper's three stream openings to the subclass's fetch, form-post and JSON-post
 * methods, each time ANDing the request's cache flag with a client-wide switch that
 * setCacheEnabled sets.
 */
package app.network;

import com.zennetor.android.library.exceptions.PathUrlException;

import java.io.BufferedInputStream;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import app.util.HttpHelper;

/**
 * An HTTP client under HttpHelper: a plain GET, a form POST and a JSON POST. HttpHelper's cache
 * flag reaches the client as its last argument.
 */
public abstract class BaseHttpClient extends HttpHelper {
    /**
     * Starts false, so until setCacheEnabled(true) every call passes false on to the subclass,
     * whatever the request asked.
     */
    private boolean cacheEnabled;

    public abstract void disconnect(boolean flag);

    public abstract BufferedInputStream fetchStream(String url, boolean flag) throws PathUrlException;

    protected abstract BufferedInputStream postForm(String url, List<NameValuePair> formData, boolean flag) throws PathUrlException;

    protected abstract BufferedInputStream postJson(String url, JSONObject json, boolean flag) throws PathUrlException;

    @Override
    protected BufferedInputStream openStream(String url, boolean cacheEnabled) throws PathUrlException {
        return fetchStream(url, cacheEnabled && this.cacheEnabled);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected BufferedInputStream openStreamWithHeaders(String url, List headers, boolean cacheEnabled) throws PathUrlException {
        // The list is cast without a check and handed on as the form's fields, so its elements
        // must be NameValuePair entries.
        return postForm(url, (List<NameValuePair>) headers, cacheEnabled && this.cacheEnabled);
    }

    @Override
    protected BufferedInputStream openStreamWithBody(String url, JSONObject body, boolean cacheEnabled) throws PathUrlException {
        return postJson(url, body, cacheEnabled && this.cacheEnabled);
    }

    @Override
    public void setCacheEnabled(boolean cacheEnabledFlag) {
        // Takes effect on the next stream opened.
        cacheEnabled = cacheEnabledFlag;
    }
}
