package app.search;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;

import app.analytics.Analytics2;

import resources.ViewIds;
import resources.StringIds;
import actionbar.ActionBarHelperBase;
import logging.Logger;

/**
 * An extension of {@link ActionBarHelperBase} that is designed to make use of the
 * {@link SearchView} action view placed in the {@link ActionBar}.
 */
public abstract class ActionBarSearchHelper extends ActionBarHelperBase {

	private static final String SUB_TAG = "Api_HONEYCOMB_11_ActionbarHelper";

	/**
	 * The Constructor for an ActionBarSearchHelper
	 * 
	 * @param context the {@link Context} this helper is attached to.
	 * @param actionBar the {@link ActionBar} holding the search menu item.
	 */
	public ActionBarSearchHelper(Context context, ActionBar actionBar) {
		super(context, actionBar);
    }

	/**
	 * Responsible for configuring the Searchview during initialization
	 * 
	 * @param activity The {@link Activity} that CreateOptionMenu is being called from.  Used as the context for setting up the {@link SearchManager}
	 * @param menu the menu holding the search item
	 * @param searchManager the {@link SearchManager} supplying the searchable info
	 */
	@Override
	protected void configureSearchView(Context activity, Menu menu,
			SearchManager searchManager) {
		MenuItem item = menu.findItem(ViewIds.searchMenuItem);
		// The search menu item must exist and its action view must be an androidx SearchView, or
		// this cast fails.
		SearchView searchView = (SearchView) item.getActionView();
		
        // Assumes current activity is the searchable activity
        SearchableInfo searchableInfo = searchManager.getSearchableInfo(((Activity) activity).getComponentName());
        // With no searchable info for this activity, the view gets none, but the listener, hint
        // and iconified state below are still applied.
        if (searchableInfo != null)
        {
        	searchView.setSearchableInfo(searchableInfo);
        }
        
        //Restore the current query on focus and show the query hint in the SearchView
        searchView.setOnQueryTextFocusChangeListener(createFocusChangeListener());
        searchView.setQueryHint(activity.getResources().getString(StringIds.searchHint));
        
        // Starts collapsed to its icon; clearSearchView returns it to this same state.
        searchView.setIconifiedByDefault(true);
        searchView.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * A method responsible for clearing the SearchView of any text.
	 */
	@Override
	protected void clearSearchView() {
		SearchView searchView = findSearchView();
		if ((searchView != null))	{
			// Passing false clears the text without submitting an empty query.
			searchView.setQuery("", false);
			searchView.setIconified(true);
		}
	}
	
	/**
	 * A helper method responsible for retrieving a reference to the {@link SearchView} ActionView Widget.
	 * 
	 * @return Returns null if not found, else, returns the {@link SearchView}.
	 */
	private SearchView findSearchView() {
		if (getMenu() != null) {
			MenuItem item = getMenu().findItem(ViewIds.searchMenuItem);
			if (item != null) {
				SearchView searchview = (SearchView) item.getActionView();
				// These listeners are attached again on every lookup, replacing earlier ones; they
				// only log.
				searchview.setOnSearchClickListener(new View.OnClickListener()
				{
	
					@Override
					public void onClick(View v) {
						Logger.debug(SUB_TAG, "Actionbar SearchView onClick");
					}
	
				});
				searchview.setOnCloseListener(new SearchView.OnCloseListener()
				{
	
					@Override
					public boolean onClose() {
						Logger.debug(SUB_TAG,"Actionbar SearchView Close");
						// Returning false keeps the SearchView's default close behaviour.
						return false;
					}
	
				});
				return searchview;
			}
		}
		return null;
	}

	/**
	 * A helper method responsible for creating a 
	 * {@link View.OnFocusChangeListener} to be applied to the SearchView.  On losing focus the
	 * SearchView is iconified, on gaining focus the current query is passed on and set again.
	 * 
	 * @return the focus change listener
	 */
	private static View.OnFocusChangeListener createFocusChangeListener() {
		return new View.OnFocusChangeListener()
		{
	
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Logger.debug(SUB_TAG, "Actionbar SearchView onFocusChange");
				if (!hasFocus)
				{
					// This listener is only attached to SearchViews in configureSearchView, so the
					// cast holds.
					SearchView searchview = (SearchView) v;
					if (!searchview.isIconified()){
						searchview.setIconified(true);
					}
				}
				else
				{
					SearchView searchview = (SearchView) v;
					String searchQuery = searchview.getQuery().toString();
					Analytics2.getInstance().onSearchFocus(searchQuery);
					// Re-applies the existing text on focus; false keeps it from being submitted
					// as a search.
					searchview.setQuery(searchQuery, false);
				}
			}
	
		};
	}
}
