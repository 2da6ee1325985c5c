/*
 * Requests a page layout for the search term and sort carried in an intent. Depending on the
 * response, it shows a product grid, a single product view or a page layout fragment in the
 * current activity. determinePageLayoutOrGrid builds the URL and queues a GET request. The
 * response handler reads the layout Id and the isToGrid flag to choose the route. The context must
 * be a BaseActDialog, because the handler casts it to reach its fragment manager and
 * pendingIntent. Failures are only logged, and no navigation happens.
 */
package com.zennetor.android.library.helpers.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.analytics.Analytics2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zennetor.android.library.activities.BaseActDialog;
import com.zennetor.android.library.activities.shared.PageLayoutActivity;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListFragment;
import com.zennetor.android.library.enumerator.PdHideOption;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.models.pagelayout.ProductWidget;

import app.urls.EncodedUrls;

import intents.ContentIntentBuilder;

import org.json.JSONObject;

import app.request.retry.RedirectingJsonRequest;

import app.tracking2.LinkLauncher;

import resources.ViewIds;

import logging.Logger;

import app.fragment.PageLayoutLoader;

import app.network.RequestQueues;

import layouts.PageLayoutHolder;

public class PageLayoutOrGrid
{

	private static final String LOG_TAG = "PageLayoutOrGrid";

	public static void determinePageLayoutOrGrid(final Intent intent, final Context ctx, final boolean isToGrid)
	{
		Logger.debug(LOG_TAG, "NO SETTINGS ACT");
		final ContentIntentBuilder helper = new ContentIntentBuilder(intent);
		String incomingSearchTerm = helper.getRefinement();
		String cmd = helper.getSortType().getSort();

		String encodedSearch;

		// A null, empty or "all" term (in any case) loads the home layout. Any other term requests
		// page 0 with the chosen sort, so "ALL" gives the home URL.
		if (incomingSearchTerm != null && !incomingSearchTerm.equalsIgnoreCase("") && !incomingSearchTerm.equalsIgnoreCase("all"))
		{
			encodedSearch = EncodedUrls.encodedPagedUrl(incomingSearchTerm, 0, cmd, null);
		}
		else
		{
			encodedSearch = EncodedUrls.encodedHomeUrl();
		}
		RedirectingJsonRequest jsObjRequest = new RedirectingJsonRequest(Request.Method.GET,
				encodedSearch, null, new Response.Listener<JSONObject>()
		{

			@Override
			public void onResponse(final JSONObject response)
			{
				// The values are read from the original intent through helper when the response
				// arrives.
				handlePageLayoutResponse(response, helper.getRefinement(), helper.getSortType(),
						helper.getDeepLinkParams(), helper.isSearchDirect(), helper.isSuggestedSearch(),
						helper.getReferrer(), ctx, isToGrid);
			}
		}, new Response.ErrorListener()
		{

			@Override
			public void onErrorResponse(final VolleyError error)
			{
				Logger.error(LOG_TAG, error);
			}
		});

		RequestQueues.getInstance(ctx).add(jsObjRequest);
	}

	private static PdHideOption[] getPdHideOptions()
	{
		return new PdHideOption[]{PdHideOption.share, PdHideOption.more, PdHideOption.expanddesc};
	}

	private static void goToSingleProduct(final PageLayout pagelayout, final Context ctx)
	{
		// Takes the first widget. The caller only reaches this when the product count is exactly
		// 1.
		ProductWidget pw = pagelayout.getProductWidgets().get(0);
		LinkLauncher.launchProductWebView(ctx, pw, null, getPdHideOptions(), pagelayout.getLayout().getTaxonomyName());
	}

	private static void handlePageLayoutResponse(JSONObject response, String searchTerm, ProductGridSortType sortType,
												 String deepLinkParams, boolean searchDirect, boolean isSuggestedSearch,
												 String referrer, Context context, boolean isToGrid)
	{
		try
		{
			// Any other context type throws ClassCastException here, and the catch block logs it.
			BaseActDialog curActivity = (BaseActDialog) context;
			// getJSONObject and getString throw JSONException when a key is missing, so a response
			// without Layout or Id is logged and not routed. An empty Id skips routing without any
			// log.
			if (response != null && response.getJSONObject("Layout") != null
					&& !response.getJSONObject("Layout").getString("Id").equalsIgnoreCase(""))
			{
				// An Id of "defaultgrid" (in any case), or isToGrid, selects the grid route. Any
				// other non-empty Id opens a PageLayoutLoader fragment.
				if (response.getJSONObject("Layout").getString("Id").equalsIgnoreCase("defaultgrid")
						|| isToGrid){

					Intent incomingIntentToProductGrid = new Intent();
					ContentIntentBuilder helper = new ContentIntentBuilder(incomingIntentToProductGrid);
					helper.setSearchTerm(searchTerm);
					helper.setSortType(sortType);
					helper.setSearchDirect(searchDirect);
					helper.setReferrer(referrer);
					helper.setSuggestedSearch(isSuggestedSearch);

					final Gson gsonInfo = new Gson();
					// The whole response is parsed again with Gson to get the typed layout.
					final PageLayout pagelayout = gsonInfo.fromJson(response.toString(), PageLayout.class);
					if (pagelayout == null)
						return;

					// A count of exactly 1 skips the grid and opens that product directly. A count
					// of 0, or 2 or more, builds the grid.
					if (pagelayout.getProductCount() == 1)
					{
						goToSingleProduct(pagelayout, context);
					}
					else
					{
						PageLayoutHolder.prepareIntent(incomingIntentToProductGrid);

						Analytics2.getInstance().setPageLayout(searchTerm, pagelayout);
						// The layout is stored in PageLayoutHolder under the activity's
						// pendingIntent before the grid fragment is created.
						PageLayoutHolder.put(pagelayout, curActivity.pendingIntent);

						// The search term serves as both the fragment tag and the back-stack name,
						// so Back pops this fragment.
						curActivity.getSupportFragmentManager().beginTransaction()
								.replace(ViewIds.fragmentContainer, ProductGridListFragment.create(), searchTerm)
								.addToBackStack(searchTerm).commit();
					}

				}else{
					Intent incomingIntentToPageLayout = new Intent();
					ContentIntentBuilder helper = new ContentIntentBuilder(incomingIntentToPageLayout);
					helper.setSearchTerm(searchTerm);
					helper.setPageLayout(response.toString());
					helper.setDeepLinkParams(deepLinkParams);
					helper.setSearchDirect(searchDirect);
					helper.setSuggestedSearch(isSuggestedSearch);
					helper.setReferrer(referrer);

					incomingIntentToPageLayout.setClass(context.getApplicationContext(), PageLayoutActivity.class);
					Fragment fragment = new PageLayoutLoader();
					Bundle bundle = new Bundle();
					// The fragment receives the raw layout JSON and the deep link params under the
					// keys "pageLayout" and "deepLinkParms", and the reading side must use the
					// same spelling.
					bundle.putString("pageLayout", response.toString());
					bundle.putString("deepLinkParms", deepLinkParams);

					fragment.setArguments(bundle);

					// Like the grid route, this one replaces the container fragment and adds the
					// change to the back stack under the search term.
					curActivity.getSupportFragmentManager().beginTransaction()
							.replace(ViewIds.fragmentContainer, fragment, searchTerm)
							.addToBackStack(searchTerm).commit();
				}
			}

		}
		catch (Exception ex)
		{
			Logger.error(LOG_TAG, ex);
		}
	}
}
