package config;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContextHolder;

/**
 * The test settings of the developer settings: the A/B test id and the preview date-time that page
 * requests carry. Both are empty until set.
 */
public final class TestSettings {
    private static final String PREFS = "test_settings";
    private static final String KEY_TEST_ID = "test_id";
    private static final String KEY_DATE_TIME = "date_time";

    private TestSettings() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getTestId() {
        return prefs().getString(KEY_TEST_ID, "");
    }

    public static void setTestId(String testId) {
        prefs().edit().putString(KEY_TEST_ID, testId).apply();
    }

    public static String getDateTime() {
        return prefs().getString(KEY_DATE_TIME, "");
    }

    public static void setDateTime(String dateTime) {
        prefs().edit().putString(KEY_DATE_TIME, dateTime).apply();
    }
}
