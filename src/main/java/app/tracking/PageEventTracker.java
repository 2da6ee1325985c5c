/*
 * Extends the base tracking contract with page-level events keyed mostly by plain strings: brand,
 * search, category, tag and screen views, page views and layouts, errors, button events and
 * completed orders.
 */
package app.tracking;

import com.zennetor.android.library.models.pagelayout.PageLayout;

import button.ButtonId;

public interface PageEventTracker extends AnalyticsBase {
    void trackBrand(String brandId, String filter, String from);

    void trackSearch(String address, String site, String searchTerm, String actualQuoteUrl);

    void trackPageLayout(String pageName, String contentId, PageLayout pageLayout, String brand);

    void trackError(String cause);

    void trackCategory(String categoryId, String breadcrumb, String siteSearchTerm);

    void trackPageView(String pageName, String contentId, String religion);

    void trackTag(String tagId, String pageId);

    void trackScreen(String screenName);

    /**
     * Every order figure, including cart value, subtotal and discount total, is passed as a
     * String, so callers format the numbers before the call and implementations receive them
     * unparsed.
     */
    void trackOrder(String orderId, String skuCommerceIds, String skuCommerceIdName, String cartValueWithoutShipping, String initialSubtotal, String cartEventCostGuideline, String amountDiscountTotal, String categoryId, String deliveryMethod, String storefrontName, String tenderNamesPayment, String tenderNamesBonus, String splitBag, String salesOrderNumber3, String pageType);

    void trackEvent(ButtonId buttonId, String page);
}
