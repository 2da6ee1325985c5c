package resources;

import com.zennetor.android.R;

/** The app's drawable resources under the names that the code reads. */
public final class DrawableIds {
    public static final int close_x_brand = R.drawable.close_x_brand;

    private DrawableIds() {
    }
}
