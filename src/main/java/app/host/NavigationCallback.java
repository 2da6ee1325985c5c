package app.host;

import com.zennetor.android.library.helpers.navigation.TopLevelMenu;

/**
 * The result of loading the site's top-level navigation menu.
 */
public interface NavigationCallback {
    void onLoaded(TopLevelMenu menu);

    void onError();
}
