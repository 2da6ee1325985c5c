/*
 * Wraps page-layout URLs from UrlBuilder in two UrlParams steps, the preview appender first and
 * the A/B-test appender second.
 */
package app.urls;

import app.tracking2.UrlParams;

public abstract class EncodedUrls {
    /**
     * Passed as the take value for paged layouts, so each page asks for 12 items.
     */
    public static int getDefaultTimeout() {
        return 12;
    }

    public static String encodedPageLayoutUrl(String pageId) {
        return UrlParams.appendAbTestParam(UrlParams.appendPreviewParam(UrlBuilder.pageLayoutUrl(pageId)));
    }

    public static String encodedHomeUrl() {
        return UrlParams.appendAbTestParam(UrlParams.appendPreviewParam(UrlBuilder.homeLayoutUrl()));
    }

    /**
     * Example: pageId "sale", skip 24, sort "price" gives
     * .../api/page-layout/sale?skip=24&take=12&sort=price before both appenders run.
     */
    public static String encodedPagedUrl(String pageId, int skip, String sort, String categoryId) {
        return UrlParams.appendAbTestParam(UrlParams.appendPreviewParam(UrlBuilder.pagedLayoutUrl(pageId, getDefaultTimeout(), skip, sort, categoryId)));
    }
}
