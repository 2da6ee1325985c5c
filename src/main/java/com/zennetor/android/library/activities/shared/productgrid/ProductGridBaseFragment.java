/*
 * Provides the shared behaviour of a product grid screen: it fetches a page layout from the
 * server, stores it against the active intent, and applies the layout's filters, sort, paging and
 * products. Loading starts in onActivityCreated, which calls renderGridLayout; that either
 * requests a fresh layout through loadPageLayout or reuses the stored one, and both paths end in
 * handlePageLayout, which hands products to the subclass through applyWidget. A filter-and-sort
 * popup edits temporary copies of the filters, sort and refinement, so a cancel discards the
 * edits, and applyFilters writes them to the intent and starts a reload. Subclasses supply the
 * content view, product display, promo handling and the handling of further product pages.
 */
package com.zennetor.android.library.activities.shared.productgrid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentManager;

import app.analytics.ProductWidgetTracker;
import app.display.ScreenMetrics;
import app.display.ScreenScaleHelper;
import app.email.GrabEmailDialogFragment;
import app.fragment.BaseFragment;
import app.gridfilter.GridFilterHelper;
import app.gridfilter.adapter.GridFilterDetailAdapter;
import app.gridfilter.adapter.GridFilterListAdapter;
import app.gridfilter.adapter.GridFilterSortAdapter;
import app.request.retry.GsonRequest;
import app.tracking2.LinkLauncher;
import app.tracking2.Typefaces;
import app.tracking2.UrlCoder;
import app.tracking2.ViewAnimations;
import app.tracking2.DimensionResources;
import app.urls.EncodedUrls;
import app.urls.UrlBuilder;
import app.util.StringUtils;

import button.ButtonId;

import app.analytics.Analytics2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.activities.BaseActDialog;
import com.zennetor.android.library.enumerator.GridFilterListItemType;
import com.zennetor.android.library.enumerator.PdHideOption;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.models.gridfilter.GridFilterDetailListItem;
import com.zennetor.android.library.models.gridfilter.GridFilterListItem;
import com.zennetor.android.library.models.pagelayout.Cell;
import com.zennetor.android.library.models.pagelayout.Filter;
import com.zennetor.android.library.models.pagelayout.GridFilters;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.models.pagelayout.ProductList;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.models.pagelayout.Widget;
import com.zennetor.android.library.models.privatesale.ShowEmailPrompt;
import com.zennetor.android.library.widgets.text.SansTextView;
import com.zennetor.android.library.widgets.webview.GapWebViewLayout;

import app.network.AuthHeaders;
import app.network.RequestQueues;
import intents.ContentIntentBuilder;
import intents.HomeIntentBuilder;
import callbacks.GridCallback;
import app.callback.FilterCallback;
import email.EmailSignupService;
import pages.PageAdapter;
import views.ResultsCountView;
import layouts.PageLayoutHolder;
import config.PageLayoutSource;
import logging.Logger;

import resources.AppConstants;
import resources.LayoutIds;
import resources.StringIds;
import resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for grid fragments; the abstract methods at the end are the subclass's part of the load
 * path.
 */
public abstract class ProductGridBaseFragment extends BaseFragment {

    /**
     * Screen-size multiplier read in onCreate and passed to every SansTextView built here; it
     * stays 0 until onCreate has run.
     */
    private float textScale;

    /**
     * Created in onCreate and used by the listener from createItemClickListener to record each
     * product tap with the source "Grid".
     */
    protected ProductWidgetTracker clickTracker;

    /**
     * Small spinner recreated each time the popup opens; showProgress shows it while a filter list
     * loads, and hideProgress or updateAdapter dismisses it.
     */
    protected ProgressDialog progressDialog;

    /**
     * Same pattern that applyWidget formats inline; a total of 42 gives "(42 Products)".
     */
    protected final String productCountFormat = "(%s Products)";

    /**
     * Category used to seed the popup: the last entry of the category chain, or else the leading
     * part of the refinement, recomputed on every popup open.
     */
    protected String categoryId;

    protected String defaultTitle;

    /**
     * Uppercased navigation path or search term of the last handled layout, with "?VIEW=ALL"
     * removed for navigation paths; handed to every filter fetch as the current refinement.
     */
    protected String refinement;

    /**
     * Category picked in the popup; it starts equal to categoryId and changes when a department is
     * confirmed, and Clear All reverts the refinement to it.
     */
    protected String selectedCategoryId;

    /**
     * Set by loadResults before it sends a request, so further calls send nothing while it stays
     * true.
     */
    protected boolean isLoading = false;

    protected boolean isSearchRequest = false;

    /**
     * Paging offset into the product list; resetPaging sets it to 0 and applyWidget replaces it
     * with the widget's next value.
     */
    protected int skip;

    /**
     * Page size for the next request; set together with skip by resetPaging and applyWidget.
     */
    protected int take;

    /**
     * Total from the last grid widget; loadResults fetches more only while skip is below it.
     */
    protected int totalProductCount;

    /**
     * Filters and category chain of the applied layout; handlePageLayout builds a new instance on
     * each call.
     */
    protected GridFilters gridFilters;

    /**
     * Working copy edited inside the popup; it starts as a copy of gridFilters and is replaced by
     * each fetched filter set.
     */
    protected GridFilters tempGridFilters;

    /**
     * Refinement the popup would apply; applyFilters commits it only when it is non-empty.
     */
    protected String tempRefinement;

    /**
     * Which detail view, sort or filter, was opened last; trackFilterCancel uses it to pick the
     * cancel event.
     */
    protected GridFilterListItemType currentListType;

    /**
     * True while the popup is shown; handleBackPressed checks it to route the back press to the
     * popup first.
     */
    protected boolean filterShowing = false;

    /**
     * Overlay from the inflated root; faded in by showLoadingOverlay and out by hideLoading, with
     * both skipping it when null.
     */
    protected View loadingOverlay;

    /**
     * Popup views: viewSwitcher child 0 is the main filter list held in listView, and child 1,
     * when present, is the sort or filter detail view.
     */
    protected PopupWindow popupWindow = null;
    protected ViewSwitcher viewSwitcher = null;
    protected ListView listView = null;

    /**
     * Set in onAttach only when the activity implements GridCallback; the request error handlers
     * report through it.
     */
    private GridCallback callback;

    /**
     * Sort of the last applied layout, copied into tempSelectedSort when the popup opens.
     */
    protected ProductGridSortType sortType;

    protected String searchErrorMessage = "Sorry, there was an error while searching. Please try again.";

    protected PageAdapter pageAdapter = null;

    /**
     * Web view holder resized by resize and reloaded by reloadWebView.
     */
    protected GapWebViewLayout webViewContainer = null;

    /**
     * Holder for the results count or header text; renderGridLayout clears it to show the
     * no-results messages.
     */
    private RelativeLayout resultsContainer = null;

    protected SansTextView headerText = null;

    /**
     * Count button built by addResultsHeader; applyWidget enables it and fills in the total.
     */
    protected ResultsCountView resultsCountView = null;

    /**
     * Sort chosen in the popup; clearTempState sets it to null and showSortView restores the
     * default when it finds null.
     */
    protected ProductGridSortType tempSelectedSort = ProductGridSortType.getDefault();

    /**
     * Promotion id passed to each layout and product URL and to the product page; renderGridLayout
     * takes it from the stored layout.
     */
    protected String promoId = null;

    /**
     * Lets handlePageLayout send the page view event only for the first layout this fragment
     * handles.
     */
    private boolean isFirstLoad = true;

    /**
     * Drops the popup's working filters and sort after a cancel or an apply, so the next popup
     * open starts again from the applied state.
     */
    private void clearTempState() {
        tempGridFilters = null;
        tempSelectedSort = null;
    }

    /**
     * Builds and shows the full-screen filter popup; its header holds Cancel, the title and Apply,
     * and its list shows sort at row 0 and filters from row 2.
     */
    private void showFilterPopup() {
        Analytics2.getInstance().trackButton(getActivity(), ButtonId.BUTTON_FILTER, null);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent because the popup window, not this fragment's view, hosts it.
        View popupView = inflater.inflate(LayoutIds.filterPopup, null);

        RelativeLayout llFilterContainer = (RelativeLayout) popupView.findViewById(ViewIds.filterContainer);

        // A new dialog for each popup open, so showProgress and hideProgress always act on the
        // dialog of the current popup.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(android.R.attr.progressBarStyleSmall);

        viewSwitcher = (ViewSwitcher) popupView.findViewById(ViewIds.filterViewSwitcher);

        TextView clearAllButton = (TextView) popupView.findViewById(ViewIds.clearAllButton);
        if (clearAllButton != null) {
            clearAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clear All keeps only the selected category as the refinement and refetches
                    // its filters, dropping every other selection.
                    tempRefinement = selectedCategoryId;
                    reloadFilters();

                    Analytics2.getInstance().trackButton(getActivity(), ButtonId.BUTTON_CLEAR_ALL, null);
                }
            });
        }

        View header = llFilterContainer.findViewById(ViewIds.filterHeader);

        TextView cancelButton = (TextView) header.findViewById(ViewIds.headerCancelButton);

        if (cancelButton != null) {
            cancelButton.setText("Cancel");
            try {
                cancelButton.setTypeface(Typefaces.getMediumTypeface(getActivity()));
            }
            catch (Exception e) {
                Logger.error("ProductGridBaseFragment", "Unable to set font", e);
            }
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel discards the working state without touching the applied filters or
                    // the intent.
                    popupWindow.dismiss();
                    filterShowing = false;

                    Analytics2.getInstance().trackButton(getActivity(), ButtonId.BUTTON_CANCEL, null);
                    clearTempState();
                }
            });
        }

        TextView sortFilter = (TextView) header.findViewById(ViewIds.headerTitle);

        if (sortFilter != null) {
            sortFilter.setText("FILTER & SORT");
            try {
                sortFilter.setTypeface(Typefaces.getMediumTypeface(getActivity()));
            }
            catch (Exception e) {
                Logger.error("ProductGridBaseFragment", "Unable to set font", e);
            }
        }

        TextView applyButton = (TextView) header.findViewById(ViewIds.headerApplyButton);

        if (applyButton != null) {
            applyButton.setText(StringIds.applyLabel);
            try {
                applyButton.setTypeface(Typefaces.getMediumTypeface(getActivity()));
            }
            catch (Exception e) {
                Logger.error("ProductGridBaseFragment", "Unable to set font", e);
            }
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applying dismisses the popup, writes the working sort and refinement to the
                    // intent and reloads the layout.
                    applyFilters();

                    Analytics2.getInstance().trackButton(getActivity(), ButtonId.BUTTON_APPLY, null);
                }
            });
        }

        listView = (ListView) llFilterContainer.findViewById(ViewIds.filterList);

        categoryId = "";

        // The deepest category in the chain is the current one, so the last element is used.
        if (gridFilters.getCategoryChains() != null && gridFilters.getCategoryChains().size() > 0) {
            categoryId = gridFilters.getCategoryChains().get(gridFilters.getCategoryChains().size() - 1).getId();
        }
        else {
            // Without a chain, the leading dash-separated part of the refinement is used after
            // "NONE" is removed: "shoes-none" becomes "SHOES-", which splits to ["SHOES"]. Only
            // input such as "NONE-NONE", which leaves "-" and splits to no parts, falls back to
            // the whole refinement.
            String[] refinementParts = refinement.toUpperCase().replace("NONE", "").split("-");

            if (refinementParts.length > 0) {
                categoryId = refinementParts[0];
            }
            else {
                categoryId = refinement;
            }
        }

        // Working state starts from the applied values; the filters are copied so popup edits
        // leave gridFilters unchanged until a reload replaces it.
        selectedCategoryId = categoryId;
        tempSelectedSort = sortType;
        tempGridFilters = gridFilters.createCopy();
        tempRefinement = refinement;

        // Create list.
        List<GridFilterListItem> filterListItems = GridFilterHelper.buildFilterListItems(tempGridFilters, tempSelectedSort, null);

        GridFilterListAdapter adapter = new GridFilterListAdapter(getActivity(), filterListItems);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens the sort view, rows from 2 open a filter or department view, and a
                // tap on row 1 does nothing here.
                if (position == 0) {
                    // Sort
                    showSortView();
                    currentListType = GridFilterListItemType.Sort;
                }
                else if (position > 1) {
                    // Filters
                    currentListType = GridFilterListItemType.Filter;
                    GridFilterListItem item = (GridFilterListItem) parent.getAdapter().getItem(position);

                    if (item != null) {
                        Analytics2.getInstance().trackButton(getActivity(), ButtonId.BUTTON_FILTER_SELECT, item.getDisplayName());

                        // The working filters are read at tap time, so a list rebuilt by a filter
                        // fetch points into the newest set.
                        final GridFilters mGridFilter = tempGridFilters;

                        if (mGridFilter != null) {
                            // A row named "departments", in any case, gets the single-choice
                            // category view that refetches filters; every other row gets the
                            // multi-choice detail view.
                            if (item.getDisplayName().equalsIgnoreCase("departments")) {
                                showDepartmentFilter(mGridFilter.getFilters().get(item.getPosition()));
                            }
                            else {
                                showFilterDetail(mGridFilter.getFilters().get(item.getPosition()));
                            }
                        }
                        else {
                            Logger.debug("ProductGridBaseFragment", "mTempGridFilters is null.");
                        }
                    }
                }
            }
        });

        // Full-screen and not focusable; the key listener below handles the back key for the
        // content view.
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);

        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    Logger.debug("ProductGridBaseFragment", "Back Key");

                    // With a detail view showing, back returns to the main list and removes the
                    // detail so child index 1 is free for the next one; otherwise it closes the
                    // popup like Cancel.
                    if ((viewSwitcher != null) && (viewSwitcher.getDisplayedChild() == 1)) {
                        viewSwitcher.showPrevious();
                        viewSwitcher.removeViewAt(1);

                        trackFilterCancel();
                    }
                    else {
                        filterShowing = false;
                        clearTempState();
                        popupWindow.dismiss();

                        Analytics2.getInstance().trackButton(getActivity(), ButtonId.BUTTON_CANCEL, null);
                    }
                }

                // Returns true for every key, so each key event reaching the content view is
                // marked as handled.
                return true;
            }
        });
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);

        filterShowing = true;
    }

    /**
     * Options hidden on the product page opened from a grid tap: share, more and expanded
     * description.
     */
    private PdHideOption[] getHiddenOptions() {
        PdHideOption[] hiddenOptions = new PdHideOption[] {
            PdHideOption.share, PdHideOption.more, PdHideOption.expanddesc
        };
        return hiddenOptions;
    }

    /**
     * Opens the single-choice department list as child 1 of the switcher; Done applies the checked
     * department by refetching filters for its refinement.
     */
    private void showDepartmentFilter(Filter filter) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View detailView = inflater.inflate(LayoutIds.filterDetail, null);

        // Load department list.
        List<GridFilterDetailListItem> items = GridFilterHelper.buildCategoryFilters(filter, selectedCategoryId, tempRefinement, tempGridFilters.getCategoryChains());

        final GridFilterDetailAdapter adapter = new GridFilterDetailAdapter(getActivity(), items, true);

        View.OnClickListener buttonClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListView mListView = (ListView) detailView.findViewById(ViewIds.filterDetailList);

                // With nothing checked, Done only closes the detail view and keeps the current
                // department.
                if (mListView.getCheckedItemCount() != 0) {
                    GridFilterDetailListItem selectedItem = (GridFilterDetailListItem) adapter.getItem(mListView.getCheckedItemPosition());

                    if (listView != null && selectedItem != null) {
                        selectedCategoryId = selectedItem.getId();
                        // Choosing a department resets the sort to Featured and makes the
                        // department's refinement the one that Apply will commit.
                        tempSelectedSort = ProductGridSortType.Featured;
                        tempRefinement = selectedItem.getRefinement();

                        Analytics2.getInstance().trackButton(getActivity(), ButtonId.BUTTON_FILTER_DONE, null);

                        removeFilterDetail();
                        showProgress();

                        FilterCallback listener = new FilterCallback() {
                            @Override
                            public void onLoaded(GridFilters filters) {
                                tempGridFilters = filters;
                                // The rebuilt list shows the department's name as its selection;
                                // hideLoading acts on the page overlay, while updateAdapter has
                                // already dismissed the progress dialog.
                                List<GridFilterListItem> result = GridFilterHelper.buildFilterListItems(filters, tempSelectedSort, selectedItem.getDisplayName());
                                updateAdapter(result);
                                hideLoading();
                            }

                            @Override
                            public void onError(VolleyError error) {
                                Logger.exception("ProductGridBaseFragment", error);
                                hideLoading();
                            }
                        };
                        // Fetches filters for the new refinement, passing the applied refinement
                        // as well; the result replaces tempGridFilters.
                        GridFilterHelper.fetchFilters(activity, tempRefinement, refinement, isSearchRequest, listener);
                    }
                }
                else {
                    removeFilterDetail();
                }
            }
        };

        setupFilterHeader(detailView, "DEPARTMENTS", GridFilterListItemType.Filter, buttonClick);

        // Set the detail adapter.
        ListView deptListView = (ListView) detailView.findViewById(ViewIds.filterDetailList);
        deptListView.setAdapter(adapter);
        deptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a department with a refinement loads its sub-categories into this same
                // list instead of closing the view.
                GridFilterDetailListItem detailItem = (GridFilterDetailListItem) parent.getAdapter().getItem(position);

                if (detailItem != null && detailItem.getRefinement() != null) {
                    loadSubFilter(parent, detailItem.getRefinement(), detailItem.getId());
                }
            }
        });
        deptListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        viewSwitcher.addView(detailView, 1);
        viewSwitcher.showNext();
    }

    /**
     * Replaces the department list's rows with the sub-categories of ref; it does nothing for
     * search requests.
     */
    private void loadSubFilter(final AdapterView list, final String ref, final String categoryId) {
        if (!isSearchRequest) {
            showProgress();

            FilterCallback listener = new FilterCallback() {
                @Override
                public void onLoaded(GridFilters filters) {
                    // Only the departments filter of the fetched set is used, and the fetched set
                    // itself is not kept.
                    Filter department = GridFilterHelper.findDepartmentsFilter(filters);

                    if (department != null) {
                        List<GridFilterDetailListItem> items = GridFilterHelper.buildCategoryFilters(department, categoryId, ref, filters.getCategoryChains());

                        if (items != null) {
                            // Clearing and refilling the adapter keeps the list view and its
                            // listeners in place; the progress dialog is dismissed only on this
                            // path.
                            ArrayAdapter mAdapter = (GridFilterDetailAdapter) list.getAdapter();

                            if (mAdapter != null) {
                                mAdapter.clear();
                                mAdapter.addAll(items);

                                hideProgress();
                            }
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    Logger.exception("ProductGridBaseFragment", error);
                }
            };

            GridFilterHelper.fetchFilters(activity, ref, refinement, isSearchRequest, listener);
        }
    }

    /**
     * Opens the multi-choice detail list for one filter; taps toggle values in tempGridFilters,
     * and Done builds a refinement from them and refetches.
     */
    private void showFilterDetail(final Filter filter) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View detailView = inflater.inflate(LayoutIds.filterDetail, null);

        List<GridFilterDetailListItem> items = GridFilterHelper.buildDetailItems(filter);

        GridFilterDetailAdapter adapter = new GridFilterDetailAdapter(getActivity(), items, false);

        ListView list = (ListView) detailView.findViewById(ViewIds.filterDetailList);

        View.OnClickListener buttonDoneClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                removeFilterDetail();

                Analytics2.getInstance().trackButton(getActivity(), ButtonId.BUTTON_FILTER_DONE, null);

                // The refinement is rebuilt from every toggled value plus the selected category,
                // so it covers all filters, not just this one.
                tempRefinement = GridFilterHelper.buildRefinementPath(tempGridFilters, selectedCategoryId);

                FilterCallback listener = new FilterCallback() {
                    @Override
                    public void onLoaded(GridFilters filters) {
                        tempGridFilters = filters;
                        // The new list replaces the main rows; updateAdapter also dismisses the
                        // progress dialog.
                        List<GridFilterListItem> listItems = GridFilterHelper.buildFilterListItems(filters, tempSelectedSort, null);
                        updateAdapter(listItems);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        Logger.exception("ProductGridBaseFragment", error);
                        hideProgress();
                    }
                };
                GridFilterHelper.fetchFilters(activity, tempRefinement, refinement, isSearchRequest, listener);
            }
        };

        setupFilterHeader(detailView, filter.getFilterName().toUpperCase(), GridFilterListItemType.Filter, buttonDoneClick);

        // Add adapter.
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles by filter index and row position, editing the working filters at once;
                // Back leaves these toggles in tempGridFilters.
                GridFilterHelper.toggleItem(tempGridFilters, filter.getPosition(), position);
            }
        });
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // Keeps the switcher at most two children, so the new view always lands at index 1.
        if (viewSwitcher.getChildCount() > 1) {
            viewSwitcher.removeViewAt(1);
        }

        viewSwitcher.addView(detailView, 1);
        viewSwitcher.showNext();
    }

    /**
     * Sends a sort or filter cancel event by the last detail type; with currentListType still null
     * nothing is sent.
     */
    private void trackFilterCancel() {
        if (currentListType == GridFilterListItemType.Sort) {
            Analytics2.getInstance().trackButton(getActivity(), ButtonId.BUTTON_SORT_CANCEL, null);
        }
        else if (currentListType == GridFilterListItemType.Filter) {
            Analytics2.getInstance().trackButton(getActivity(), ButtonId.BUTTON_FILTER_CANCEL, null);
        }
    }

    /**
     * Requests the page layout for the active intent's refinement or search term from page one and
     * hands a grid layout to handlePageLayout with results stored.
     */
    private void loadPageLayout() {
        try {
            // Paging restarts because a new layout replaces the whole grid.
            resetPaging();

            BaseActDialog act = (BaseActDialog) getActivity();
            // A pending intent on the activity takes precedence over the activity's own intent, in
            // this method and in the others that choose an intent.
            Intent active = act != null && act.pendingIntent != null ? act.pendingIntent : getActivity().getIntent();
            HomeIntentBuilder builder = new ContentIntentBuilder(active);
            String navPath = builder.getRefinement();
            ProductGridSortType sortOrder = builder.getSortType();
            String routePath = UrlBuilder.allLayoutUrl(navPath, take, skip, sortOrder, promoId);

            // A search uses the search URL when its term is non-empty; a refinement of "all" in
            // any case counts as no category, so it is sent as "".
            if (builder.isSearch() && !StringUtils.isNullOrEmpty(builder.getSearchTerm())) {
                navPath = builder.getSearchTerm();
                boolean hasCategory = !StringUtils.isNullOrEmpty(builder.getRefinement()) && !builder.getRefinement().equalsIgnoreCase("all");
                String category = hasCategory ? builder.getRefinement() : "";
                routePath = UrlBuilder.searchUrl(navPath, category, take, skip, sortOrder, promoId);
            }

            // No request is made for an empty or null path; the overlay is not hidden on that
            // path.
            if (navPath != null && !navPath.equalsIgnoreCase("")) {

                GsonRequest<PageLayout> layoutRequest = new GsonRequest<PageLayout>(routePath, PageLayout.class, AuthHeaders.getHeaders(),
                        new Response.Listener<PageLayout>() {
                            @Override
                            public void onResponse(PageLayout pLayout) {
                                if (pLayout != null && pLayout.getLayout() != null) {
                                    // Layouts without a grid are ignored apart from hiding the
                                    // overlay.
                                    if (pLayout.getHasGrid()) {
                                        if ((getActivity() != null) && (getActivity().getIntent() != null)) {
                                            // Keeping the intent on the layout lets a later
                                            // single-product launch restore it.
                                            pLayout.setPageLayoutIntent(getActivity().getIntent());
                                        }

                                        handlePageLayout(pLayout, true, false);
                                    }
                                }

                                hideLoading();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                hideLoading();
                                callback.showError(searchErrorMessage);
                            }
                        });

                RequestQueues.getInstance(getActivity()).add(layoutRequest);
            }
        }
        catch (Exception e) {
            // Any failure while building the request also hides the overlay, so it cannot stay on
            // screen.
            hideLoading();
        }
    }

    /**
     * Applies a layout: stores it when showResults is true, launches the product page when
     * launchDetailPage is set and exactly one product is present, and otherwise applies the
     * taxonomy, category chain, refinement, promo, filters, sort and products.
     */
    private void handlePageLayout(PageLayout pLayout, Boolean showResults, boolean launchDetailPage) {
        // Returns before changing any state when the layout or the activity is missing.
        if (pLayout == null || activity == null) {
            return;
        }

        // Filters from a previous layout are dropped before the new cells are read.
        gridFilters = new GridFilters();
        // Store the page layout with the active intent.
        if (showResults == true) {
            Intent intent;
            BaseActDialog act = (BaseActDialog) getActivity();
            if ((act != null) && (act.pendingIntent != null)) {
                intent = act.pendingIntent;
            }
            else {
                if ((activity != null) && (activity.getIntent() != null)) {
                    intent = activity.getIntent();
                }
                else {
                    intent = new Intent();
                }

            }
            // Storing under the intent lets back navigation and renderGridLayout find this layout
            // again.
            PageLayoutHolder.put(pLayout, intent);
        }

        hideLoading();

        // A single product with detail launch enabled goes straight to the product page, and the
        // grid fields below are left unchanged.
        if (launchDetailPage == true && pLayout.getHasProducts() && pLayout.getProductCount() == 1) {
            if (pLayout.getPageLayoutIntent() != null) {
                getActivity().setIntent(pLayout.getPageLayoutIntent());
            }

            LinkLauncher.launchProductWebView(getActivity(), pLayout.getProductWidgets().get(0), null, LinkLauncher.getDefaultHideOptions(), pLayout.getLayout().getTaxonomyName());
        }
        else {

            if (pLayout.getLayout() != null) {
                if (pLayout.getLayout().getTaxonomyName() != null) {
                    Analytics2.getInstance().setTaxonomy(pLayout.getLayout().getTaxonomyName());
                }
            }

            if (pLayout.getCategoryChain() != null && !pLayout.getCategoryChain().isEmpty()) {
                gridFilters.setCategoryChains(pLayout.getCategoryChain());
            }

            if (isFirstLoad) {
                // Only the first loaded layout is tracked.
                isFirstLoad = false;
                trackPageView(pLayout);
            }

            isSearchRequest = pLayout.getIsSearchRequest();

            if (pLayout.getIsSearchRequest()) {
                // A search keeps its uppercased term as the refinement; a path such as
                // "Shoes?view=all" becomes "SHOES".
                refinement = pLayout.getSearchTerm().toUpperCase();
            }
            else {
                refinement = pLayout.getRefinement().toUpperCase().replace("?VIEW=ALL", "");
            }

            // The subclass loads the promo URL when one is present; in every other case it hides
            // the promo.
            if (pLayout.getHasGridPromo()) {
                final String promoUrl = pLayout.getGridPromo().getLink().getUri();

                if (!StringUtils.isNullOrEmpty(promoUrl)) {
                    loadPromoUrl(promoUrl);
                }
                else {
                    hidePromo();
                }
            }
            else {

                hidePromo();
            }

            // Only "grid" and "noresultsgrid" cells, in any case, are read; when several match,
            // the last one's filters, sort and totals win.
            List<Cell> cells = pLayout.getLayout().getCells();

            for (int i = 0; i < cells.size(); i++) {
                Cell childCell = cells.get(i);
                if (childCell.getType().equalsIgnoreCase("noresultsgrid") || childCell.getType().equalsIgnoreCase("grid")) {
                    if (childCell.getWidget() != null) {
                        if (childCell.getWidget().getFilters() != null) {
                            gridFilters.setFilters(childCell.getWidget().getFilters());
                        }

                        if (childCell.getWidget().getSort() != null) {
                            sortType = ProductGridSortType.fromSort(childCell.getWidget().getSort());
                        }

                        // Paging and products come only from a widget that has a product list;
                        // totalProductCount is set after applyWidget has run.
                        if (childCell.getWidget().getProductWidgets() != null) {
                            applyWidget(childCell.getWidget());
                            totalProductCount = childCell.getWidget().getTotalProductCount();
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a single-choice sort list with one row for each ProductGridSortType; Done copies the
     * choice into row 0 of the main list and into tempSelectedSort.
     */
    private void showSortView() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View detailView = inflater.inflate(LayoutIds.filterDetail, null);

        ProductGridSortType[] sortTypes = ProductGridSortType.values();
        List<GridFilterDetailListItem> list = new ArrayList<GridFilterDetailListItem>();

        for (ProductGridSortType sortType : sortTypes) {
            GridFilterDetailListItem item = new GridFilterDetailListItem();
            item.setDisplayName(sortType.toString());
            // The row's refinement holds the sort key, which Done converts back with
            // ProductGridSortType.fromSort.
            item.setRefinement(sortType.getSort());

            list.add(item);
        }

        // After clearTempState the sort is null, so it is reset here before the adapter reads it.
        if (tempSelectedSort == null) {
            tempSelectedSort = ProductGridSortType.getDefault();
            Logger.warn("ProductGridBaseFragment", "mTempSelectedSort is null, reset to default.");
        }

        // The adapter receives the current sort's name to mark the selected row.
        GridFilterSortAdapter adapter = new GridFilterSortAdapter(getActivity(), list, tempSelectedSort.toString());

        View.OnClickListener buttonDoneClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ListView mListView = (ListView) detailView.findViewById(ViewIds.filterDetailList);
                    GridFilterDetailListItem sortItem = (GridFilterDetailListItem) mListView.getAdapter().getItem(mListView.getCheckedItemPosition());

                    if (listView != null && sortItem != null) {
                        // Row 0 of the main list is always the sort row, as the list click handler
                        // expects.
                        GridFilterListItem parentItem = (GridFilterListItem) listView.getAdapter().getItem(0);

                        if (parentItem != null) {
                            parentItem.setSelectedItems(sortItem.getDisplayName());
                            parentItem.setSelectedValues(sortItem.getRefinement());
                            ((GridFilterListAdapter) listView.getAdapter()).notifyDataSetChanged();

                            tempSelectedSort = ProductGridSortType.fromSort(sortItem.getRefinement());
                            Analytics2.getInstance().trackButton(getActivity(), ButtonId.BUTTON_SORT_SELECTED, tempSelectedSort.toString());
                        }
                    }

                    // Removing child 1 before stepping back leaves only the main list in the
                    // switcher.
                    if (viewSwitcher != null) {
                        viewSwitcher.removeViewAt(1);
                        viewSwitcher.showPrevious();
                    }
                }
                catch (Exception e) {
                    Logger.error("ProductGridBaseFragment", "Error on Sort Done Click", e);
                }
            }
        };

        setupFilterHeader(detailView, "SORT", GridFilterListItemType.Sort, buttonDoneClick);

        ListView detailSortList = (ListView) detailView.findViewById(ViewIds.filterDetailList);
        detailSortList.setAdapter(adapter);
        detailSortList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        viewSwitcher.addView(detailView, 1);
        viewSwitcher.showNext();
    }

    /**
     * Dismisses the spinner only when it is showing, and logs rather than throws if dismissal
     * fails.
     */
    private void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        catch (Exception e) {
            Logger.exception("ProductGridBaseFragment", e);
        }
    }

    /**
     * Fades the overlay out to GONE over 200 ms.
     */
    private void hideLoading() {
        if (loadingOverlay != null)
            ViewAnimations.fadeView(loadingOverlay, View.GONE, 0.0f, 200);
    }

    /**
     * Places the subclass's content view below the header, filling the rest of the container on
     * the gray background.
     */
    private void addDividerView(RelativeLayout rl) {

        View view = createContentView();
        view.setBackgroundColor(0xFFCACACA);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        lp.addRule(RelativeLayout.BELOW, ViewIds.gridHeader);

        rl.addView(view, lp);
    }

    /**
     * Fills the results bar: a one-time "Items Recently Aired" title when the intent flag is set,
     * otherwise a count button unless the stored layout has no products.
     */
    private void addResultsHeader(RelativeLayout rl) {

        if (getActivity().getIntent().getBooleanExtra("INTENT_ITEMS_RECENTLY_AIRED", false) == true) {

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            headerText = new SansTextView(getActivity(), true, textScale);
            headerText.setTextSize(20);
            headerText.setTypeface(Typefaces.getBoldTypeface(getActivity()));
            headerText.setTextColor(DimensionResources.getSmallSpacing(getActivity()));
            headerText.setGravity(Gravity.LEFT);
            headerText.setClickable(false);
            headerText.setFocusable(false);
            headerText.setText("Items Recently Aired");
            int px = ScreenScaleHelper.scaleInt(10);
            int py = ScreenScaleHelper.scaleInt(12);

            headerText.setFocusableInTouchMode(false);
            headerText.setPadding(px, py, px, py);

            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layout.addRule(RelativeLayout.CENTER_VERTICAL);
            rl.addView(headerText, layout);
            // Clearing the flag shows the title only once for this intent.
            getActivity().getIntent().putExtra("INTENT_ITEMS_RECENTLY_AIRED", false);
            return;
        }

        Intent active = null;
        BaseActDialog act = (BaseActDialog) getActivity();
        if ((act != null) && (act.pendingIntent != null)) {
            active = act.pendingIntent;
        }
        else {
            active = getActivity().getIntent();
        }

        PageLayout pLayout = PageLayoutHolder.get(active);
        // A stored layout without products gets no count button; with no stored layout the button
        // is still added.
        if ((pLayout != null) && (pLayout.getHasProducts() == false)) {
            // No results so skipping results view.
            return;
        }
        resultsCountView = new ResultsCountView(getActivity());

        int px = ScreenScaleHelper.dpToPx(6);
        int py = ScreenScaleHelper.dpToPx(10);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        lp.setMargins(px, py, px, py);
        // Stays disabled until applyWidget fills in the count; a tap opens the filter popup.
        resultsCountView.setEnabled(false);
        resultsCountView.setPadding(py, py, py, py);
        resultsCountView.setBackgroundResource(AppConstants.resultsCountBackground);
        resultsCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFilterPopup();
            }
        });

        rl.addView(resultsCountView, lp);
    }

    /**
     * Sets the products and paging for loading additional products when Widget returned from API.
     */
    private void applyWidget(Widget widget) {
        // The widget gives the offsets for the next page, so loadResults continues from where this
        // page ends.
        take = widget.getNextTake();
        skip = widget.getNextSkip();

        setProductWidgets(widget.getProductWidgets());

        if (resultsCountView != null) {
            resultsCountView.setEnabled(true);
            resultsCountView.setResultsCount(String.format("(%s Products)", widget.getTotalProductCount()));
        }
    }

    /**
     * Closes the popup, writes the working sort, refinement and promo to the active intent and
     * reloads the layout from it; with an empty refinement it only hides the overlay.
     */
    private void applyFilters() {
        popupWindow.dismiss();
        filterShowing = false;
        showLoadingOverlay();

        Intent active = getActiveIntent();
        // Returns with the overlay still shown and the working state kept.
        if (active == null) {
            Logger.warn("ProductGridBaseFragment", "Cannot process filter/sort, activity is not available.");
            return;
        }

        // The builder writes to the same active intent that loadPageLayout reads, so the reload
        // uses the new values.
        HomeIntentBuilder builder = new HomeIntentBuilder(active);
        builder.setSortType(tempSelectedSort);

        if ((tempRefinement != null) && (tempRefinement.length() > 0)) {
            builder.setRefinement(tempRefinement);
            builder.setPromoId(promoId);
            loadPageLayout();
        }
        else {
            hideLoadingOverlay();
        }

        // Done processing the filter/sort - clear the state.
        clearTempState();
    }

    /**
     * take comes from EncodedUrls.getDefaultTimeout and skip returns to 0, the start of the list.
     */
    private void resetPaging() {
        take = EncodedUrls.getDefaultTimeout();
        skip = 0;
    }

    /**
     * Sets up a detail view's header: Back with a cancel event for its type, the title, and Done
     * wired to onDoneListener; returns the same view.
     */
    private View setupFilterHeader(View view, String title, final GridFilterListItemType detailType, View.OnClickListener onDoneListener) {
        View header = view.findViewById(ViewIds.filterHeader);

        TextView cancelButton = (TextView) header.findViewById(ViewIds.headerCancelButton);
        if (cancelButton != null) {
            cancelButton.setText("Back");
            try {
                cancelButton.setTypeface(Typefaces.getMediumTypeface(getActivity()));
            }
            catch (Exception e) {
                Logger.error("ProductGridBaseFragment", "Unable to set font", e);
            }
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detailType == GridFilterListItemType.Sort) {
                        Analytics2.getInstance().trackButton(getActivity(), ButtonId.BUTTON_SORT_CANCEL, null);
                    }
                    else {
                        Analytics2.getInstance().trackButton(getActivity(), ButtonId.BUTTON_FILTER_CANCEL, null);
                    }

                    // Checks for a child at index 1 first, so a second Back tap cannot remove the
                    // main list.
                    if ((viewSwitcher != null) && (viewSwitcher.getChildCount() > 1)) {
                        // Reset children.
                        viewSwitcher.removeViewAt(1);
                        viewSwitcher.showPrevious();
                    }
                }
            });
        }

        TextView titleText = (TextView) header.findViewById(ViewIds.headerTitle);
        if (titleText != null) {
            titleText.setText(title);
            try {
                titleText.setTypeface(Typefaces.getMediumTypeface(getActivity()));
            }
            catch (Exception e) {
                Logger.error("ProductGridBaseFragment", "Unable to set font", e);
            }
        }

        TextView applyButton = (TextView) header.findViewById(ViewIds.headerApplyButton);
        if (applyButton != null) {
            applyButton.setText(StringIds.doneLabel);
            // Unlike the other font calls, this one is not wrapped in a try.
            applyButton.setTypeface(Typefaces.getMediumTypeface(getActivity()));
            applyButton.setOnClickListener(onDoneListener);
        }

        return view;
    }

    /**
     * Shows the spinner only when it exists, isn't already showing and the activity isn't
     * finishing; any failure is logged.
     */
    private void showProgress() {
        try {
            if (progressDialog != null && !progressDialog.isShowing() && !getActivity().isFinishing()) {
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            }
        }
        catch (Exception e) {
            Logger.error("ProductGridBaseFragment", "ShowProgress Error", e);
        }
    }

    /**
     * Closes the detail view if one exists and returns to the main list.
     */
    private void removeFilterDetail() {
        if ((viewSwitcher != null) && (viewSwitcher.getChildCount() > 1)) {
            viewSwitcher.removeViewAt(1);
            viewSwitcher.showPrevious();
        }
    }

    /**
     * Brings the overlay in front of the grid and fades it to 0.6 opacity over 200 ms.
     */
    private void showLoadingOverlay() {
        if (loadingOverlay != null) {
            loadingOverlay.bringToFront();
            ViewAnimations.fadeView(loadingOverlay, View.VISIBLE, 0.6f, 200);
        }
    }

    /**
     * Sends a search event, successful or not by the no-results flag, or a grid page event whose
     * source is the search value for search redirects and a default otherwise.
     */
    private void trackPageView(PageLayout pLayout) {
        Analytics2.getInstance().setTestName("AA_PLP_Test _Android");

        if (pLayout.getIsSearchRequest()) {
            String eventAction = !pLayout.getIsNoResultsGrid() ? "Search Successful" : "Unsuccessful Search";
            Analytics2.getInstance().trackPage(eventAction, "Search", null, pLayout.getSearchTerm());
        }
        else {
            String source = pLayout.isSearchRedirect() ? pLayout.getCoreMetricSearchValue() : PageLayoutSource.DEFAULT_VALUE;
            Analytics2.getInstance().trackPage("Product Page", "Grid", pLayout, source);
        }
    }

    /**
     * Builds the grid frame: a header with the results bar on top, the content view below it, and
     * a 1 px white line under the header.
     */
    protected RelativeLayout buildLayout() {

        RelativeLayout mainContainer = new RelativeLayout(getActivity());
        mainContainer.setBackgroundColor(0xFFCACACA);

        LinearLayout header = new LinearLayout(getActivity());
        header.setOrientation(LinearLayout.VERTICAL);
        header.setBackgroundColor(0xFFEFEFEF);

        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The id lets the content view and the line be placed below the header.
        header.setId(ViewIds.gridHeader);

        mainContainer.addView(header, headerParams);

        resultsContainer = new RelativeLayout(getActivity());
        resultsContainer.setBackgroundColor(DimensionResources.getSpacingInset(getActivity()));

        LinearLayout.LayoutParams resultsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        header.addView(resultsContainer, resultsParams);

        // The results bar is filled once here; renderGridLayout may replace it with no-results
        // text.
        addResultsHeader(resultsContainer);

        addDividerView(mainContainer);

        // Create divider in main container.
        ImageView divider = new ImageView(getActivity());

        // Added after the content view so the line is drawn on top of it.
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        divider.setBackgroundColor(Color.WHITE);
        dividerParams.addRule(RelativeLayout.BELOW, ViewIds.gridHeader);
        mainContainer.addView(divider, dividerParams);

        return mainContainer;
    }

    /**
     * Returns the best matching intent to use for retrieving the QueryString for the current request.
     * 
     * It will first attempt to return pendingIntent, and if there is not pending Intent the registered activities current Intent.
     * 
     * @return An active Intent, or null if no Activity is currently registered.
     */
    public Intent getActiveIntent() {
        Intent active = null;
        Activity current = getActivity();

        // A finishing activity counts as unavailable, so null is returned for it as well.
        if (current != null && !current.isFinishing()) {
            if (current instanceof BaseActDialog) {
                BaseActDialog currentAct = (BaseActDialog) current;

                if (currentAct.pendingIntent != null) {
                    active = currentAct.pendingIntent;
                }
            }

            if (active == null) {
                active = current.getIntent();
            }
        }

        return active;
    }

    /**
     * Opens the product page for a tapped product, passing the refinement as the search term only
     * for search grids; any failure is logged.
     */
    protected AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ProductWidget pw = (ProductWidget) parent.getAdapter().getItem(position);

                    if (pw != null) {
                        clickTracker.trackWidgetProductClick(pw, "Grid");

                        String searchTerm = isSearchRequest ? refinement : null;

                        LinkLauncher.launchProductWebViewWithPromo(getActivity(), pw, null, getHiddenOptions(), null, promoId, searchTerm);
                    }
                }
                catch (Exception e) {
                    Logger.exception("ProductGridBaseFragment", e);
                }
            }
        };
    }

    /**
     * Fetches filters for the selected category alone and replaces the working filters and the
     * main list with them; errors are only logged.
     */
    protected void reloadFilters() {
        FilterCallback listener = new FilterCallback() {
            @Override
            public void onLoaded(GridFilters filters) {
                tempGridFilters = filters;
                List<GridFilterListItem> result = GridFilterHelper.buildFilterListItems(filters, tempSelectedSort, null);
                updateAdapter(result);
            }

            @Override
            public void onError(VolleyError error) {
                Logger.exception("ProductGridBaseFragment", error);
            }
        };

        GridFilterHelper.fetchFilters(activity, selectedCategoryId, refinement, isSearchRequest, listener);
    }

    public void hideLoadingOverlay() {
        hideLoading();
    }

    /**
     * Requests the next page of products when more remain and no request is in flight, using the
     * product list or product search URL built from the active intent.
     */
    protected void loadResults() {
        try {
            // With a total of 120 and skip 60 a request is made; once skip reaches 120 no more are
            // sent.
            if (skip < totalProductCount && !isLoading) {
                isLoading = true;

                BaseActDialog act = (BaseActDialog) getActivity();
                Intent active = (act != null && act.pendingIntent != null) ? act.pendingIntent : getActivity().getIntent();

                HomeIntentBuilder builder = new ContentIntentBuilder(active);
                ProductGridSortType sort = builder.getSortType();
                String navPath = builder.getRefinement();
                String routePath = UrlBuilder.productListUrl(navPath, take, skip, sort, promoId);

                if (builder.isSearch()) {
                    navPath = builder.getSearchTerm();
                    boolean hasCategory = !StringUtils.isNullOrEmpty(builder.getRefinement())
                            && !builder.getRefinement().equalsIgnoreCase("all");
                    String category = hasCategory ? builder.getRefinement() : "";
                    routePath = UrlBuilder.productSearchUrl(navPath, category, take, skip, sort, promoId);
                }

                // Besides an empty path, "all" is skipped here, unlike in loadPageLayout.
                if (navPath != null && !navPath.equalsIgnoreCase("") && !navPath.equalsIgnoreCase("all")) {

                    GsonRequest<ProductList> productsRequest = new GsonRequest<ProductList>(routePath, ProductList.class, AuthHeaders.getHeaders(),
                            new Response.Listener<ProductList>() {
                                @Override
                                public void onResponse(ProductList productList) {
                                    handleProductList(productList);
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    callback.showError(searchErrorMessage);
                                }
                            });

                    // Caching is off so each page is fetched from the server.
                    productsRequest.setShouldCache(false);

                    RequestQueues.getInstance(getActivity()).add(productsRequest);
                }
            }
        }
        catch (Exception e) {
            Logger.exception("ProductGridBaseFragment", e);
        }
    }

    /**
     * Handles back: first inside the popup, then by restoring an earlier stored layout for the
     * intent; returns false only when neither applies, leaving the back press to the caller.
     */
    public boolean handleBackPressed() {
        if (filterShowing == true && popupWindow != null) {
            if ((viewSwitcher != null) && (viewSwitcher.getDisplayedChild() == 1)) {
                viewSwitcher.showPrevious();
                viewSwitcher.removeViewAt(1);

                trackFilterCancel();
            }
            else {
                Analytics2.getInstance().trackButton(getActivity(), ButtonId.BUTTON_CANCEL, null);

                popupWindow.dismiss();
                filterShowing = false;
                clearTempState();
            }

            return true;
        }

        Intent active;
        BaseActDialog act = (BaseActDialog) getActivity();

        if ((act != null) && (act.pendingIntent != null)) {
            active = act.pendingIntent;
        }
        else {
            active = getActivity().getIntent();
        }

        // Needs more than one stored layout, so the first layout is never popped here.
        if (PageLayoutHolder.contains(active) && PageLayoutHolder.size(active) > 1) {
            showLoadingOverlay();

            // Restore the previously saved page layout intent.
            PageLayoutHolder.restorePrevious(active);
            PageLayout restoredPageLayout = PageLayoutHolder.get(active);

            // Restore previous search/navigation request.
            HomeIntentBuilder builder = new ContentIntentBuilder(active);
            // The intent is rewritten from the restored layout so later paging and filtering use
            // its search, sort and refinement.
            builder.setSearch(restoredPageLayout.getIsSearchRequest());
            builder.setSortType(restoredPageLayout.getProductGridSortType());
            builder.setRefinement(restoredPageLayout.getRefinement());
            builder.setSearchTerm(restoredPageLayout.getSearchTerm());

            // Renders the restored layout without refetching; with exactly one product it opens
            // that product's page.
            renderGridLayout(false);

            return true;
        }

        return false;
    }

    /**
     * Renders, fetching the layout only when none is stored for the activity's intent; always
     * returns true.
     */
    protected boolean loadIntentOrDefault() {
        // Refresh the page layout when none is stored for the intent.
        boolean isIntentOnBackStack = PageLayoutHolder.contains(getActivity().getIntent());
        renderGridLayout(!isIntentOnBackStack);

        return true;
    }

    /**
     * Renders the layout stored for the active intent, adding the no-results text when flagged; it
     * fetches a new layout when asked to or when none is stored, otherwise it checks for an email
     * prompt and applies the stored one.
     */
    protected void renderGridLayout(boolean refreshPageLayout) {
        final PageLayout pLayout;

        BaseActDialog act = (BaseActDialog) getActivity();

        if (act != null && act.pendingIntent != null) {
            pLayout = PageLayoutHolder.get(act.pendingIntent);
        }
        else {
            pLayout = PageLayoutHolder.get(getActivity().getIntent());
        }

        // Show the no-results header.
        if ((pLayout != null) && (pLayout.getIsNoResultsGrid()) == true) {

            // The no-results text replaces the count button or title.
            resultsContainer.removeAllViews();

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            headerText = new SansTextView(getActivity(), false, textScale);
            // The fixed id lets the second line be placed below this one.
            headerText.setId(561403);
            headerText.setTextSize(9);
            headerText.setTextColor(Color.WHITE);
            headerText.setGravity(Gravity.LEFT);
            headerText.setClickable(false);
            headerText.setFocusable(false);
            String message = String.format("NO RESULTS FOUND FOR \"%s\"", UrlCoder.decodeUrl(pLayout.getSearchTerm()));
            headerText.setText(message);

            int px = ScreenScaleHelper.scaleInt(10);
            int py = ScreenScaleHelper.scaleInt(12);

            headerText.setFocusableInTouchMode(false);
            headerText.setPadding(px, py, px, py);

            resultsContainer.addView(headerText, lp);

            SansTextView headerText2 = new SansTextView(getActivity(), false, textScale);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            headerText2.setTextSize(9);
            headerText2.setGravity(Gravity.LEFT);
            headerText2.setClickable(false);
            headerText2.setFocusable(false);

            String message2 = "WE CAN'T FIND WHAT YOU ARE SEARCHING FOR BUT HERE ARE OUR BEST-SELLERS WE COULDN'T LET YOU MISS.";
            Spannable spanText = new SpannableString(message2);
            // Colours the first 40 characters, exactly "WE CAN'T FIND WHAT YOU ARE SEARCHING FOR",
            // and leaves the rest in the default colour.
            spanText.setSpan(new ForegroundColorSpan(DimensionResources.getSpacingPadding(getActivity())), 0, 40, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            headerText2.setText(spanText);
            headerText2.setBackgroundColor(DimensionResources.getSpacingInset(getActivity()));
            int p1 = ScreenScaleHelper.scaleInt(10);
            int p2 = ScreenScaleHelper.scaleInt(12);

            headerText2.setFocusableInTouchMode(false);
            headerText2.setPadding(p1, p2, p1, p2);

            lp2.addRule(RelativeLayout.BELOW, 561403);

            resultsContainer.addView(headerText2, lp2);
        }

        if (refreshPageLayout || pLayout == null) {
            loadPageLayout();
        }
        else {
            // The stored layout's promo id is used for the email prompt and for later requests.
            promoId = pLayout.getPromoId();

            Response.Listener<ShowEmailPrompt> promptListener = new Response.Listener<ShowEmailPrompt>() {
                @Override
                public void onResponse(ShowEmailPrompt promptEmail) {
                    if (promptEmail != null && promptEmail.getShowEmailCapture() == true) {
                        try {
                            Activity activity = getActivity();
                            FragmentManager manager = getParentFragmentManager();
                            // The dialog is shown only while the activity is alive and a manager
                            // is available; a state error from show is logged.
                            if ((manager != null) && (activity != null) && (activity.isFinishing() == false)) {
                                GrabEmailDialogFragment.newInstance(promptEmail.getEmailAddress(), promoId).show(manager, "fragment_email");
                            }
                        }
                        catch (IllegalStateException ise) {
                            Logger.exception("ProductGridBaseFragment", ise);
                        }
                    }
                }
            };

            Response.ErrorListener respError = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.exception("ProductGridBaseFragment", error);
                }
            };

            EmailSignupService.checkEmailPrompt(getActivity(), promoId, promptListener, respError);

            // Passes showResults false because the layout is already stored, and enables the
            // single-product launch.
            handlePageLayout(pLayout, false, true);
        }
    }

    protected abstract void loadPromoUrl(String promoUrl);

    protected abstract boolean handleProductList(ProductList productList);

    protected abstract View createContentView();

    protected abstract void setProductWidgets(ArrayList widgets);

    protected abstract void hidePromo();

    /**
     * Reloads the web view, then runs script that sets the content wrapper to auto height and
     * passes its height to a JavaScript bridge object.
     */
    protected void reloadWebView() {
        if (webViewContainer != null) {
            webViewContainer.getWebView().reload();

            webViewContainer.getWebView().loadUrl("javascript:HSNShopApp.resize($('#content-wrapper').css('height','auto').height())");
        }
    }

    /**
     * Replaces the main filter list's rows and dismisses the spinner; nothing happens when the
     * list has no adapter.
     */
    public void updateAdapter(List<GridFilterListItem> items) {
        ArrayAdapter adapter = (GridFilterListAdapter) listView.getAdapter();

        if (adapter != null) {
            adapter.clear();
            adapter.addAll(items);
            hideProgress();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Refresh the page layout when none is stored for the intent.
        boolean refreshPageLayout = !PageLayoutHolder.contains(getActivity().getIntent());
        renderGridLayout(refreshPageLayout);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A failed cast leaves callback null.
            callback = (GridCallback) activity;
        }
        catch (ClassCastException e) {
            // Nothing to do, activity does not implement callback.
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen metrics are refreshed before the web view reloads and measures itself.
        ScreenMetrics.refreshScreen();
        reloadWebView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        textScale = ScreenScaleHelper.getPortMultiplier();

        clickTracker = new ProductWidgetTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(LayoutIds.productGridFragment, container, false);

        FrameLayout tabContent = (FrameLayout) rootView.findViewById(ViewIds.tabContent);
        loadingOverlay = rootView.findViewById(ViewIds.loadingOverlay);

        // The grid frame goes into the tab content of the inflated root.
        RelativeLayout layout = buildLayout();

        tabContent.addView(layout);

        return rootView;
    }

    /**
     * Receives a content height from the web page and sets the web view's height to it in pixels.
     */
    @JavascriptInterface
    public void resize(final float height) {
        Activity activity = getActivity();

        if (activity != null && isAdded()) {
            // Bridge calls arrive off the main thread, so the layout change is posted to the UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Context context = getActivity();

                    if (context != null && webViewContainer != null) {
                        Resources r = context.getResources();
                        // Height is scaled by the display density; 500 at density 2.0 gives 1000
                        // px, and the width is the full screen width.
                        webViewContainer.setLayoutParams(new AbsListView.LayoutParams(r.getDisplayMetrics().widthPixels, (int) (height * r.getDisplayMetrics().density)));
                    }
                }
            });
        }
    }
}
