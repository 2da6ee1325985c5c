package app.deeplink;

import static app.deeplink.DeepLinkScreensTest.awaitStarted;
import static app.deeplink.DeepLinkScreensTest.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.preference.ListPreference;

import com.zennetor.android.library.activities.shared.HSNPreferencesActivity;
import com.zennetor.android.library.activities.shared.SearchActivity;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import config.SiteConfig;
import intents.IntentParams;
import resources.StringIds;
import site.SiteStandIn;

/** A search as the search box sends it to the search screen: its results come from the site's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private SiteStandIn site;

    @Before
    public void setUp() throws Exception {
        site = SiteStandIn.start(0, new File("stubs/site"));
        SiteConfig.setUrl(site.baseUrl());
    }

    @After
    public void tearDown() {
        site.stop();
    }

    private static Intent search(String query) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        Robolectric.buildActivity(SearchActivity.class, intent).setup();
        return awaitStarted();
    }

    @Test
    public void termMatchingSeveralProductsShowsThemInTheGrid() throws Exception {
        Intent grid = search("glow lab");
        assertEquals(ProductGridListActivity.class.getName(), grid.getComponent().getClassName());
        String texts = shownTexts(Robolectric.buildActivity(ProductGridListActivity.class, grid).setup().get(), "Volume Mascara");
        assertTrue(texts, texts.contains("(2 Products)") && texts.contains("Vitamin C Serum"));
    }

    @Test
    public void settingsCodeOpensTheSettingsScreen() throws Exception {
        Intent settings = search("?951159?");
        assertEquals(HSNPreferencesActivity.class.getName(), settings.getComponent().getClassName());
        HSNPreferencesActivity screen = Robolectric.buildActivity(HSNPreferencesActivity.class, settings).setup().get();
        assertTrue(screen.findPreference(screen.getString(StringIds.serverPreferenceKey)) instanceof ListPreference);
    }

    @Test
    public void termMatchingOneProductOpensItsPage() throws Exception {
        Intent page = search("earbuds");
        assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
        assertTrue(new IntentParams(page).getUrl(), new IntentParams(page).getUrl().startsWith(site.baseUrl() + "/products/slug/1016"));
    }
}
