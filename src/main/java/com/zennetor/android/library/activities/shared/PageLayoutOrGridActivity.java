/*
 * Fetches a page layout for a refinement and then forwards the user to the screen that suits it.
 * onCreate shows a loading fragment, builds a URL from the launching intent's refinement, sort and
 * link id, and queues a Volley request; layoutRequest keeps that request so onDestroy can cancel
 * it. The response goes through deliverLayoutResponse into processLayoutResponse, which opens a
 * single product, a product grid list or PageLayoutActivity, then finishes. Request errors and
 * exceptions during parsing lead to showNoConnection.
 */
package com.zennetor.android.library.activities.shared;

import android.content.Intent;
import android.os.Bundle;

import app.analytics.Analytics2;
import resources.LayoutIds;
import resources.ViewIds;
import app.fragments.LoadingFragment;
import layouts.PageLayoutHolder;
import intents.ContentIntentBuilder;
import logging.Logger;
import app.network.RequestQueues;
import app.request.retry.RedirectingJsonRequest;
import app.tracking2.LinkLauncher;
import app.urls.EncodedUrls;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.models.pagelayout.ProductWidget;

import org.json.JSONObject;

public class PageLayoutOrGridActivity extends BaseActivity {

    /**
     * Kept only so onDestroy can cancel the request, which stops its listeners from being called
     * after the activity is gone.
     */
    private RedirectingJsonRequest layoutRequest;

    @Override
    protected void initContent() {
    }

    @Override
    protected void onDestroy() {
        if (layoutRequest != null) {
            layoutRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(LayoutIds.activityFragment);

        Logger.info("PageLayoutOrGrid", "NO SETTINGS ACT");

        // A null bundle means a fresh start; after recreation the fragment manager restores the
        // loading fragment, so it is not added a second time.
        if (bundle == null) {

            getFragmentManager().beginTransaction()
                    .replace(ViewIds.fragmentContainer, LoadingFragment.newInstance(),
                            "PageLayoutOrGrid").commit();
        }

        final ContentIntentBuilder builder = new ContentIntentBuilder(getIntent());

        String refinement = builder.getRefinement();
        final ProductGridSortType sortType = builder.getSortType();
        String sort = sortType.getSort();
        final String linkId = builder.getLinkId();
        // For example, 'shoes' becomes 'shoes?view=all'. An empty refinement also gains the
        // suffix, and after that it no longer counts as empty in the check below.
        if (builder.isViewAll() && refinement != null) {
            refinement = refinement + "?view=all";
        }
        String url;
        // A null, empty or 'all' refinement (in any case) falls back to the home URL; anything
        // else requests page 0 of the paged listing with the chosen sort and link id.
        if (refinement != null && !refinement.equalsIgnoreCase("")
                && !refinement.equalsIgnoreCase("all")) {
            url = EncodedUrls.encodedPagedUrl(refinement, 0, sort, linkId);
        } else {
            url = EncodedUrls.encodedHomeUrl();
        }
        final String promoId = builder.getFromSearchTerm();

        RedirectingJsonRequest request = new RedirectingJsonRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The refinement is read again from the builder instead of from the local
                // variable, so it does not carry the view-all suffix added above.
                deliverLayoutResponse(PageLayoutOrGridActivity.this, response, builder.getRefinement(), sortType, builder.getDeepLinkParams(), builder.isSearchDirect(), builder.isSuggestedSearch(),
                        promoId, linkId);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showNoConnection();
            }

        });
        layoutRequest = request;
        RequestQueues queues = RequestQueues.getInstance(this);
        queues.add(request);
    }

    private static void deliverLayoutResponse(final PageLayoutOrGridActivity activity, final JSONObject response, final String refination, final ProductGridSortType sortType, String deepLinkParms,
                                              boolean isDirectSearch, boolean isSuggestedSearch, String fromSearchTerm, String linkId) {
        activity.processLayoutResponse(response, refination, sortType, deepLinkParms, isDirectSearch, isSuggestedSearch, fromSearchTerm, linkId);
    }

    private void processLayoutResponse(JSONObject response, String refination, ProductGridSortType sortType, String deepLinkParams, boolean isDirectSearch,
                                       boolean isSuggestedSearch, String fromSearchTerm, String linkId) {

        try {
            // The Layout object must have a non-empty Id, or nothing is launched and the activity
            // still finishes below; a missing Layout makes getJSONObject throw, which goes to the
            // catch.
            if (response != null && response.getJSONObject("Layout") != null && !response.getJSONObject("Layout").getString("Id").equalsIgnoreCase("")) {
                // An id of 'defaultgrid' (in any case) marks a product grid; every other id goes
                // to PageLayoutActivity as raw JSON.
                if (response.getJSONObject("Layout").getString("Id").equalsIgnoreCase("defaultgrid")) {
                    // Launch the PGList using the response data
                    Intent intent = new Intent();
                    ContentIntentBuilder contentIntentBuilder = new ContentIntentBuilder(intent);
                    contentIntentBuilder.setRefinement(refination);
                    contentIntentBuilder.setSortType(sortType);
                    contentIntentBuilder.setSearchDirect(isDirectSearch);
                    contentIntentBuilder.setSuggestedSearch(isSuggestedSearch);
                    contentIntentBuilder.setFromSearchTerm(fromSearchTerm);
                    contentIntentBuilder.setLinkId(linkId);
                    String layoutString = response.toString();
                    PageLayout pageLayout = new Gson().fromJson(layoutString, PageLayout.class);
                    if (pageLayout != null) {
                        // Exactly one product skips the grid and opens that product directly; a
                        // count of 0 or more than 1 goes to the grid list.
                        if (pageLayout.getProductCount() == 1) {
                            if (pageLayout.getProductWidgets() != null && pageLayout.getProductWidgets().size() > 0) {

                                // Only direct searches record a successful search event, using the
                                // term the search came from.
                                if (isDirectSearch) {
                                    Analytics2.getInstance().trackEvent("Search Successful", "Search", null, fromSearchTerm);
                                }
                                launchProductWidget(pageLayout);
                            } else {
                                Logger.warn("PageLayoutOrGrid", String.format("ProductWidgets is either null or count is 0. Refinement: %s. TaxonomyName: %s",
                                        refination, pageLayout.getLayout().getTaxonomyName()));
                                // A count of 1 with no widgets leaves nothing to open, so an error
                                // is shown and the activity still finishes below.
                                showError("No results for " + refination);
                            }
                        } else {
                            // The intent is prepared before the layout is stored in it, and the
                            // link id becomes the layout's promo id before the layout is stored.
                            PageLayoutHolder.prepareIntent(intent);
                            pageLayout.setPromoId(linkId);
                            PageLayoutHolder.put(pageLayout, intent);
                            intent.setClass(this, ProductGridListActivity.class);
                            Analytics2.getInstance().trackProductGrid(refination, pageLayout);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Launch the pagelayout activity
                    Intent pageLayoutIntent = new Intent();
                    ContentIntentBuilder builder = new ContentIntentBuilder(pageLayoutIntent);
                    builder.setRefinement(refination);
                    // Unlike the grid path, this path passes the raw response string and the deep
                    // link parameters, and does not pass the search term or the link id.
                    builder.setPageLayout(response.toString());
                    builder.setDeepLinkParams(deepLinkParams);
                    builder.setSearchDirect(isDirectSearch);
                    builder.setSuggestedSearch(isSuggestedSearch);
                    pageLayoutIntent.setClass(getApplicationContext(), PageLayoutActivity.class);
                    startActivity(pageLayoutIntent);
                }
            }
            // Reached for every response processed without an exception, including responses that
            // launch nothing, so the loading screen does not stay open.
            finish();

        } catch (Exception e) {
            showNoConnection();
            Logger.logException("PageLayoutOrGrid", e);
        }
    }

    private void launchProductWidget(PageLayout pageLayout) {
        // The caller has checked that there is at least one widget; only the first is opened, and
        // the layout's taxonomy name is passed along with it.
        ProductWidget productWidget = pageLayout.getProductWidgets().get(0);
        LinkLauncher.launchProductWebView(this, productWidget, null, LinkLauncher.getDefaultHideOptions(), pageLayout.getLayout().getTaxonomyName());
    }
}
