package config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import app.context.AppContextHolder;

import com.zennetor.android.library.enumerator.ReviewPrompt;

/**
 * Flags kept in the app's preferences: the developer switches (debugging, sending the debug log),
 * the cached splash image's file name, the review-prompt choice and the version last started.
 */
public final class DebugFlags {
    private static final String PREFS = "debug_flags";
    private static final String KEY_DEBUG = "debug_enabled";
    private static final String KEY_DEBUG_LOG = "debug_log_enabled";
    private static final String KEY_SPLASH = "splash_file_name";
    private static final String KEY_REVIEW = "review_prompt";
    private static final String KEY_VERSION = "version_code";

    private DebugFlags() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isDebugEnabled() {
        return prefs().getBoolean(KEY_DEBUG, false);
    }

    public static void setDebugEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_DEBUG, enabled).apply();
    }

    public static boolean isDebugLogEnabled() {
        return prefs().getBoolean(KEY_DEBUG_LOG, false);
    }

    public static void setDebugLogEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_DEBUG_LOG, enabled).apply();
    }

    /** With debugging on, the app's web views can be inspected. */
    public static void applyDebugSettings(Activity activity) {
        WebView.setWebContentsDebuggingEnabled(isDebugEnabled());
    }

    public static String getSplashFileName() {
        return prefs().getString(KEY_SPLASH, null);
    }

    public static void setSplashFileName(String fileName) {
        prefs().edit().putString(KEY_SPLASH, fileName).apply();
    }

    public static ReviewPrompt getReviewPrompt() {
        return ReviewPrompt.valueOf(prefs().getString(KEY_REVIEW, ReviewPrompt.Unknown.name()));
    }

    public static void setReviewPrompt(ReviewPrompt prompt) {
        prefs().edit().putString(KEY_REVIEW, prompt.name()).apply();
    }

    /**
     * True on the first start after the app was installed or upgraded; the version is then
     * remembered, so later starts answer false.
     */
    public static boolean isAppUpgraded() {
        Context context = AppContextHolder.getContext();
        long version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        boolean upgraded = prefs().getLong(KEY_VERSION, -1) != version;
        if (upgraded) {
            prefs().edit().putLong(KEY_VERSION, version).apply();
        }
        return upgraded;
    }

    /** Forgets every flag, as after the package is replaced. */
    public static void resetFlags() {
        prefs().edit().clear().apply();
    }
}
