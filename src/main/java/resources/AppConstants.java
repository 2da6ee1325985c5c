package resources;

import com.zennetor.android.R;

/** The app's drawable resources under the names that the code reads. */
public final class AppConstants {
    public static final int ACTION_BAR_ICON = R.drawable.action_bar_icon;

    private AppConstants() {
    }
}
