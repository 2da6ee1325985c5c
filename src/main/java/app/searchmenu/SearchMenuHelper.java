/*
 * Action bar search helper whose only override calls the base configureSearchView with the same
 * arguments, so its search view setup matches ActionBarSearchHelper.
 */
package app.searchmenu;

import android.app.SearchManager;
import android.content.Context;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;

import app.search.ActionBarSearchHelper;

public class SearchMenuHelper extends ActionBarSearchHelper
{
    public SearchMenuHelper(Context context, ActionBar actionBar)
    {
        super(context, actionBar);
    }

    @Override
    protected void configureSearchView(Context context, Menu menu, SearchManager searchManager)
    {
        super.configureSearchView(context, menu, searchManager);
    }
}
