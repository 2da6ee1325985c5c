package resources;

import com.zennetor.android.R;

/** The app's xml resources under the names that the code reads. */
public final class PreferenceIds {
    public static final int DEFAULTS = R.xml.defaults;
    public static final int settings = R.xml.settings;

    private PreferenceIds() {
    }
}
