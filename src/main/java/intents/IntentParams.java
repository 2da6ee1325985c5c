/*
 * Each get and set pair maps to one fixed "extra_" key on the wrapped intent. When an extra is
 * absent, getters give null for strings, 0 for ints and false for booleans. Several setters share
 * a key, so the last write wins, and a value can be read back under a name other than the one that
 * set it.
 */
package intents;

import android.content.Intent;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductGridSortType;

import java.util.ArrayList;

/**
 * Reads and writes the app's navigation parameters as extras of an Intent. The intent builders
 * share these accessors and keys, so any of them reads what another wrote on the same intent.
 */
public class IntentParams {
    /**
     * The page a screen opens: a refinement, link, path, query, keyword or redirect key names this
     * one value, each under the name its opener gives it.
     */
    private static final String PAGE = "extra_refinement";

    /**
     * Held by reference and never copied: getIntent returns this same intent with every change,
     * and two wrappers on one intent see each other's writes.
     */
    protected final Intent intent;

    public IntentParams(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Link, query, refinement and path all read PAGE, so each returns whatever any PAGE setter
     * stored last; e.g. setKeyword("shoes") then getLink() gives "shoes".
     */
    public String getLink() {
        return intent.getStringExtra(PAGE);
    }

    public void setLink(String value) {
        intent.putExtra(PAGE, value);
    }

    public String getName() {
        return intent.getStringExtra("extra_name");
    }

    public void setName(String value) {
        intent.putExtra("extra_name", value);
    }

    public String getQuery() {
        return intent.getStringExtra(PAGE);
    }

    public void setQuery(String value) {
        intent.putExtra(PAGE, value);
    }

    public String getDisplayQuery() {
        return intent.getStringExtra("extra_displayQuery");
    }

    /**
     * Writes extra_displayQuery, the key getDisplayQuery reads.
     */
    public void setUserQuery(String value) {
        intent.putExtra("extra_displayQuery", value);
    }

    public String getSearchTerm() {
        return intent.getStringExtra("extra_searchTerm");
    }

    public void setSearchTerm(String value) {
        intent.putExtra("extra_searchTerm", value);
    }

    public String getSearchType() {
        return intent.getStringExtra("extra_searchType");
    }

    /**
     * Writes extra_searchType, the key getSearchType reads.
     */
    public void setSearchDataKey(String value) {
        intent.putExtra("extra_searchType", value);
    }

    public String getRefinement() {
        return intent.getStringExtra(PAGE);
    }

    public void setRefinement(String value) {
        intent.putExtra(PAGE, value);
    }

    public String getPromoId() {
        return intent.getStringExtra("extra_promoId");
    }

    public void setPromoId(String value) {
        intent.putExtra("extra_promoId", value);
    }

    public String getSource() {
        return intent.getStringExtra("extra_source");
    }

    public void setSource(String value) {
        intent.putExtra("extra_source", value);
    }

    public String getUrl() {
        return intent.getStringExtra("extra_url");
    }

    public void setUrl(String value) {
        intent.putExtra("extra_url", value);
    }

    public String getHtml() {
        return intent.getStringExtra("extra_html");
    }

    /**
     * True once the key is present, even if its value is null; getHtml then still returns null.
     */
    public boolean hasHtml() {
        return intent.hasExtra("extra_html");
    }

    public String getCategory() {
        return intent.getStringExtra("extra_category");
    }

    public void setCategory(String value) {
        intent.putExtra("extra_category", value);
    }

    public void setSubCategory(String value) {
        intent.putExtra("extra_subCategory", value);
    }

    public String getPath() {
        return intent.getStringExtra(PAGE);
    }

    public void setPath(String value) {
        intent.putExtra(PAGE, value);
    }

    public void setDestination(String value) {
        intent.putExtra("extra_destination", value);
    }

    /**
     * Writes PAGE, replacing any link, query, refinement, path or keyword set before.
     */
    public void setRedirectKey(String value) {
        intent.putExtra(PAGE, value);
    }

    /**
     * Same key as setSearchTerm, so each replaces the other.
     */
    public void setTerm(String value) {
        intent.putExtra("extra_searchTerm", value);
    }

    public void setKeyword(String value) {
        intent.putExtra(PAGE, value);
    }

    public void setFilter(String value) {
        intent.putExtra("extra_filter", value);
    }

    /**
     * Same key as setSortType.
     */
    public void setSort(ProductGridSortType value) {
        intent.putExtra("extra_sortType", value);
    }

    public void setType(String value) {
        intent.putExtra("extra_type", value);
    }

    public String getTitle() {
        return intent.getStringExtra("extra_title");
    }

    public void setTitle(String value) {
        intent.putExtra("extra_title", value);
    }

    public String getSlug() {
        return intent.getStringExtra("extra_slug");
    }

    public void setSlug(String value) {
        intent.putExtra("extra_slug", value);
    }

    public String getVideoUrl() {
        return intent.getStringExtra("extra_videoUrl");
    }

    public void setVideoUrl(String value) {
        intent.putExtra("extra_videoUrl", value);
    }

    public String getVideoId() {
        return intent.getStringExtra("extra_videoId");
    }

    public void setVideoId(String value) {
        intent.putExtra("extra_videoId", value);
    }

    public String getImageUrl() {
        return intent.getStringExtra("extra_imageUrl");
    }

    public void setImageUrl(String value) {
        intent.putExtra("extra_imageUrl", value);
    }

    public String getReferrer() {
        return intent.getStringExtra("extra_referrer");
    }

    public void setReferrer(String value) {
        intent.putExtra("extra_referrer", value);
    }

    public String getDeepLinkParams() {
        return intent.getStringExtra("extra_deepLinkParams");
    }

    public void setDeepLinkParams(String value) {
        intent.putExtra("extra_deepLinkParams", value);
    }

    public String getCmCg() {
        return intent.getStringExtra("extra_cmCg");
    }

    public String getLinkId() {
        return intent.getStringExtra("extra_linkId");
    }

    public void setLinkId(String value) {
        intent.putExtra("extra_linkId", value);
    }

    public String getFromSearchTerm() {
        return intent.getStringExtra("extra_fromSearchTerm");
    }

    public void setFromSearchTerm(String value) {
        intent.putExtra("extra_fromSearchTerm", value);
    }

    public String getPageLayout() {
        return intent.getStringExtra("extra_pageLayout");
    }

    public void setPageLayout(String value) {
        intent.putExtra("extra_pageLayout", value);
    }

    /**
     * Reads the same extra as getCategory, so setCategory sets both.
     */
    public String getCategoryId() {
        return intent.getStringExtra("extra_category");
    }

    /** The product's id, or 0 when the intent names none. */
    public int getProductId() {
        return intent.getIntExtra("extra_productId", 0);
    }

    /**
     * A null id writes nothing and leaves any earlier id in place, so isProductPage keeps its
     * earlier answer.
     */
    public void setProductId(Integer value) {
        if (value != null) {
            intent.putExtra("extra_productId", value.intValue());
        }
    }

    public int getHopCount() {
        // Stays 0 until setHopCount writes a value.
        return intent.getIntExtra("extra_hopCount", 0);
    }

    public void setHopCount(int value) {
        intent.putExtra("extra_hopCount", value);
    }

    public int getStackCount() {
        return intent.getIntExtra("extra_stackCount", 0);
    }

    public int getImageCount() {
        return intent.getIntExtra("extra_imageCount", 0);
    }

    /**
     * Shares extra_search with setFromSearch; isSearch reads whichever ran last.
     */
    public void setSearch(boolean value) {
        intent.putExtra("extra_search", value);
    }

    public boolean isSearch() {
        return intent.getBooleanExtra("extra_search", false);
    }

    public void setSearchDirect(boolean value) {
        intent.putExtra("extra_searchDirect", value);
    }

    public boolean isSearchDirect() {
        return intent.getBooleanExtra("extra_searchDirect", false);
    }

    public void setSuggestedSearch(boolean value) {
        intent.putExtra("extra_suggestedSearch", value);
    }

    public boolean isSuggestedSearch() {
        return intent.getBooleanExtra("extra_suggestedSearch", false);
    }

    public void setSuggestion(boolean value) {
        intent.putExtra("extra_suggestion", value);
    }

    public void setAnimated(boolean value) {
        intent.putExtra("extra_animated", value);
    }

    public boolean isAnimated() {
        return intent.getBooleanExtra("extra_animated", false);
    }

    public void setAutoScroll(boolean value) {
        intent.putExtra("extra_autoScroll", value);
    }

    public void setEnabled(boolean value) {
        intent.putExtra("extra_enabled", value);
    }

    public void setExternal(boolean value) {
        intent.putExtra("extra_external", value);
    }

    public void setFromDeeplink(boolean value) {
        intent.putExtra("extra_fromDeeplink", value);
    }

    public void setAllowBack(boolean value) {
        intent.putExtra("extra_allowBack", value);
    }

    public void setViewAll(Boolean value) {
        // A null value is stored as false, so the extra is written in every case and isViewAll
        // reads false.
        intent.putExtra("extra_viewAll", value != null && value);
    }

    public boolean isViewAll() {
        return intent.getBooleanExtra("extra_viewAll", false);
    }

    public void setFromSearch(Boolean value) {
        // Writes the flag isSearch reads, as setSearch does; null stores false.
        intent.putExtra("extra_search", value != null && value);
    }

    public LinkType getLinkType() {
        // Null when absent; a value of another type under this key fails the cast with a
        // ClassCastException.
        return (LinkType) intent.getSerializableExtra("extra_linkType");
    }

    public void setLinkType(LinkType value) {
        intent.putExtra("extra_linkType", value);
    }

    public ProductGridSortType getSortType() {
        // The default sort applies only when the key is missing; a key stored with a null value
        // returns null.
        return intent.hasExtra("extra_sortType") ? (ProductGridSortType) intent.getSerializableExtra("extra_sortType") : ProductGridSortType.getDefault();
    }

    public void setSortType(ProductGridSortType value) {
        intent.putExtra("extra_sortType", value);
    }

    /** The items are Parcelable (brand groups). */
    public void setItems(ArrayList value) {
        // Raw list: element types are not checked here, and getItems returns the list unchecked,
        // or null when it was never set.
        intent.putParcelableArrayListExtra("extra_items", value);
    }

    public ArrayList getItems() {
        return intent.getParcelableArrayListExtra("extra_items");
    }

    /** A product page is a web page for one product: the product id is set. */
    public boolean isProductPage() {
        // Checks for presence, not value, so setProductId(0) marks a product page while
        // setProductId(null) does not.
        return intent.hasExtra("extra_productId");
    }

    /** A special product page is the featured-product page, which names its slug or is enabled. */
    public boolean isSpecialProductPage() {
        // A non-null slug or setEnabled(true) is enough on its own; with no slug and enabled unset
        // or false, the result is false.
        return getSlug() != null || intent.getBooleanExtra("extra_enabled", false);
    }

    public boolean isDialog() {
        // False when the extra is absent.
        return intent.getBooleanExtra("extra_dialog", false);
    }
}
