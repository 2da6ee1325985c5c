/*
 * Checks the address strings UrlBuilder and UrlParams build from the static site URL in SiteConfig
 * and the static test values in TestSettings. Those values persist between calls, so each test
 * sets what it needs first.
 */
package app.urls;

import static org.junit.Assert.assertEquals;

import app.context.AppContextHolder;
import app.tracking2.UrlParams;

import com.zennetor.android.library.enumerator.ProductGridSortType;

import config.SiteConfig;
import config.TestSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlBuilderTest {

    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void urlsHangOffTheConfiguredSite() {
        // Before any setUrl, the default site is used.
        assertEquals("https://www.shop.example/api/settings", UrlBuilder.settingsUrl());
        // The trailing slash of the configured URL is not doubled in the built paths.
        SiteConfig.setUrl("http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/api/page-layout/home", UrlBuilder.homeLayoutUrl());
        assertEquals("http://127.0.0.1:8080/api/page-layout/ID.42", UrlBuilder.pageLayoutUrl("42"));
    }

    @Test
    public void pagingSortAndPromoParameters() {
        SiteConfig.setUrl("http://site");
        // Parameters come in the order view, skip, take, sort, promoid, and PriceLowToHigh is
        // written as "price-asc".
        assertEquals("http://site/api/page-layout/abc?view=all&skip=40&take=20&sort=price-asc&promoid=P1",
                UrlBuilder.allLayoutUrl("abc", 20, 40, ProductGridSortType.PriceLowToHigh, "P1"));
        // A null sort and an empty promo id are both left out.
        assertEquals("http://site/api/page-layout/abc?view=all&skip=0&take=12",
                UrlBuilder.allLayoutUrl("abc", 12, 0, null, ""));
        // The id already carries a query, so paging joins it with "&"; here the sort is passed as
        // text.
        assertEquals("http://site/api/page-layout/abc?view=all&skip=12&take=12&sort=newest",
                UrlBuilder.pagedLayoutUrl("abc?view=all", 12, 12, "newest", null));
        // Search puts take before skip, writes the default sort as "featured" and appends the
        // store.
        assertEquals("http://site/api/search/red?take=24&skip=0&sort=featured&store=outlet",
                UrlBuilder.searchUrl("red", "outlet", 24, 0, ProductGridSortType.getDefault(), null));
        assertEquals("http://site/api/search-filters/7", UrlBuilder.searchFiltersUrl("7", ""));
    }

    @Test
    public void testSettingsAddAbAndPreviewParameters() {
        // With no test id set, the URL comes back unchanged.
        assertEquals("http://site/p", UrlParams.appendAbTestParam("http://site/p"));
        TestSettings.setTestId("a b");
        TestSettings.setDateTime("2026-01-02");
        // The id is form-encoded, so its space becomes "+".
        assertEquals("http://site/p?ab_cd=a+b", UrlParams.appendAbTestParam("http://site/p"));
        // An existing query makes the preview value join with "&".
        assertEquals("http://site/p?x=1&preview_dt=2026-01-02", UrlParams.appendPreviewParam("http://site/p?x=1"));
    }
}
