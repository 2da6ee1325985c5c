package resources;

import com.zennetor.android.R;

/** The app's string resources under the names that the code reads. */
public final class StringIds {
    public static final int STAR_DESCRIPTION = R.string.STAR_DESCRIPTION;
    public static final int aboutEntry = R.string.aboutEntry;
    public static final int searchHint = R.string.searchHint;

    private StringIds() {
    }
}
