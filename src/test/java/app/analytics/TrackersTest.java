/*
 * Drives the real app under Robolectric. It signs a customer in through the account repository,
 * follows a shop link from the splash screen to the product grid, then uses the grid's search box
 * and a search screen. The assertions read the event lists and maps that each imported analytics
 * client exposes. So the test checks what the trackers registered by the app actually sent, not
 * only what the hub dispatched.
 */
package app.analytics;

import static app.deeplink.DeepLinkScreensTest.follow;
import static app.deeplink.DeepLinkScreensTest.open;
import static app.deeplink.DeepLinkScreensTest.shownTexts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import analytics.SolsaRioAnalytics;

import com.adobe.marketing.mobile.MobileCore;
import com.localytics.androidx.Localytics;
import com.solsario.inked.MIClient;
import com.zennetor.android.refresh.data.model.api.user.SignInRequest;
import com.zennetor.android.library.helpers.auth.AccountRepoEntryPoint;
import com.zennetor.android.refresh.repository.account.AccountRepository;
import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.activities.shared.SearchActivity;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import dagger.hilt.android.EntryPointAccessors;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import io.constructor.core.ConstructorIo;
import resources.ViewIds;
import site.SiteRule;

/** The app's trackers, as the app registers them: a signed-in customer's category link and a search from its grid reach each of them. */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {
    @Rule
    public final SiteRule site = new SiteRule();

    /**
     * These clients are reached statically, so their recorded events outlive a test; clearing them
     * first keeps an earlier test's events out of the counts below.
     */
    @Before
    public void setUp() throws Exception {
        MIClient.a.getEvents().clear();
        ConstructorIo.INSTANCE.getEvents().clear();
        MobileCore.getEvents().clear();
        Localytics.taggedEvents.clear();
    }

    @Test
    public void aGridAndASearchReachEachRegisteredTracker() throws Exception {
        AccountRepository account = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AccountRepoEntryPoint.class).accountRepository();
        // runBlocking passes its continuation as done and waits for the suspending signIn, so the
        // customer is signed in before any screen opens.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> account.signIn(new SignInRequest("ann@shop.example", "password1", false, null, null), done));
        // follow asserts that the link first opens PageLayoutOrGridActivity, then starts that
        // screen and returns the screen it forwards to.
        Intent grid = follow(open("hsnapp://shop/beauty"), PageLayoutOrGridActivity.class);
        assertEquals(ProductGridListActivity.class.getName(), grid.getComponent().getClassName());
        ProductGridListActivity screen = Robolectric.buildActivity(ProductGridListActivity.class, grid).setup().visible().get();
        shownTexts(screen, "Volume Mascara");

        // MovableInk is told the grid's category by its refinement, once for each MovableInk tracker that the hub holds (an
        // application per test registers its own); the grid's taxonomy tags no inbox event in Localytics.
        Field trackers = Analytics2.class.getDeclaredField("trackers");
        // trackers is a private field of Analytics2. It is read by reflection to count how many
        // registered trackers are SolsaRioAnalytics instances.
        trackers.setAccessible(true);
        List<Object> categories = MIClient.a.getEvents().stream().filter(e -> e.getFirst().equals("category"))
                .map(e -> ((Map<?, ?>) e.getSecond()).get("id")).collect(Collectors.toList());
        // Each such tracker reports the category once, so the number of category events must equal
        // that count. For example, two registered trackers give two events, both with the id
        // beauty.
        assertEquals(((List<?>) trackers.get(Analytics2.getInstance())).stream().filter(t -> t instanceof SolsaRioAnalytics).count(), categories.size());
        assertEquals(List.of("beauty"), categories.stream().distinct().collect(Collectors.toList()));
        // The tagged events' text is the failure message, so a failing run shows what was tagged.
        assertFalse(Localytics.taggedEvents.toString(), Localytics.taggedEvents.stream().anyMatch(e -> e.contains("Inbox")));
        // Adobe is told the customer's identity.
        assertTrue(MobileCore.getEvents().stream().anyMatch(e -> e[1].equals("customerIdentity")
                && ((Map<?, ?>) e[2]).get("customer_id").equals("C1001")));
        // Localytics is told the signed-in customer.
        assertEquals("C1001", Localytics.customer.get("id"));
        assertEquals("C1001", Localytics.profile.get("org:hsn_customerId"));

        // The search box: its focus reaches Constructor.io as the input focus, and the typed search as a search for it.
        SearchView box = (SearchView) screen.getMenuHelper().getMenu().findItem(ViewIds.SEARCH_MENU_ITEM).getActionView();
        // No input focus has been reported before the box is expanded, so the later check shows
        // that the focus step caused it.
        assertFalse(ConstructorIo.INSTANCE.getEvents().toString(), ConstructorIo.INSTANCE.getEvents().stream().anyMatch(e -> e.getFirst().equals("input_focus")));
        box.setIconified(false);
        box.findViewById(androidx.appcompat.R.id.search_src_text).requestFocus();
        assertTrue(ConstructorIo.INSTANCE.getEvents().toString(), ConstructorIo.INSTANCE.getEvents().stream().anyMatch(e -> e.getFirst().equals("input_focus")));
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "glow lab");
        // The search runs on a separate SearchActivity, started with an ACTION_SEARCH intent that
        // carries the query under SearchManager.QUERY.
        Robolectric.buildActivity(SearchActivity.class, search).setup();
        assertTrue(ConstructorIo.INSTANCE.getEvents().toString(), ConstructorIo.INSTANCE.getEvents().stream()
                .anyMatch(e -> e.getFirst().equals("search_submit") && e.getSecond().get(0).equals("glow lab")));
        assertTrue(MIClient.a.getEvents().toString(), MIClient.a.getEvents().stream().anyMatch(e -> e.getFirst().equals("search")));
    }
}
