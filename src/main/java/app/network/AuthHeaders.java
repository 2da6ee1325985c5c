package app.network;

import android.webkit.CookieManager;

import java.util.HashMap;
import java.util.Map;

import config.SiteConfig;

/**
 * The headers that sign a request to the site in: the session cookies that the web views hold for
 * the site's base URL.
 */
public final class AuthHeaders {

    private AuthHeaders() {
    }

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String cookies = CookieManager.getInstance().getCookie(SiteConfig.getBaseUrl());
        if (cookies != null && !cookies.isEmpty()) {
            headers.put("Cookie", cookies);
        }
        return headers;
    }
}
