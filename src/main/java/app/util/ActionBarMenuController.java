/*
 * Sets up the action bar and its options menu, and leaves the search items and the per-item state
 * to subclasses; the create factory returns a SearchMenuHelper. A caller first passes a menu to
 * inflateMenu. That method configures the bar, inflates the main menu, lets the subclass add
 * search items and then runs update, which calls setupMenuItems. Without an action bar the menu is
 * only stored and nothing is inflated.
 */
package app.util;

import android.app.SearchManager;
import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.app.ActionBar;

import app.searchmenu.SearchMenuHelper;

import resources.AppConstants;
import resources.MenuResources;

public abstract class ActionBarMenuController {

    public static ActionBarMenuController create(Context context, ActionBar actionBar) {
        return new SearchMenuHelper(context, actionBar);
    }

    public abstract void dispose();

    /**
     * Reports 0 when no action bar was given, so callers can use the value for layout without a
     * null check.
     */
    public int getActionBarHeight() {
        int res;
        if(actionBar != null) {
            res = actionBar.getHeight();
        }
        else {
            res = 0;
        }
        return res;
    }

    public void inflateMenu(MenuInflater menuInflater, Menu menu) {
        this.menu = menu;
        if(actionBar != null) {
            // "search" is the SearchManager service name; the manager is handed to addSearchItems
            // for the subclass to use.
            final SearchManager searchManager = (SearchManager) context.getSystemService("search");
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(AppConstants.ACTION_BAR_ICON);
            actionBar.setDisplayUseLogoEnabled(false);
            menuInflater.inflate(MenuResources.MAIN_MENU, menu);
            addSearchItems(context, menu, searchManager);
            // Called last, so setupMenuItems runs against a menu that already holds both the
            // inflated items and the search items.
            updateAfterChange();
        }
    }

    protected abstract void addSearchItems(Context context, Menu menu, SearchManager searchManager);


    protected abstract void setupMenuItems();

    private final Context context;
    private final ActionBar actionBar;
    private Menu menu;

    public ActionBarMenuController(Context context, ActionBar actionBar) {
        menu = null;
        this.context = context;
        this.actionBar = actionBar;
    }

    /**
     * Null until inflateMenu has been called.
     */
    public Menu getMenu() {
        return menu;
    }

    public void updateAfterChange() {
        update();
    }

    public void update() {
        setupMenuItems();
    }

}
