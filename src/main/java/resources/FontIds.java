package resources;

import com.zennetor.android.R;

/** The app's font resources under the names that the code reads. */
public final class FontIds {
    public static final int medium = R.font.medium;
    public static final int regular = R.font.regular;

    private FontIds() {
    }
}
