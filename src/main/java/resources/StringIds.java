/*
 * Static aliases for string resource ids from the generated R class. Each field name equals its
 * resource name, and the private constructor prevents instances.
 */
package resources;

import com.zennetor.android.R;

/** The app's string resources under the names that the code reads. */
public final class StringIds {
    public static final int DEFAULT_ERROR_MESSAGE = R.string.DEFAULT_ERROR_MESSAGE;
    public static final int RETRY_MESSAGE = R.string.RETRY_MESSAGE;
    public static final int RETRY_TITLE = R.string.RETRY_TITLE;
    public static final int STAR_DESCRIPTION = R.string.STAR_DESCRIPTION;
    public static final int aboutEntry = R.string.aboutEntry;
    public static final int applyLabel = R.string.applyLabel;
    /**
     * Fields named with PreferenceKey are still int ids. Their key text is what context.getString
     * returns for them, not the int itself.
     */
    public static final int checkboxPreferenceKey = R.string.checkboxPreferenceKey;
    public static final int clearCachePreferenceKey = R.string.clearCachePreferenceKey;
    public static final int crashLoggingPreferenceKey = R.string.crashLoggingPreferenceKey;
    public static final int customerIdPreferenceKey = R.string.customerIdPreferenceKey;
    public static final int dateTimePreferenceKey = R.string.dateTimePreferenceKey;
    public static final int displayPreferenceKey = R.string.displayPreferenceKey;
    public static final int doneLabel = R.string.doneLabel;
    public static final int exitPreferenceKey = R.string.exitPreferenceKey;
    public static final int noSettingsMessage = R.string.noSettingsMessage;
    public static final int noSettingsTitle = R.string.noSettingsTitle;
    public static final int noopPreferenceKey = R.string.noopPreferenceKey;
    public static final int searchHint = R.string.searchHint;
    public static final int favoriteButtonDescription = R.string.favoriteButtonDescription;
    public static final int serverPreferenceKey = R.string.serverPreferenceKey;
    public static final int testIdPreferenceKey = R.string.testIdPreferenceKey;
    public static final int urlPreferenceKey = R.string.urlPreferenceKey;
    public static final int versionPreferenceKey = R.string.versionPreferenceKey;
    /**
     * The player's error message provider reads this as the one message shown for every playback
     * failure.
     */
    public static final int videoPlaybackError = R.string.videoPlaybackError;

    private StringIds() {
    }
}
