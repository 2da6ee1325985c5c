package actionbar;

import android.app.SearchManager;
import android.content.Context;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;

import app.util.ActionBarMenuController;

/**
 * An action-bar menu with a search view: the search items are configured when the menu is
 * inflated, and the search view is cleared when the menu is disposed of.
 */
public abstract class ActionBarHelperBase extends ActionBarMenuController {

    public ActionBarHelperBase(Context context, ActionBar actionBar) {
        super(context, actionBar);
    }

    protected abstract void configureSearchView(Context context, Menu menu, SearchManager searchManager);

    protected abstract void clearSearchView();

    @Override
    protected void addSearchItems(Context context, Menu menu, SearchManager searchManager) {
        configureSearchView(context, menu, searchManager);
    }

    /** The menu's items come from its resource as they are; nothing changes them afterwards. */
    @Override
    protected void setupMenuItems() {
    }

    @Override
    public void dispose() {
        clearSearchView();
    }
}
