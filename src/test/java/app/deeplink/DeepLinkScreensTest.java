/*
 * Tests each app link end to end under Robolectric. SplashAct receives the link as an ACTION_VIEW
 * intent, and the test reads which activity it starts next. Where that screen forwards again, the
 * test starts it in turn, then inspects the view tree or the loaded URL. The static helpers open,
 * follow, awaitStarted and shownTexts are also used by TrackersTest. They idle the main looper in
 * 25 ms steps, giving up after 200 tries, about five seconds, since the results arrive only after
 * later main-looper tasks. Expected URLs are built on site.baseUrl().
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zennetor.android.library.activities.phone.VideoActivity;
import com.zennetor.android.library.activities.shared.ContentPageActivity;
import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.activities.shared.InboxActivity;
import com.zennetor.android.library.activities.shared.NoConnectionAct;
import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.activities.shared.SplashAct;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics2;
import app.settings.AppSettingsManager;
import app.tracking.AnalyticsBase;
import app.tracking.PageEventTracker;
import intents.IntentParams;
import resources.ViewIds;
import site.SiteRule;

/** App links opened as Android opens them, through the splash screen, each ending on its screen with the site's data. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkScreensTest {
    @Rule
    public final SiteRule site = new SiteRule();

    @Test
    public void shopLinkOpensTheDepartmentsGrid() throws Exception {
        Intent grid = follow(open("hsnapp://shop/beauty"), PageLayoutOrGridActivity.class);
        assertEquals(ProductGridListActivity.class.getName(), grid.getComponent().getClassName());
        String texts = shownTexts(Robolectric.buildActivity(ProductGridListActivity.class, grid).setup().get(), "Gentle Cleanser");
        // shownTexts joins text views with newlines, so the name-then-price string matches only
        // when the price view directly follows the name view. A product of another department must
        // be absent, which shows the grid is filtered to the linked department.
        assertTrue(texts, texts.contains("(5 Products)") && texts.contains("Hydrating Face Cream\n$37.99"));
        assertTrue(texts, !texts.contains("Wireless Earbuds"));
    }

    @Test
    public void unknownDepartmentTakesTheNoConnectionPath() throws Exception {
        // An unknown department must route to NoConnectionAct rather than show an empty grid.
        Intent error = follow(open("hsnapp://shop/garden-tools"), PageLayoutOrGridActivity.class);
        assertEquals(NoConnectionAct.class.getName(), error.getComponent().getClassName());
        // So does a category and brand that no product has together.
        Intent none = follow(open("hsnapp://shop/kitchen-cookware-chefworks"), PageLayoutOrGridActivity.class);
        assertEquals(NoConnectionAct.class.getName(), none.getComponent().getClassName());
    }

    @Test
    public void contentLinkOpensThatDepartmentsPage() throws Exception {
        Intent page = open("hsnapp://content/fashion");
        assertEquals(ContentPageActivity.class.getName(), page.getComponent().getClassName());
        String texts = shownTexts(Robolectric.buildActivity(ContentPageActivity.class, page).setup().get(), "Woven Tote");
        assertTrue(texts, texts.contains("Leather Ankle Boots"));
        assertTrue(texts, !texts.contains("Hydrating Face Cream"));
    }

    @Test
    public void productLinkOpensItsPageInTheWebScreen() throws Exception {
        Intent web = open("hsnapp://product/1006");
        assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
        WebViewAct act = Robolectric.buildActivity(WebViewAct.class, web).setup().get();
        // find walks the content view tree depth first and returns the first WebView it meets.
        WebView view = find(act.findViewById(android.R.id.content), WebView.class);
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals(site.baseUrl() + "/products/slug/1006", url);
        // The page is fetched again straight from its URL so its markup can be checked; the web
        // view's rendered content is not read.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("Hydrating Face Cream") && page.contains("$37.99") && page.contains("hsn://HSNWebView.ProductZoom/1006"));

        // Its link to the department opens that app screen; a plain link opens in the web screen.
        assertTrue(page, page.contains("hsnapp://content/beauty"));
        // A true return means the app handles the link itself, here by starting
        // ContentPageActivity, which awaitStarted then picks up.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "hsnapp://content/beauty"));
        assertEquals(ContentPageActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // A plain site URL is taken over as well, but it starts a new web screen whose intent
        // carries the URL, which IntentParams reads back.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, site.baseUrl() + "/article/slug/29"));
        assertEquals(site.baseUrl() + "/article/slug/29", new IntentParams(awaitStarted()).getUrl());
        // The page's close command closes the screen.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "hsn://HSNWebView.CloseWebView/");
        // isFinishing becomes true once finish has been called, so the close command ended this
        // activity.
        assertTrue(act.isFinishing());
    }

    @Test
    public void eachCommandOpensItsScreen() throws Exception {
        // Each row holds a link, the expected activity, and a path that the screen's URL must
        // contain, or null when the screen carries no URL to check. An unknown command falls back
        // to the home screen.
        Object[][] routes = {
                {"hsnapp://products/1007", WebViewAct.class, "/products/slug/1007"},
                {"hsnapp://login", WebViewAct.class, "/signin"},
                {"hsnapp://checkout/bag", WebViewAct.class, "/checkout/bag"},
                {"hsnapp://myaccount/orders/5", WebViewAct.class, "/orders"},
                {"hsnapp://inbox", InboxActivity.class, null},
                {"hsnapp://home", HomePageActivity.class, null},
                {"hsnapp://no-such-command", HomePageActivity.class, null},
        };
        for (Object[] route : routes) {
            Intent screen = open((String) route[0]);
            // The link is the assertion message, so a failing row names itself.
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), screen.getComponent().getClassName());
            if (route[2] != null) {
                String url = new IntentParams(screen).getUrl();
                assertTrue(route[0] + " " + url, url.startsWith(site.baseUrl()) && url.contains((String) route[2]));
            }
        }
        // Today's special is one product, whose page opens.
        Intent special = follow(open("hsnapp://todays-special"), PageLayoutOrGridActivity.class);
        assertEquals(WebViewAct.class.getName(), special.getComponent().getClassName());
        assertTrue(new IntentParams(special).getUrl().contains("/products/slug/1003"));
    }

    @Test
    public void watchLinkPlaysTheChannelItNames() throws Exception {
        Intent video = open("hsnapp://watch/hsn2");
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        // Idling the main looper lets the player take its media item before the item is read.
        shadowOf(Looper.getMainLooper()).idle();
        StyledPlayerView player = screen.findViewById(ViewIds.playerView);
        String stream = player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
        // The stream must equal the second channel's URL from the app settings; its suffix is
        // checked too, so an empty or unrelated settings value fails.
        assertEquals(AppSettingsManager.getSettings().getHsn2VideoUrl(), stream);
        assertTrue(stream, stream.endsWith("/live/channel2.m3u8"));
    }

    @Test
    public void afterPushSettingsTheNextScreenStillReachesTheTrackers() throws Exception {
        // Registers a proxy as an enabled PageEventTracker that records the name of every other
        // method it receives. The hub is a singleton, so the proxy stays registered.
        List<String> events = new ArrayList<>();
        Analytics2.Companion.getInstance().register((AnalyticsBase) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PageEventTracker.class}, (proxy, method, args) -> {
                    if (method.getName().equals("isEnabled")) {
                        return true;
                    }
                    events.add(method.getName());
                    return null;
                }));
        // Notifications are on here, so the command opens no settings page: it only ends the splash screen.
        Robolectric.buildActivity(SplashAct.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hsnapp://pushsettings"))).setup();
        // Forty 25 ms steps, about one second, let the splash screen's pending work run without
        // waiting for any particular screen.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Events from the splash run are dropped, so only calls made for the home screen are
        // counted.
        events.clear();
        Intent home = open("hsnapp://home");
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(HomePageActivity.class, home).setup();
        // Polls up to 200 steps, about five seconds, and stops at the first recorded call.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.toString(), !events.isEmpty());
    }

    /** Starts the splash screen with the link and gives the screen that it opens. */
    public static Intent open(String link) throws InterruptedException {
        Robolectric.buildActivity(SplashAct.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        return awaitStarted();
    }

    /** Starts the opened screen, which must be of the given class, and gives the screen that it opens in turn. */
    public static Intent follow(Intent opened, Class<? extends AppCompatActivity> screen) throws InterruptedException {
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(screen, opened).setup();
        return awaitStarted();
    }

    /**
     * Idles the main looper every 25 ms, up to 200 times, until some activity has been started,
     * and fails the test if none is. getNextStartedActivity removes the intent it returns, so each
     * call sees the next start.
     */
    public static Intent awaitStarted() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    /** The texts of the screen's content, one a line, once the given one shows. */
    public static String shownTexts(AppCompatActivity screen, String awaited) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // Texts are collected afresh on each step, and polling stops as soon as the joined text
        // contains awaited. On timeout the method returns whatever is showing instead of failing,
        // so the caller's assertion message shows those texts.
        for (int i = 0; i < 200 && !String.join("\n", texts).contains(awaited); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            texts(screen.findViewById(android.R.id.content), texts);
        }
        return String.join("\n", texts);
    }

    /** The text view that shows exactly the text, or null. */
    public static View withText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text such as a
        // Spanned still matches a plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A depth-first search for the first view of the given type, the view itself included; it
     * returns null when there is none.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void texts(View view, List<String> texts) {
        // Empty text views add nothing; buttons are collected too, since Button extends TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
