package config;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContextHolder;

import com.zennetor.android.R;

/**
 * The site's base URL. It comes from the app's settings: the server chosen in the developer
 * settings (setUrl) when there is one, else the default in the string resource site_base_url.
 * A run on this machine points it at a local server with setUrl.
 */
public final class SiteConfig {
    private static final String PREFS = "site_config";
    private static final String KEY_URL = "url";

    private SiteConfig() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getUrl() {
        Context context = AppContextHolder.getContext();
        return prefs().getString(KEY_URL, context.getString(R.string.site_base_url));
    }

    public static void setUrl(String url) {
        prefs().edit().putString(KEY_URL, url).commit();
    }

    /** The base URL without a trailing slash, so that paths starting with "/" append to it. */
    public static String getBaseUrl() {
        String url = getUrl();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String baseUrl() {
        return getBaseUrl();
    }

    public static String getHSNApiUrl() {
        return getBaseUrl();
    }

    public static String getAuthUrl() {
        return getBaseUrl();
    }
}
