/*
 * Loads a product grid into a fragment once the host activity is created. It either reuses a page
 * layout response stored on an intent or requests a new one over the network. The intent is the
 * host BaseActDialog's _gridIntent when set, otherwise the activity's own intent. A fetched layout
 * is stored back onto an intent, and each grid cell's products go to populateProductView, which
 * subclasses implement. The widget's next take and skip values are kept for the following request,
 * and a stored response holding exactly one product opens that product instead of the grid.
 */
package com.zennetor.android.library.activities.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.activities.BaseActDialog;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.helpers.ProductHelper;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.refinement.HSNRefinement;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.models.pagelayout.Cell;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.models.pagelayout.ProductList;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.models.pagelayout.Widget;
import com.zennetor.android.library.persistance.GsonRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses render products in populateProductView; this class advances the paging fields below
 * before each such call, so a subclass can read them for its next page.
 */
public abstract class BaseGridFragment extends Fragment {


    /**
     * Set in onAttach and cleared in onDetach or onDestroy; handlePageLayoutResponse falls back to
     * its intent when the host has no grid intent.
     */
    protected Activity mActivity;

    /**
     * Paging values sent with each new request; both start at zero and are replaced by the grid
     * widget's next take and next skip after every processed grid.
     */
    protected int takeCount;
    protected int skipCount;
    /**
     * Total reported by the last grid cell processed; when several cells match, later ones
     * overwrite earlier ones.
     */
    protected int totalProductCount;
    /**
     * Passed to both URL builders; stays null unless a subclass assigns it.
     */
    protected String promoId = null;
    protected boolean mIsLoading = false;
    /**
     * Copied from the search flag of the last response that was rendered.
     */
    protected boolean mIsSearch = false;

    public BaseGridFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);


        return view;
    }

    /**
     * On API 23 and up the Context overload stores the activity, so this overload stores it only
     * on older levels, where it is the one the platform calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            mActivity = activity;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity leaves mActivity unchanged.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh fetch is needed when the activity's own intent holds no stored page layout
        // response, even if the grid intent does.
        boolean isNewRefinement = !HSNRefinement.hasPageLayoutResponse(getActivity().getIntent());
        populateGrid(isNewRefinement);
    }
    /**
     * Reads the stored layout from the host's grid intent when present, otherwise from the
     * activity intent. It fetches when isNewRefinement is true or no layout was found, and
     * otherwise renders the stored layout directly.
     */
    protected void populateGrid(boolean isNewRefinement){
        PageLayout pageLayout = null;
        // The cast requires the host activity to be a BaseActDialog; any other host throws
        // ClassCastException.
        BaseActDialog baseActDialogActivity = (BaseActDialog) getActivity();
        if (baseActDialogActivity != null && baseActDialogActivity._gridIntent != null){
            pageLayout = HSNRefinement.getPageLayoutResponse(baseActDialogActivity._gridIntent);
        } else {
            pageLayout = HSNRefinement.getPageLayoutResponse(getActivity().getIntent());
        }
        if (pageLayout != null && pageLayout.getIsNoResultsGrid()) {
        }
        // if no response get new response and add pagelayout object to fragement
        if (isNewRefinement || pageLayout == null) {
            this.handleNewRefinement();
        } else { //has pagelayout response
            // A stored layout is not stored again, and it may jump to a product page if it holds
            // exactly one product.
            this.handlePageLayoutResponse(pageLayout,false,true);
        }
    }
    /**
     * Builds the request URL from the same intent choice as populateGrid and queues a fetch; the
     * result arrives later through handlePageLayoutResponse.
     */
    private void handleNewRefinement(){
        try {
            PageLayoutIntentHelper intentHelper;
            BaseActDialog baseActDialogActivity = (BaseActDialog) getActivity();
            if (baseActDialogActivity != null && baseActDialogActivity._gridIntent != null){
                intentHelper = new PageLayoutIntentHelper(baseActDialogActivity._gridIntent);
            } else {
                intentHelper = new PageLayoutIntentHelper(getActivity().getIntent());
            }
            String refinement = intentHelper.getRefinement();
            ProductGridSortType sortType = intentHelper.getProductGridSortType();
            // By default this is the view-all URL for the refinement, with the current take, skip,
            // sort and promo values.
            String url = HSNApiPathHelper.getPageLayoutViewAllUrl(refinement, takeCount, skipCount, sortType, promoId);

            // A search with a non-empty term replaces that URL: the term becomes the query, and
            // the refinement becomes the category unless it is empty or "all" in any letter case.
            // For example, refinement "All" with term "lamp" gives category "", while refinement
            // "kitchen" gives category "kitchen".
            if (intentHelper.getIsSearchRequest() && !GenHlpr.isStringEmpty(intentHelper.getSearchTermValue())){
                refinement = intentHelper.getSearchTermValue();
                String category = "";
                if (!GenHlpr.isStringEmpty(intentHelper.getRefinement()) && !intentHelper.getRefinement().equalsIgnoreCase("all")){
                    category = intentHelper.getRefinement();
                }
                url = HSNApiPathHelper.getSearchAPIUrl(refinement, category, takeCount, skipCount, sortType, promoId);
            }

            // No request is made for a null or empty refinement; for a search this checks the
            // search term, which is already known to be non-empty.
            if (refinement != null && !refinement.equalsIgnoreCase("")) {
                GsonRequest<PageLayout> gsonRequest = new GsonRequest<PageLayout>(url, PageLayout.class,
                        VolleyHelper.getApiHeadersWithCookies(),
                        new Response.Listener<PageLayout>() {
                            @Override
                            public void onResponse(PageLayout pageLayout) {
                                // Responses without a layout or without a grid are dropped, so
                                // nothing is rendered for them.
                                if (pageLayout != null && pageLayout.getLayout() != null) {
                                    if (pageLayout.getHasGrid()) {
                                        // The fragment may be detached by the time the response
                                        // arrives, so the activity is checked before its intent is
                                        // attached to the layout.
                                        if (getActivity() != null && getActivity().getIntent() != null) {
                                            pageLayout.setPageLayoutIntent(getActivity().getIntent());
                                        }
                                        // Network results are stored on an intent for reuse and
                                        // never trigger the single-product jump.
                                        handlePageLayoutResponse(pageLayout,true,false);
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });

                // The request runs asynchronously; its callbacks come back after this method has
                // returned.
                VolleySingleton.getInstance(getActivity()).add(gsonRequest);
            }
        } catch (Exception exception){
        }
    }
    /**
     * When addPageLayoutResponse is true, the response is stored on an intent before rendering;
     * waitForActivityReload allows the single-product jump. Rendering walks the layout's cells and
     * hands on each grid cell's products.
     */
    private void handlePageLayoutResponse(PageLayout pageLayoutResponse, Boolean addPageLayoutResponse, boolean waitForActivityReload){

        boolean isRequestSearch = false;

        if (pageLayoutResponse != null) {
            if (addPageLayoutResponse) {
                // The response is stored on the host's grid intent first, then on mActivity's
                // intent, then on a new Intent.
                BaseActDialog baseActDialogActivity = (BaseActDialog) getActivity();
                Intent intent;
                if (baseActDialogActivity != null && baseActDialogActivity._gridIntent != null){
                    intent = baseActDialogActivity._gridIntent;
                }
                else if(mActivity != null && mActivity.getIntent() != null){
                    intent = mActivity.getIntent();
                } else {
                    intent = new Intent();
                }

                HSNRefinement.addPageLayoutResponse(pageLayoutResponse, intent);
            }

            // Check if we need to go to product page
            if (waitForActivityReload && pageLayoutResponse.getHasProducts()) {
                // Only a count of exactly one jumps; zero or several products fall through to the
                // grid.
                if (pageLayoutResponse.getProductCount() == 1){
                    Intent pageLayoutIntent = pageLayoutResponse.getPageLayoutIntent();
                    if (pageLayoutIntent != null){
                        // The layout's own intent, when set, replaces the activity's intent before
                        // navigating.
                        getActivity().setIntent(pageLayoutIntent);
                    }
                    List<ProductWidget> productWidgets = pageLayoutResponse.getProductWidgets();
                    String qId = null;
                    ProductHelper.goToProduct(getActivity(), productWidgets.get(0), qId, ProductHelper.getPdHideOptions(), pageLayoutResponse.getLayout().getTaxonomyName());
                    // Returning here skips grid rendering and leaves the paging and search fields
                    // unchanged.
                    return;
                }
            }

            isRequestSearch = pageLayoutResponse.getIsSearchRequest();
            this.mIsSearch = isRequestSearch;
            // Get the grid and product views

            List<Cell> cells = pageLayoutResponse.getLayout().getCells();


            // Cell types "grid" and "noresultsgrid" match in any letter case. Other cells are
            // skipped, as are matching cells with no widget or no product list.
            for (int i = 0; i < cells.size(); i++) {
                Cell cell = cells.get(i);

                if (cell.getType().equalsIgnoreCase("noresultsgrid")
                        || cell.getType().equalsIgnoreCase("grid")) {

                    if (cell.getWidget() != null && cell.getWidget().getProductWidgets() != null) {
                        processProductWidgets(cell.getWidget());
                        totalProductCount = cell.getWidget().getTotalProductCount();
                    }
                }
            }
        }
    }
    /**
     * Paging values are updated before the products are handed to the subclass, so
     * populateProductView already sees the next take and skip.
     */
    private void processProductWidgets(Widget widget) {

        ArrayList<ProductWidget> products;

        this.takeCount = widget.getNextTake();
        this.skipCount = widget.getNextSkip();

        products = widget.getProductWidgets();
        populateProductView(products);

    }
    /**
     * Called once per matching grid cell, in cell order, with that cell's products.
     */
    protected abstract void populateProductView(ArrayList<ProductWidget> products);
    protected abstract boolean handleProductList(ProductList productList);
}
