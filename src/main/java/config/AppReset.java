package config;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContextHolder;

/**
 * The user's push-notification choice, kept in the app's preferences: whether push is enabled and
 * whether the user has been asked. reset forgets both, so the user is asked again.
 */
public final class AppReset {
    private static final String PREFS = "push_settings";
    private static final String KEY_ENABLED = "push_enabled";
    private static final String KEY_PROMPT_SHOWN = "push_prompt_shown";

    private AppReset() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isPushEnabled() {
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    public static void enablePush() {
        prefs().edit().putBoolean(KEY_ENABLED, true).apply();
    }

    public static void disablePush() {
        prefs().edit().putBoolean(KEY_ENABLED, false).apply();
    }

    public static void markPromptShown() {
        prefs().edit().putBoolean(KEY_PROMPT_SHOWN, true).apply();
    }

    /** Push that the user enabled is set up through Play Services on each start. */
    public static boolean needsPlayServices() {
        return isPushEnabled();
    }

    public static void reset() {
        prefs().edit().clear().apply();
    }
}
