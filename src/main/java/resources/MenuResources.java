package resources;

import com.zennetor.android.R;

/** The app's menu resources under the names that the code reads. */
public final class MenuResources {
    public static final int MAIN_MENU = R.menu.main_menu;

    private MenuResources() {
    }
}
