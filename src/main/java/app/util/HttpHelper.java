/*
 * Opens HTTP response streams and leaves the transport to subclasses; getInstance returns a new
 * LegacyHttpClient. Each public get method goes through a private fetch method. That method logs
 * the URL, encodes spaces as %20 and then calls the matching abstract open method.
 * getDefaultHeaders builds the request headers that a client can send.
 */
package app.util;

import android.os.Build;

import com.zennetor.android.library.exceptions.PathUrlException;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import httpclient.LegacyHttpClient;

import logging.Logger;

public abstract class HttpHelper {

    public static HttpHelper getInstance() {
        return new LegacyHttpClient();
    }


    /**
     * Passes cacheEnabled false; the headers list goes to the subclass unchanged.
     */
    public BufferedInputStream getStreamWithHeaders(String url, List headers) throws PathUrlException {
        return fetchStreamWithHeaders(url, headers, false );
    }

    /**
     * The only entry point that lets the caller choose cacheEnabled; getStream makes the same call
     * with false.
     */
    public BufferedInputStream getStreamWithCache(String url, boolean cacheEnabled) throws PathUrlException {
         return fetchStream(url, cacheEnabled );
     }

    public BufferedInputStream getStreamWithBody(String url, JSONObject body) throws PathUrlException {
            return fetchStreamWithBody(url, body, false);
    }

    protected abstract BufferedInputStream openStreamWithHeaders(String url, List headers, boolean cacheEnabled) throws PathUrlException;

    private BufferedInputStream fetchStreamWithHeaders(String url, List hash, boolean cacheEnabled) throws PathUrlException {
            Logger.info("HttpHlpr", String.format("GET DATA: Url - %s", url));


            // Only spaces are encoded: "a b/c d" becomes "a%20b/c%20d", while other reserved
            // characters pass through as given.
            String uri = url.replace(" ", "%20");
            return openStreamWithHeaders(uri, hash, cacheEnabled);
        }


    protected abstract BufferedInputStream openStreamWithBody(String url, JSONObject body, boolean cacheEnabled) throws PathUrlException;

    private BufferedInputStream fetchStreamWithBody(String url, JSONObject body, boolean cacheEnabled) throws PathUrlException {
        Logger.info("HttpHlpr", String.format("GET DATA: Url - %s", url));


        String uri = url.replace(" ", "%20");
        return openStreamWithBody(uri, body, cacheEnabled);
    }

    protected abstract BufferedInputStream openStream(String url, boolean cacheEnabled) throws PathUrlException;

    private BufferedInputStream fetchStream(String url, boolean cacheEnabled) throws PathUrlException {
        Logger.info("HttpHlpr", String.format("GET DATA: Url - %s", url));


        String uri = url.replace(" ", "%20");
        return openStream(uri, cacheEnabled);
    }

    /**
     * Returns a new HashMap on each call, so callers may add to it. The version string here
     * matches the one VersionProvider reports. The video header asks a freshly created
     * VideoLinkHelper whether video is supported.
     */
    public static Map getDefaultHeaders() {
        Map headers = new HashMap();
        headers.put("UserAgent", String.format("Android %s", Build.VERSION.RELEASE));
        headers.put("HSN-Native", String.format("Android:%s", "8.348.9"));
        headers.put("Hsnnativeapp", String.format("Android:%s", "8.348.9"));
        headers.put("HSN-Device-Type", String.format("Android%s","Phone"));
        headers.put("HSN-Supports-Video", String.valueOf(VideoLinkHelper.getInstance().isSupported()));
        headers.put("GAP-CAP", "23");
        headers.put("hsn-capabilities", "localytics");
        headers.put("hsn-native-app-version", "8.348.9");
        return headers;
    }


    public abstract void setCacheEnabled(boolean cacheEnabledFlag);

    public void disableCache() {
        setCacheEnabled(false);
    }


    public BufferedInputStream getStream(String url) throws PathUrlException {
        return fetchStream(url, false);
    }

}
