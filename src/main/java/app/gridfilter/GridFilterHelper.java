/*
 * Turns a GridFilters response into row models for a filter screen and turns the user's selections
 * back into a refinement string. fetchFilters loads GridFilters through the shared request queue
 * and hands it to a FilterCallback. buildFilterListItems then makes the top-level rows, and
 * buildDetailItems or buildCategoryFilters make the option rows for one filter. toggleItem flips
 * selected flags in place on that same GridFilters object, and getSelectedIds and
 * buildRefinementPath read those flags, so toggles must come before a path is built.
 */
package app.gridfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.callback.FilterCallback;
import image.ImageHelper;
import logging.Logger;
import app.network.AuthHeaders;
import app.network.RequestQueues;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.enumerator.GridFilterListItemType;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.models.gridfilter.GridFilterDetailListItem;
import com.zennetor.android.library.models.gridfilter.GridFilterListItem;
import com.zennetor.android.library.models.pagelayout.CategoryChain;
import com.zennetor.android.library.models.pagelayout.Filter;
import com.zennetor.android.library.models.pagelayout.FilterItem;
import com.zennetor.android.library.models.pagelayout.GridFilters;

import app.request.retry.GsonRequest;
import app.tracking2.InputValidator;
import app.urls.UrlBuilder;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public abstract class GridFilterHelper {
    /**
     * Parent category chains come first as non-child rows, then every item of filter as child
     * rows. A chain whose id matches an item id, ignoring case, is skipped so it is not listed
     * twice. A row is selected when its id equals selectedRefinement ignoring case, so a null
     * selectedRefinement selects nothing. Positions index each source list, so skipped chains
     * leave gaps and item positions restart at 0.
     */
    public static List buildCategoryFilters(Filter filter, String selectedRefinement, String refinement, List parentCategoryChains) {
        List<GridFilterDetailListItem> detailItems = new ArrayList<GridFilterDetailListItem>();
        List<FilterItem> filterItems = filter.getFilterItems();
        int position = 0;

        // Add the parent category chains that are not filter items
        if (parentCategoryChains != null) {
            for (position = 0; position < parentCategoryChains.size(); position++) {
                CategoryChain chain = (CategoryChain) parentCategoryChains.get(position);
                if (containsId(filterItems, chain.getId())) {
                    continue;
                }
                GridFilterDetailListItem detailItem = new GridFilterDetailListItem();
                detailItem.setDisplayName(chain.getName());
                detailItem.setId(chain.getId());
                detailItem.setIsChild(false);
                detailItem.setPosition(position);
                if (chain.getId().equalsIgnoreCase(selectedRefinement)) {
                    detailItem.setIsSelected(true);
                }

                // Remove the last refinement part that the validator matches
                List<String> parts = new LinkedList<String>(Arrays.asList(refinement.toUpperCase().split("-")));
                int index = -1;
                int current = 0;
                for (String part: parts) {
                    if (InputValidator.containsLetter(part)) {
                        index = current;
                    }
                    current++;
                }
                // Example: refinement "12-ab-34" gives the parts 12, AB and 34. If only AB
                // matches, it is removed, and a chain with id C7 gets "12-34-C7". If no part is
                // left, the refinement is the chain id alone.
                if (index >= 0) {
                    parts.remove(index);
                }

                if (parts.size() > 0) {
                    detailItem.setRefinement(String.format("%s-%s", TextUtils.join("-", parts), chain.getId()));
                } else {
                    detailItem.setRefinement(chain.getId());
                }
                detailItems.add(detailItem);
            }
        }

        // Add the filter items
        for (position = 0; position < filterItems.size(); position++) {
            FilterItem filterItem = (FilterItem) filterItems.get(position);
            GridFilterDetailListItem detailItem = new GridFilterDetailListItem();
            detailItem.setId(filterItem.getId());
            detailItem.setRefinement(filterItem.getRefinement());
            detailItem.setDisplayName(filterItem.getName());
            detailItem.setIsChild(true);
            detailItem.setPosition(position);
            if (filterItem.getId().equalsIgnoreCase(selectedRefinement)) {
                detailItem.setIsSelected(true);
            }
            detailItems.add(detailItem);
        }
        return detailItems;
    };

    /**
     * Appends the ids selected in filters to currentRefinements with a '-' between them, leaving
     * out whichever side is empty. For example, "10-20" with selected ids 30 and 40 gives
     * "10-20-30-40". Ids already present are not removed, so a repeated id appears twice, and
     * currentRefinements must be non-null.
     */
    public static String buildRefinementPath(GridFilters filters, String currentRefinements) {
        String newRefinements = getSelectedIds(filters);
        return newRefinements.length() == 0 ? currentRefinements : currentRefinements.length() == 0 ? newRefinements : String.format("%s-%s", currentRefinements, newRefinements);
    }

    /**
     * Joins the ids of selected items with '-' across every filter in order, so ids 5 and 9 become
     * "5-9". With no selection the result is the empty string, which buildRefinementPath treats as
     * nothing to add.
     */
    public static String getSelectedIds(GridFilters filters) {
        String refinementPath = "";
        for (Filter filter: filters.getFilters()) {
            for (FilterItem filterItem: filter.getFilterItems()) {
                if (filterItem.getIsSelected()) {
                    if (refinementPath.length() == 0) {
                        refinementPath = filterItem.getId();
                    } else {
                        refinementPath = String.format("%s-%s", refinementPath, filterItem.getId());
                    }
                }
            }
        }
        return refinementPath;
    }

    /**
     * The list always starts with a sort row and a spacer row, and filter rows follow only when
     * filters and its list are non-null. The sort row shows the enum's toString and carries
     * getSort() as its value, with Featured used when sort is null.
     */
    public static List buildFilterListItems(GridFilters filters, ProductGridSortType sort, String defaultDepartment) {
        List<GridFilterListItem> listItems = new ArrayList<GridFilterListItem>();
        GridFilterListItem sortListItem = new GridFilterListItem();
        sortListItem.setDisplayName("Sort");
        sortListItem.setProductGridListItemType(GridFilterListItemType.Sort);

        ProductGridSortType sortType = sort;
        sortType = sortType == null ? ProductGridSortType.Featured : sortType;
        sortListItem.setSelectedItems(sortType.toString());
        sortListItem.setSelectedValues(sortType.getSort());
        listItems.add(sortListItem);

        // Add the spacer between the sort and filters sections
        GridFilterListItem spacerListItem = new GridFilterListItem();
        spacerListItem.setProductGridListItemType(GridFilterListItemType.Spacer);
        listItems.add(spacerListItem);

        if (filters != null && filters.getFilters() != null) {
            for (int i = 0; i < filters.getFilters().size(); i++) {
                GridFilterListItem listItem = new GridFilterListItem();
                Filter filter = (Filter) filters.getFilters().get(i);
                listItem.setProductGridListItemType(GridFilterListItemType.Filter);
                listItem.setDisplayName(filter.getFilterName());
                // Position is the index in filters.getFilters(), not in the returned list, which
                // has two extra rows at the top.
                listItem.setPosition(i);
                // The departments row, matched ignoring case, shows the current category path and
                // falls back to defaultDepartment when that path is empty. If both are empty, it
                // shows an empty string.
                if (filter.getFilterName().equalsIgnoreCase("departments")) {
                    String joinedNames = joinCategoryNames(filters.getCategoryChains());
                    if (joinedNames.length() == 0) {
                        if (!StringUtils.isNullOrEmpty(defaultDepartment)) {
                            joinedNames = defaultDepartment;
                        }
                    }
                    listItem.setSelectedItems(joinedNames);
                } else {
                    listItem.setSelectedItems(joinSelectedNames(filter));
                }
                listItems.add(listItem);
            }
        }
        return listItems;
    }

    /**
     * Selection here comes from each item's own flag, unlike buildCategoryFilters, which compares
     * ids with a given refinement.
     */
    public static List buildDetailItems(Filter filter) {
        List<GridFilterDetailListItem> listItems = new ArrayList<GridFilterDetailListItem>();
        List<FilterItem> filterItems = filter.getFilterItems();
        for (int i = 0; i < filterItems.size(); i++) {
            FilterItem filterItem = (FilterItem) filterItems.get(i);
            GridFilterDetailListItem listItem = new GridFilterDetailListItem();
            listItem.setId(filterItem.getId());
            listItem.setRefinement(filterItem.getRefinement());
            listItem.setDisplayName(filterItem.getName());
            listItem.setIsChild(true);
            listItem.setPosition(i);
            // A non-empty image string is passed to ImageHelper.decodeScaled with 20 and 20. A
            // null result leaves the row without an image.
            if (!StringUtils.isNullOrEmpty(filterItem.getImage())) {
                Bitmap decodedImage = ImageHelper.decodeScaled(filterItem.getImage(), 20, 20);
                if (decodedImage != null) {
                    listItem.setColorImage(decodedImage);
                }
            }

            listItem.setIsSelected(filterItem.getIsSelected());
            listItems.add(listItem);
        }
        return listItems;
    }

    /**
     * Returns the first filter named departments ignoring case, or null when there is none. Unlike
     * buildFilterListItems, it needs getFilters() to be non-null.
     */
    public static Filter findDepartmentsFilter(GridFilters filters) {
        for (Filter filter: filters.getFilters()) {
            if (filter.getFilterName().equalsIgnoreCase("departments")) {
                return filter;
            }
        }
        return null;
    }

    /**
     * Joins the chain names with " > ", so Women then Shoes gives "Women > Shoes". A null or empty
     * list gives the empty string.
     */
    private static String joinCategoryNames(List categories) {
        String joinedNames = "";
        if (categories != null) {
            for (CategoryChain category : (List<CategoryChain>) categories) {
                if (joinedNames.length() == 0) {
                    joinedNames = category.getName();
                } else {
                    joinedNames = String.format("%s > %s", joinedNames, category.getName());
                }
            }
        }
        return joinedNames;
    }

    /**
     * Joins the names of selected items with ", ", giving the empty string when none is selected.
     */
    private static String joinSelectedNames(Filter filter) {
        String joinedNames = "";
        for (FilterItem filterItem: filter.getFilterItems()) {
            if (filterItem.getIsSelected()) {
                if (joinedNames.length() == 0) {
                    joinedNames = filterItem.getName();
                } else {
                    joinedNames = String.format("%s, %s", joinedNames, filterItem.getName());
                }
            }
        }
        return joinedNames;
    }

    private static boolean containsId (List with, String id) {
        for (FilterItem item: (List<FilterItem>)with) {
            if (item.getId().equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Search requests build the URL from refinementString and longDesc, and page layout requests
     * use longDesc alone. The method returns once the request is queued, before any response.
     */
    public static void fetchFilters(Context ctx, String longDesc, String refinementString, boolean isSearch, final FilterCallback callback) {
        String url = isSearch ?
                UrlBuilder.searchFiltersUrl(refinementString, longDesc) :
                UrlBuilder.pageLayoutFiltersUrl(longDesc);

        final GsonRequest<GridFilters> request = new GsonRequest<GridFilters>(
                url,
                GridFilters.class, AuthHeaders.getHeaders(),
                new Response.Listener<GridFilters>() {
                    @Override
                    public void onResponse(GridFilters filters) {
                        // A successful response with a null body calls neither onLoaded nor
                        // onError, so the caller hears nothing. A null callback is allowed on both
                        // paths.
                        if (filters != null) {
                            if (callback != null) {
                                callback.onLoaded(filters);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
        RequestQueues.getInstance(ctx).add(request);
    }

    /**
     * filterIndex is one-based, so 1 addresses the first filter, while itemIndex is zero-based. An
     * out-of-range index or a null list throws inside the try, is logged, and leaves every item
     * unchanged.
     */
    public static void toggleItem(GridFilters filters, int filterIndex, int itemIndex) {
        if (filters != null) {
            try {
                Filter filter = filters.getFilters().get(filterIndex - 1);
                if (filter != null) {
                    FilterItem item = filter.getFilterItems().get(itemIndex);
                    if (item != null) {
                        item.toggleSelected();
                    }
                }
            } catch (Exception ex) {
                Logger.error("GridFilterHelper", ex);
            }
        }
    }
}
