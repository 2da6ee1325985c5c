package config;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContextHolder;

import com.zennetor.android.library.enumerator.Environment;

/**
 * The server environment chosen in the developer settings, kept in the app's preferences;
 * Production until one is chosen.
 */
public final class EnvironmentStore {
    private static final String PREFS = "environment";
    private static final String KEY_ENVIRONMENT = "environment";
    private static final String KEY_DETAIL = "environment_detail";

    private EnvironmentStore() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Environment getEnvironment() {
        return Environment.fromString(prefs().getString(KEY_ENVIRONMENT, Environment.Production.name()));
    }

    public static void setEnvironment(Environment environment) {
        prefs().edit().putString(KEY_ENVIRONMENT, environment.name()).apply();
    }

    public static void setEnvironmentDetail(String detail) {
        prefs().edit().putString(KEY_DETAIL, detail).apply();
    }
}
