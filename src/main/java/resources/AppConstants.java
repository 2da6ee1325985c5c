package resources;

import com.zennetor.android.R;

/** The app's drawable resources under the names that the code reads. */
public final class AppConstants {
    public static final int ACTION_BAR_ICON = R.drawable.action_bar_icon;
    public static final int STAR_EMPTY = R.drawable.star_empty;
    public static final int STAR_FILLED = R.drawable.star_filled;
    public static final int STAR_HALF = R.drawable.star_half;
    public static final int STAR_QUARTER = R.drawable.star_quarter;
    public static final int STAR_THREE_QUARTER = R.drawable.star_three_quarter;

    private AppConstants() {
    }
}
