/*
 * Holds static search state: a search activity class that resetSearchActivity sets back to
 * SearchActivity, and the suggestions authority read from the application id.
 */
package app.search2;

import com.zennetor.android.library.HSNShopApp2;
import com.zennetor.android.library.activities.shared.SearchActivity;

import app.context.AppContextHolder;

public abstract class SearchBase extends AppContextHolder
{
    private static Class activityClass = SearchActivity.class;

    public static void resetSearchActivity()
    {
        activityClass = SearchActivity.class;
    }

    public static String getAuthority()
    {
        return ((HSNShopApp2) AppContextHolder.getAppContext()).getAppId();
    }
}
