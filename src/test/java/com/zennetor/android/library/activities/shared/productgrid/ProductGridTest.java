/*
 * Drives the product grid end to end under Robolectric against the site that SiteRule serves. Each
 * test opens a category link through the DeepLinkScreensTest helpers, sets up the routing screen
 * PageLayoutOrGridActivity, and builds the ProductGridListActivity it starts. The cards are then
 * read back from the grid's ListView adapter. Paging, sorting, filtering and back navigation are
 * all checked through those adapter items. Work that finishes off the main thread is awaited by
 * loops that sleep briefly and then drain the main looper. The favorite test also queries the site
 * over HTTP, with the cookie manager's session cookie, to see what the app saved there.
 */
package com.zennetor.android.library.activities.shared.productgrid;

import static app.deeplink.DeepLinkScreensTest.awaitStarted;
import static app.deeplink.DeepLinkScreensTest.find;
import static app.deeplink.DeepLinkScreensTest.open;
import static app.deeplink.DeepLinkScreensTest.shownTexts;
import static app.deeplink.DeepLinkScreensTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.os.Looper;
import android.webkit.CookieManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.helpers.auth.AccountRepoEntryPoint;
import com.zennetor.android.refresh.data.model.api.user.SignInRequest;
import com.zennetor.android.refresh.authentication.signIn.SignInActivity;
import com.zennetor.android.refresh.repository.account.AccountRepository;
import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.activities.shared.SplashAct;
import android.webkit.WebView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zennetor.android.library.activities.phone.ProductZoomImageAct;
import com.zennetor.android.library.activities.phone.VideoActivity;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.models.pagelayout.ProductWidget;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.checkout2.FavoriteButton;
import app.deeplink.DeepLinkScreensTest;
import image.ImageDisplay;
import dagger.hilt.android.EntryPointAccessors;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import resources.AppConstants;
import resources.ViewIds;
import site.SiteRule;

/** The product grid as a category link opens it: its first page, the next page on scrolling, the link's sort, back through a sort, and a card's product page with its zoom and video. */
@RunWith(RobolectricTestRunner.class)
public class ProductGridTest {
    /**
     * Serves the pages the screens read; its baseUrl() is the address the favorites and video
     * checks build on.
     */
    @Rule
    public final SiteRule site = new SiteRule();

    @Before
    public void setUp() throws Exception {
        // The image loader is process-wide and watches storage on the application that made it; a test's screens pause
        // here, so the loader starts from this test's application.
        Field loader = ImageDisplay.class.getDeclaredField("imageLoader");
        loader.setAccessible(true);
        // A null receiver is accepted here only because the field is static.
        loader.set(null, null);
    }

    /**
     * Returns just the set-up grid screen; use gridController instead when a test must drive the
     * lifecycle itself.
     */
    private static ProductGridListActivity grid(String link) throws InterruptedException {
        return gridController(link).get();
    }

    /**
     * A category link first starts PageLayoutOrGridActivity, and setting that screen up is what
     * starts the grid, whose intent awaitStarted returns. Each class-name assert stops the test at
     * the step where routing went elsewhere.
     */
    private static ActivityController<ProductGridListActivity> gridController(String link) throws InterruptedException {
        Intent opened = open(link);
        assertEquals(PageLayoutOrGridActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(PageLayoutOrGridActivity.class, opened).setup();
        Intent grid = awaitStarted();
        assertEquals(ProductGridListActivity.class.getName(), grid.getComponent().getClassName());
        return Robolectric.buildActivity(ProductGridListActivity.class, grid).setup();
    }

    /** The names of the cards that the grid's list holds, in order. */
    private static List<String> cards(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is cast to ProductWidget, so a list holding any other item type
            // fails with a ClassCastException; the top line stands for the card's name.
            names.add(((ProductWidget) list.getAdapter().getItem(i)).getTopLine());
        }
        return names;
    }

    @Test
    public void departmentShowsTwelveCardsThenTheNextPageOnScrolling() throws Exception {
        ProductGridListActivity screen = grid("hsnapp://shop/kitchen");
        shownTexts(screen, "(14 Products)");
        ListView list = find(screen.findViewById(android.R.id.content), ListView.class);
        // The header counts 14 products but the list holds only 12, so two are left for the next
        // page.
        assertEquals(12, list.getAdapter().getCount());

        // Scrolling past half the list asks for the next page.
        scrollToTheEnd(list, 14);
        List<String> names = cards(list);
        assertEquals(names.toString(), 14, names.size());
        // Turning the names into a set catches a page appended twice, because any duplicate would
        // make the set smaller than 14.
        assertEquals(14, new HashSet<>(names).size());
    }

    @Test
    public void filterNarrowsTheCards() throws Exception {
        // Sorted by price, high to low; the filter keeps the sort.
        ProductGridListActivity screen = grid("hsnapp://shop/kitchen?sort=price-desc");
        shownTexts(screen, "(14 Products)");
        // Tapping the count header opens the filter popup, which the application's shadow keeps as
        // its latest popup window.
        withText(screen.findViewById(android.R.id.content), "(14 Products)").performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        // Rows: sort, a spacer, then the filters; the category filter lists the department's categories.
        ListView filters = popup.findViewById(ViewIds.filterList);
        // Position 2 is the first row after the sort row and the spacer, and clicking it shows
        // that filter's detail in the switcher's second child.
        filters.performItemClick(null, 2, 2);
        ViewSwitcher switcher = popup.findViewById(ViewIds.filterViewSwitcher);
        View detail = switcher.getChildAt(1);
        ListView categories = detail.findViewById(ViewIds.filterDetailList);
        // The department has two categories, and clicking position 0 picks the first.
        assertEquals(2, categories.getAdapter().getCount());
        categories.performItemClick(null, 0, 0);
        detail.findViewById(ViewIds.headerApplyButton).performClick();
        // Forty rounds of a 25 ms sleep followed by draining the looper, about one second in all,
        // let the work from the first apply post its results before the second apply is pressed.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        popup.findViewById(ViewIds.headerApplyButton).performClick();
        shownTexts(screen, "(8 Products)");
        ListView list = find(screen.findViewById(android.R.id.content), ListView.class);
        // The expected order is the link's high-to-low price sort applied to the 8 products the
        // category leaves, so a filter that dropped the sort would fail here.
        assertEquals(List.of("Saucepan Set", "Countertop Blender", "Stainless Stock Pot", "Wok 14in", "Nonstick Skillet 10in",
                "Roasting Pan", "Cast Iron Griddle", "Sheet Pan Pair"), cards(list));
    }

    @Test
    public void carouselTitleOnTheHomePageOpensItsGrid() throws Exception {
        // Starting from SplashAct, as a launch does, lets the splash screen start the home page,
        // whose intent awaitStarted hands back.
        Robolectric.buildActivity(SplashAct.class).setup();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, awaitStarted()).setup().get();
        shownTexts(home, "FEATURED");
        withText(home.findViewById(android.R.id.content), "FEATURED").performClick();
        // The title's tap starts PageLayoutOrGridActivity; follow is given that class, and the
        // intent it returns must name the grid.
        Intent grid = DeepLinkScreensTest.follow(awaitStarted(), PageLayoutOrGridActivity.class);
        assertEquals(ProductGridListActivity.class.getName(), grid.getComponent().getClassName());
        ProductGridListActivity screen = Robolectric.buildActivity(ProductGridListActivity.class, grid).setup().get();
        shownTexts(screen, "(5 Products)");
        // This grid mixes products from several departments, five in all, in the order the site
        // lists them.
        assertEquals(List.of("Nonstick Skillet 10in", "Hydrating Face Cream", "Leather Ankle Boots", "Wireless Earbuds", "Stainless Stock Pot"),
                cards(find(screen.findViewById(android.R.id.content), ListView.class)));
    }

    @Test
    public void favoriteButtonSignsInThenSavesAndShowsTheFavorite() throws Exception {
        // Signed out, the button offers to sign in; signing in through it makes the product a favorite at the site.
        ProductGridListActivity screen = grid("hsnapp://shop/beauty");
        shownTexts(screen, "(5 Products)");
        // The first card's favorite is tapped while signed out; its dialog is only there once the
        // main looper has been drained.
        favorite(screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.findViewById(ViewIds.signInButton).performClick();
        // The sign-in button starts SignInActivity for a result, and the shadow keeps that request
        // so the same intent can be answered with RESULT_OK below.
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // No SignInActivity is run here; the session comes from the AccountRepository that the
        // app's Hilt graph hands out, and runBlocking waits until its sign-in completes.
        AccountRepository account = EntryPointAccessors.fromApplication(screen, AccountRepoEntryPoint.class).accountRepository();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> account.signIn(new SignInRequest("ann@shop.example", "password1", false, null, null), done));
        // The result is delivered only after the session exists, so when the grid handles it the
        // user is already signed in.
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, null);
        String favorites = "";
        // Polls the favorites endpoint up to 200 times, 25 ms apart (about five seconds), until
        // product 1006 appears. Each request carries the cookie manager's cookies for the site so
        // that it reads the signed-in account.
        for (int i = 0; i < 200 && !favorites.contains("1006"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            URLConnection connection = new URL(site.baseUrl() + "/account/favorites/all-favorites/").openConnection();
            connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(site.baseUrl()));
            favorites = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
        // Matching the exact JSON shows that 1006 is the only favorite product and that no brand
        // was saved.
        assertEquals("{\"FavoriteProducts\":[{\"ProductId\":1006}],\"FavoriteBrands\":[]}", favorites);

        // Back in the app after a while away, the grid has fetched the favorites again, and the card shows it.
        ActivityController<ProductGridListActivity> again = gridController("hsnapp://shop/beauty");
        shownTexts(again.get(), "(5 Products)");
        // The 10.5 s sleep between stop and restart is real time, so this test always runs at
        // least that long.
        again.pause().stop();
        Thread.sleep(10500);
        again.restart().resume();
        FavoriteButton button = favorite(again.get());
        // The button is looked up again after each relayout because the list can hand back a new
        // row view. The loop ends once the button's background was created from favoriteOn, or
        // after 200 rounds.
        for (int i = 0; i < 200 && shadowOf(button.getBackground()).getCreatedFromResId() != AppConstants.favoriteOn; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            again.get().findViewById(android.R.id.content).requestLayout();
            button = favorite(again.get());
        }
        assertEquals(AppConstants.favoriteOn, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    /** The favorite button of the grid's first card. */
    private static FavoriteButton favorite(ProductGridListActivity screen) {
        ListView list = find(screen.findViewById(android.R.id.content), ListView.class);
        // getChildAt(0) is the first row on screen, which is the first card only while the list
        // sits at its top; it is null until the list has laid out rows.
        return find(list.getChildAt(0), FavoriteButton.class);
    }

    @Test
    public void backStepsBackThroughASortThenLeavesTheGrid() throws Exception {
        ProductGridListActivity screen = grid("hsnapp://shop/kitchen?sort=newest");
        shownTexts(screen, "(14 Products)");
        // The list is first paged to all 14 so that back can later be checked against a list that
        // had grown past its first page.
        scrollToTheEnd(find(screen.findViewById(android.R.id.content), ListView.class), 14);
        List<String> first = cards(find(screen.findViewById(android.R.id.content), ListView.class));
        assertEquals(14, first.size());
        withText(screen.findViewById(android.R.id.content), "(14 Products)").performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) popup.findViewById(ViewIds.filterList)).performItemClick(null, 0, 0);
        View detail = ((ViewSwitcher) popup.findViewById(ViewIds.filterViewSwitcher)).getChildAt(1);
        // The sort detail list is indexed by ProductGridSortType's ordinal, so reordering that
        // enum changes which sort this clicks.
        int lowToHigh = ProductGridSortType.PriceLowToHigh.ordinal();
        ((ListView) detail.findViewById(ViewIds.filterDetailList)).performItemClick(null, lowToHigh, lowToHigh);
        detail.findViewById(ViewIds.headerApplyButton).performClick();
        popup.findViewById(ViewIds.headerApplyButton).performClick();
        // Only 12 cards are expected, because a new sort shows the grid from its first page again.
        List<String> sorted = List.of("Sheet Pan Pair", "Coffee Grinder", "Electric Kettle", "Cast Iron Griddle", "Roasting Pan",
                "Nonstick Skillet 10in", "Wok 14in", "Ceramic Dutch Oven", "Stainless Stock Pot", "Chef Knife Set", "Countertop Blender", "Toaster Oven");
        assertEquals(sorted, awaitCards(screen, sorted));

        // Back shows the first layout as it came, and a scroll brings each further product once.
        screen.onBackPressed();
        // Back brings back only the first layout's first 12 cards, not the 14 that had been
        // scrolled in, so paging has to happen again.
        assertEquals(first.subList(0, 12), awaitCards(screen, first.subList(0, 12)));
        scrollToTheEnd(find(screen.findViewById(android.R.id.content), ListView.class), 14);
        // The extra 300 ms after the count is reached lets any further page request land, so a
        // page added twice would show up in the comparison below.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, cards(find(screen.findViewById(android.R.id.content), ListView.class)));
        // The first back only steps out of the sort, and the screen finishes on the second.
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** Scrolls the grid's list to its last cards, as a finger does, and waits until it holds the count of cards. */
    public static void scrollToTheEnd(ListView list, int count) throws Exception {
        // The listener is read by reflection from AbsListView's private mOnScrollListener field,
        // so this helper depends on that framework field name.
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) listener.get(list);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // A touch scroll followed by a window of the last 3 rows is what the listener sees when a
        // finger reaches the end: with 12 cards, the first visible row is 9, 3 rows are visible,
        // and the total is 12.
        scroll.onScroll(list, list.getAdapter().getCount() - 3, 3, list.getAdapter().getCount());
        // Polls up to 200 times, 25 ms apart, and returns quietly on timeout, so callers must
        // check the count themselves.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The grid's cards once they are the expected ones, or as they stand after a wait. */
    private static List<String> awaitCards(ProductGridListActivity screen, List<String> expected) throws InterruptedException {
        // Starting from an empty list means the loop waits at least once unless the expected list
        // is itself empty.
        List<String> names = List.of();
        for (int i = 0; i < 200 && !names.equals(expected); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = find(screen.findViewById(android.R.id.content), ListView.class);
            // A missing list or adapter, as while the screen rebuilds its content, counts as no
            // cards rather than failing the test.
            names = list == null || list.getAdapter() == null ? List.of() : cards(list);
        }
        return names;
    }

    @Test
    public void cardsProductPageZoomsAndPlaysItsVideo() throws Exception {
        ProductGridListActivity screen = grid("hsnapp://shop/beauty");
        shownTexts(screen, "(5 Products)");
        ListView list = find(screen.findViewById(android.R.id.content), ListView.class);
        // Clicking row 0 with its view opens the product's page in WebViewAct.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = awaitStarted();
        assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
        WebViewAct web = Robolectric.buildActivity(WebViewAct.class, page).setup().get();
        WebView view = find(web.findViewById(android.R.id.content), WebView.class);
        // The page the web view last loaded is fetched again over HTTP, and the pattern picks out
        // its zoom and video links. The two finds take them in page order, so the zoom link has to
        // come before the video link.
        String html = new String(new URL(shadowOf(view).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher links = Pattern.compile("href=\"(hsn://HSNWebView\\.(ProductZoom|PDVideo)/[^\"]+)\"").matcher(html);
        assertTrue(html, links.find());
        String zoom = links.group(1);
        assertTrue(html, links.find());
        String video = links.group(1);

        // Robolectric's web view renders nothing, so each link is passed straight to the client's
        // shouldOverrideUrlLoading in place of a tap.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, zoom);
        assertEquals(ProductZoomImageAct.class.getName(), awaitStarted().getComponent().getClassName());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, video);
        Intent player = awaitStarted();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        VideoActivity playing = Robolectric.buildActivity(VideoActivity.class, player).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StyledPlayerView playerView = playing.findViewById(ViewIds.playerView);
        // The player is checked through its current media item's URI, which must be the product's
        // stream on the same site.
        assertEquals(site.baseUrl() + "/videos/v1006.m3u8", playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void sortInTheLinkOrdersTheCards() throws Exception {
        ProductGridListActivity screen = grid("hsnapp://shop/electronics?sort=price-asc");
        shownTexts(screen, "(5 Products)");
        // With ascending price, the cheapest electronics product comes first.
        assertEquals(List.of("Wireless Earbuds", "Bluetooth Speaker", "Smart Plug 2-Pack", "Video Doorbell", "Noise-Cancelling Headphones"),
                cards(find(screen.findViewById(android.R.id.content), ListView.class)));
    }
}
