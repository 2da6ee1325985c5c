package resources;

import com.zennetor.android.R;

/** The app's color resources under the names that the code reads. */
public final class ColorIds {
    public static final int divider = R.color.divider;

    private ColorIds() {
    }
}
