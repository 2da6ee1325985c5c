/*
 * Builds endpoint URLs as strings by formatting values onto SiteConfig.getBaseUrl(), covering
 * account and checkout pages plus the page-layout, product, search and settings API paths. Each
 * value is inserted as given by String.format, so a null argument becomes the text "null" and any
 * escaping must happen before the call. Listing and search builders add paging, sort, promo and
 * store query parameters, each optional one only when its value is present.
 */
package app.urls;

import android.text.TextUtils;

import com.zennetor.android.library.enumerator.ProductGridSortType;

import app.util.StringUtils;

import config.SiteConfig;

public abstract class UrlBuilder {
    public static String addFavoriteUrl(Integer productId) {
        return String.format("%s/account/favorites/add-remove-favorite-product?productId=%s", SiteConfig.getBaseUrl(), productId);
    }

    /**
     * The page id sits before a fixed ?view=all query, so sort and promoid always join with '&'.
     * Example: pageId "p1", take 20, skip 40, null sort, empty promoId gives
     * base/api/page-layout/p1?view=all&skip=40&take=20.
     */
    public static String allLayoutUrl(String pageId, int take, int skip, ProductGridSortType sortType, String promoId) {
        String url = String.format("%s/api/page-layout/%s", SiteConfig.getBaseUrl(), String.format("%s?view=all&skip=%s&take=%s", pageId, Integer.valueOf(skip), Integer.valueOf(take)));
        if (sortType != null) {
            url = String.format("%s&sort=%s", url, sortType.getSort());
        }
        if (!TextUtils.isEmpty(promoId)) {
            return String.format("%s&promoid=%s", url, promoId);
        }
        return url;
    }

    public static String bagUrl() {
        return String.format("%s/checkout/bag", SiteConfig.getBaseUrl());
    }

    public static String communicationPreferencesUrl() {
        return String.format("%s/myaccount/communicationpreferences", SiteConfig.getBaseUrl());
    }

    public static String creditCardUrl() {
        return String.format("%s/myaccount/creditcard/pc", SiteConfig.getBaseUrl());
    }

    public static String emailSignupUrl() {
        return String.format("%s/myaccount/compref/email-signup", SiteConfig.getBaseUrl());
    }

    public static String favoritesListUrl() {
        return String.format("%s/account/favorites", SiteConfig.getBaseUrl());
    }

    public static String favoritesUrl() {
        return String.format("%s/account/favorites/all-favorites/", SiteConfig.getBaseUrl());
    }

    public static String homeLayoutUrl() {
        return String.format("%s/api/page-layout/%s", SiteConfig.getBaseUrl(), "home");
    }

    public static String orderDetailUrl(String orderId) {
        return String.format("%s/myaccount/order-detail?orderNumber=%s&viewType=single", SiteConfig.getBaseUrl(), orderId);
    }

    public static String orderStatusUrl() {
        return String.format("%s/myaccount/order-status", SiteConfig.getBaseUrl());
    }

    public static String pageLayoutFiltersUrl(String itemId) {
        return String.format("%s/api/page-layout-filters/%s", SiteConfig.getBaseUrl(), itemId);
    }

    /**
     * Prefixes the id with "ID." in the path, unlike homeLayoutUrl and pagedLayoutUrl, which place
     * the id directly.
     */
    public static String pageLayoutUrl(String itemId) {
        return String.format("%s/api/page-layout/ID.%s", SiteConfig.getBaseUrl(), itemId);
    }

    /**
     * The timeout argument is written as the take parameter, and the first added parameter joins
     * with '&' when the URL already contains '?', otherwise with '?'.
     */
    public static String pagedLayoutUrl(String pageId, int timeout, int skip, String sort, String promoId) {
        String url = String.format("%s/api/page-layout/%s", SiteConfig.getBaseUrl(), pageId);
        // Example: pageId "sale?tag=a", skip 0, timeout 12 gives
        // .../page-layout/sale?tag=a&skip=0&take=12, while pageId "sale" gives
        // .../sale?skip=0&take=12.
        if (url.contains("?")) {
            url = String.format("%s&skip=%s&take=%s", url, Integer.valueOf(skip), Integer.valueOf(timeout));
        } else {
            url = String.format("%s?skip=%s&take=%s", url, Integer.valueOf(skip), Integer.valueOf(timeout));
        }
        // Sort is a raw string here, whereas the other listing builders take a ProductGridSortType
        // and use its getSort() value.
        if (!TextUtils.isEmpty(sort)) {
            url = String.format("%s&sort=%s", url, sort);
        }
        if (!TextUtils.isEmpty(promoId)) {
            return String.format("%s&promoid=%s", url, promoId);
        }
        return url;
    }

    public static String productDetailUrl(String productId) {
        return String.format("%s/api/product/detail/%s", SiteConfig.getBaseUrl(), productId);
    }

    /**
     * Same query assembly as pagedLayoutUrl, with the list guid in the path and sort added only
     * for a non-null sortType.
     */
    public static String productListUrl(String guid, int timeout, int skip, ProductGridSortType sortType, String promoId) {
        String url = String.format("%s/api/product/list/%s", SiteConfig.getBaseUrl(), guid);
        if (url.contains("?")) {
            url = String.format("%s&skip=%s&take=%s", url, Integer.valueOf(skip), Integer.valueOf(timeout));
        } else {
            url = String.format("%s?skip=%s&take=%s", url, Integer.valueOf(skip), Integer.valueOf(timeout));
        }
        if (sortType != null) {
            url = String.format("%s&sort=%s", url, sortType.getSort());
        }
        if (!TextUtils.isEmpty(promoId)) {
            return String.format("%s&promoid=%s", url, promoId);
        }
        return url;
    }

    /**
     * Puts take before skip, the reverse of the layout builders; site becomes a trailing store
     * parameter only when StringUtils.isNullOrEmpty reports it non-empty.
     */
    public static String productSearchUrl(String query, String site, int timeout, int skip, ProductGridSortType sortType, String promoId) {
        String url = String.format("%s/api/search-products/%s", SiteConfig.getBaseUrl(), query);
        String url2 = String.format("%s?take=%s&skip=%s", url, Integer.valueOf(timeout), Integer.valueOf(skip));
        if (sortType != null) {
            url2 = String.format("%s&sort=%s", url2, sortType.getSort());
        }
        return !StringUtils.isNullOrEmpty(site) ? String.format("%s&store=%s", url2, site) : url2;
    }

    public static String promotionCaptureEmailUrl() {
        return String.format("%s/api/email/promotion-capture-email", SiteConfig.getBaseUrl());
    }

    public static String promotionValidateCustomerUrl() {
        return String.format("%s/api/email/promotion-validate-customer", SiteConfig.getBaseUrl());
    }

    /**
     * Timeout is emitted as the take parameter; no skip or sort is added.
     */
    public static String recentlyOnAirUrl(int timeout) {
        return String.format("%s/api/product/list/recentlyonair?take=%s", SiteConfig.getBaseUrl(), Integer.valueOf(timeout));
    }

    /**
     * Store is the first query parameter here, so it joins with '?' rather than '&'.
     */
    public static String searchFiltersUrl(String id, String store) {
        String url = String.format("%s/api/search-filters/%s", SiteConfig.getBaseUrl(), id);
        return !StringUtils.isNullOrEmpty(store) ? String.format("%s?store=%s", url, store) : url;
    }

    /**
     * Same shape as productSearchUrl under /api/search/; e.g. id "shoes", site "", timeout 30,
     * skip 0, null sort gives base/api/search/shoes?take=30&skip=0.
     */
    public static String searchUrl(String id, String site, int timeout, int skip, ProductGridSortType sortType, String promoId) {
        String url = String.format("%s/api/search/%s", SiteConfig.getBaseUrl(), id);
        String url2 = String.format("%s?take=%s&skip=%s", url, Integer.valueOf(timeout), Integer.valueOf(skip));
        if (sortType != null) {
            url2 = String.format("%s&sort=%s", url2, sortType.getSort());
        }
        return !StringUtils.isNullOrEmpty(site) ? String.format("%s&store=%s", url2, site) : url2;
    }

    public static String settingsUrl() {
        return String.format("%s/api/settings", SiteConfig.getBaseUrl());
    }

    public static String statusUrl() {
        return String.format("%s/account/status", SiteConfig.getBaseUrl());
    }

    public static String suggestiveSearchUrl(String url, String origin) {
        String searchUrl = String.format("%s/api/search-suggestive/%s", SiteConfig.getBaseUrl(), url);
        // A non-empty origin is appended after a literal "?=".
        return StringUtils.isNullOrEmpty(origin) ? searchUrl : String.format("%s?=%s", searchUrl, origin);
    }
}
