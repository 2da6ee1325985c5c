/*
 * Sends searches to the search screen as the search box would, then checks which screen it starts
 * and what that screen shows. The search helper confirms the manifest routes the intent, builds
 * the screen and waits for the intent it starts. Shared helpers from DeepLinkScreensTest do the
 * waiting, the following of further screens and the reading of shown texts. The rule gives each
 * test the site whose catalogue answers the searches.
 */
package app.deeplink;

import static app.deeplink.DeepLinkScreensTest.awaitStarted;
import static app.deeplink.DeepLinkScreensTest.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.View;

import com.zennetor.android.library.activities.shared.HSNPreferencesActivity;
import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.activities.shared.SearchActivity;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.search2.SearchBase;
import config.SiteConfig;
import intents.IntentParams;
import resources.StringIds;
import site.SiteRule;

/** A search as the search box sends it to the search screen: its results come from the site's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Each test runs against the site this rule provides, and its baseUrl() is what page URLs are
     * compared with.
     */
    @Rule
    public final SiteRule site = new SiteRule();

    /** The search that the search box sends: the manifest routes it to the search screen. */
    private static Intent search(String query) throws InterruptedException {
        // Setting the package limits resolution to this app, so resolveActivity can only pick one
        // of its own screens.
        Intent intent = new Intent(Intent.ACTION_SEARCH).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(SearchManager.QUERY, query);
        // The screen is then built straight from the intent, so this check is what shows the
        // manifest really routes searches to it.
        assertEquals(SearchActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Robolectric.buildActivity(SearchActivity.class, intent).setup();
        // Returns the intent the search screen starts once the site has answered, and leaves it to
        // the caller to check which screen it names.
        return awaitStarted();
    }

    @Test
    public void termMatchingSeveralProductsShowsThemInTheGrid() throws Exception {
        Intent grid = search("glow lab");
        assertEquals(ProductGridListActivity.class.getName(), grid.getComponent().getClassName());
        String texts = shownTexts(Robolectric.buildActivity(ProductGridListActivity.class, grid).setup().get(), "Volume Mascara");
        // "(2 Products)" is the grid's count heading, so the term must match exactly two products,
        // one of them the serum.
        assertTrue(texts, texts.contains("(2 Products)") && texts.contains("Vitamin C Serum"));
    }

    @Test
    public void cancellingTheSearchOpensNoResults() throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "glow lab");
        // Only create() runs, which leaves the screen's dialog open for the test to answer.
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, intent).create().get();
        ArrayList<View> ok = new ArrayList<>();
        // The OK button is found by its text inside the latest dialog's window, since the test
        // holds no reference to the dialog.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, screen.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertTrue(screen.isFinishing());
        // The site's answer to the cancelled search opens no grid.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void termMatchingNothingShowsTheNoResultsGridWithOtherProducts() throws Exception {
        // A term matching nothing still starts the grid, which then shows other products under a
        // no-results heading.
        Intent grid = search("trampoline");
        assertEquals(ProductGridListActivity.class.getName(), grid.getComponent().getClassName());
        String texts = shownTexts(Robolectric.buildActivity(ProductGridListActivity.class, grid).setup().get(), "Wireless Earbuds");
        assertTrue(texts, texts.contains("NO RESULTS FOUND FOR \"trampoline\""));
    }

    @Test
    public void redirectedTermsEndOnTheirPages() throws Exception {
        // Today's special ends on the flagged product's page.
        Intent special = DeepLinkScreensTest.follow(search("special"), PageLayoutOrGridActivity.class);
        // The special search ends on the page of product 1003, found in the URL the followed
        // intent carries.
        assertTrue(new IntentParams(special).getUrl(), new IntentParams(special).getUrl().contains("/products/slug/1003"));
        // A department's name ends on its grid.
        Intent grid = DeepLinkScreensTest.follow(search("kitchen"), PageLayoutOrGridActivity.class);
        String texts = shownTexts(Robolectric.buildActivity(ProductGridListActivity.class, grid).setup().get(), "Nonstick Skillet");
        // The department grid must not hold a product from another department.
        assertTrue(texts, !texts.contains("Hydrating Face Cream"));
    }

    @Test
    public void settingsCodeOpensTheSettingsScreen() throws Exception {
        // The settings code is searched like any term, but it opens the preferences screen instead
        // of results.
        Intent settings = search("?951159?");
        assertEquals(HSNPreferencesActivity.class.getName(), settings.getComponent().getClassName());
        HSNPreferencesActivity screen = Robolectric.buildActivity(HSNPreferencesActivity.class, settings).setup().get();
        ListPreference server = (ListPreference) screen.findPreference(screen.getString(StringIds.serverPreferenceKey));
        // Choosing the second environment points the app at its base URL.
        server.getOnPreferenceChangeListener().onPreferenceChange(server, "1");
        assertEquals("https://qa1.shop.example", SiteConfig.getUrl());
    }

    @Test
    public void searchesComeBackAsSuggestionsWithTheSitesFromThreeLetters() throws Exception {
        // This search saves "glow lab" as a recent query before any suggestions are asked for.
        search("glow lab");
        Uri suggest = Uri.parse("content://" + SearchBase.getAuthority() + "/search_suggest_query");
        // With two letters only the saved search matches; at three letters the site's own
        // suggestions join it, after the saved one, and "mas" gives only a site suggestion because
        // the saved search does not match it.
        assertEquals(List.of("glow lab"), suggestions(suggest, "gl"));
        assertEquals(List.of("glow lab", "Glow Lab"), suggestions(suggest, "glo"));
        assertEquals(List.of("Volume Mascara"), suggestions(suggest, "mas"));
    }

    /** The texts offered for what was typed, once the recent search is saved. */
    private static List<String> suggestions(Uri uri, String typed) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart, until the provider returns any row, because the
        // recent query is saved in the background; an empty list comes back if nothing appears in
        // that time.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && texts.isEmpty(); i++) {
            // The typed text goes in as the selection argument, which the suggestion provider
            // reads as the query.
            try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, " ?", new String[]{typed}, null)) {
                while (cursor.moveToNext()) {
                    texts.add(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
                }
            }
            Thread.sleep(25);
        }
        return texts;
    }

    @Test
    public void termMatchingOneProductOpensItsPage() throws Exception {
        Intent page = search("earbuds");
        assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
        // A single match opens the product's page directly in the web view, and startsWith allows
        // anything after the product path.
        assertTrue(new IntentParams(page).getUrl(), new IntentParams(page).getUrl().startsWith(site.baseUrl() + "/products/slug/1016"));
    }
}
