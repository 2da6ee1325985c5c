package resources;

import com.zennetor.android.R;

/** The app's drawable resources under the names that the code reads. */
public final class Drawables {
    public static final int logo = R.drawable.logo;

    private Drawables() {
    }
}
