/*
 * Drives the home screen reached from the splash: its action bar items, and its drawer of two
 * lists, a side list of sections and an expandable list showing the chosen section's entries. A
 * session with a bag is made by signing in through the account repository, run to completion with
 * runBlocking. Started screens are read with awaitStarted and follow from DeepLinkScreensTest,
 * then checked by fetching the page or building the screen. Recent searches are counted through
 * the search suggestion provider.
 */
package com.zennetor.android.library.activities;

import static app.deeplink.DeepLinkScreensTest.awaitStarted;
import static app.deeplink.DeepLinkScreensTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennetor.android.R;
import com.zennetor.android.library.activities.shared.AccountViewActivity;
import com.zennetor.android.library.activities.shared.AccountViewActivityTest;
import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.activities.shared.InboxActivity;
import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.activities.shared.SplashAct;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;
import com.zennetor.android.library.helpers.auth.AccountRepoEntryPoint;
import com.zennetor.android.library.models.navigation.SubMenu;
import com.zennetor.android.refresh.authentication.signIn.SignInActivity;
import com.zennetor.android.refresh.data.model.api.user.SignInRequest;
import com.zennetor.android.refresh.repository.account.AccountRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import app.favorites.FavoritesManager;
import app.search2.SearchBase;
import dagger.hilt.android.EntryPointAccessors;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import intents.IntentParams;
import resources.ViewIds;
import site.SiteRule;

/** The home screen's action bar and drawer, from the launcher: badges, the bag, account and inbox items, today's special, a category, the about entries and up. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Rule
    public final SiteRule site = new SiteRule();

    @Test
    public void drawerDepartmentOpensItsPage() throws Exception {
        // A customer with two items in the bag has signed in.
        AccountRepository account = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AccountRepoEntryPoint.class).accountRepository();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> account.signIn(new SignInRequest("ann@shop.example", "password1", false, null, null), done));
        Robolectric.buildActivity(SplashAct.class).setup();
        Intent next = awaitStarted();
        // visible() attaches the window, so the lists lay out the child views the test clicks.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().visible().get();
        assertNotNull(home.getSupportActionBar());
        ExpandableListView menu = home.findViewById(ViewIds.EXPANDABLE_MENU_LIST);
        ListView side = home.findViewById(ViewIds.SIDE_MENU_LIST);
        // Waits until the side list has an adapter and at least two rows, enough for the
        // department row used below.
        for (int i = 0; i < 200 && (side.getAdapter() == null || side.getChildCount() < 2); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Menu options = home.getMenuHelper().getMenu();
        assertNotNull(options.findItem(ViewIds.SEARCH_MENU_ITEM));
        TextView bag = home.getMenuHelper().getMenu().findItem(ViewIds.BAG_MENU_ITEM).getActionView().findViewById(ViewIds.BAG_BADGE);
        // The badge is looked up again each round, so a rebuilt action view is also seen.
        for (int i = 0; i < 200 && bag.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            bag = home.getMenuHelper().getMenu().findItem(ViewIds.BAG_MENU_ITEM).getActionView().findViewById(ViewIds.BAG_BADGE);
        }
        assertEquals("2", bag.getText().toString());
        assertNotNull(options.findItem(ViewIds.FAVORITES_MENU_ITEM));
        assertNotNull(options.findItem(ViewIds.MENU_TOGGLE));

        // The bag item opens the site's bag, which lists the customer's items.
        options.findItem(ViewIds.BAG_MENU_ITEM).getActionView().performClick();
        String bagUrl = new IntentParams(awaitStarted()).getUrl();
        // The request carries the cookies that the WebView cookie manager holds for the bag URL,
        // so the site sees the signed-in session and lists its items.
        URLConnection bagPage = new URL(bagUrl).openConnection();
        bagPage.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(bagUrl));
        String bagText = new String(bagPage.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(bagText, bagText.contains("Nonstick Skillet 10in") && bagText.contains("Canvas Sneakers"));

        // The first section's Today's Special ends on the flagged product's page.
        side.performItemClick(side.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Today's Special", text(menu.getExpandableListAdapter().getGroupView(0, false, null, menu)));
        // An expandable list click takes the group's flat position and id; group 0 is Today's
        // Special.
        menu.performItemClick(null, 0, menu.getExpandableListAdapter().getGroupId(0));
        Intent special = follow(awaitStarted(), PageLayoutOrGridActivity.class);
        assertTrue(new IntentParams(special).getUrl(), new IntentParams(special).getUrl().contains("/products/slug/1003"));

        // The side list holds the site's departments; choosing one lists its categories beside it.
        assertEquals("Beauty", text(side.getChildAt(1)));
        // The second side row, Beauty, fills the expandable list with its categories, and group 1,
        // Makeup, is clicked.
        side.performItemClick(side.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListAdapter categories = menu.getExpandableListAdapter();
        assertEquals("Makeup", text(categories.getGroupView(1, false, null, menu)));
        menu.performItemClick(null, 1, categories.getGroupId(1));

        Intent grid = awaitStarted();
        assertEquals(ProductGridListActivity.class.getName(), grid.getComponent().getClassName());
        AppCompatActivity screen = Robolectric.buildActivity(ProductGridListActivity.class, grid).setup().get();
        String texts = "";
        // Reads the grid's texts until the mascara appears, then checks that a product from
        // outside Makeup is absent.
        for (int i = 0; i < 200 && !texts.contains("Volume Mascara"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            texts = text(screen.findViewById(android.R.id.content));
        }
        assertTrue(texts, texts.contains("Vitamin C Serum") && !texts.contains("Hydrating Face Cream"));

        // About: its second entry asks, then clears the recent searches.
        new SearchRecentSuggestions(home, SearchBase.getAuthority(), 3).saveRecentQuery("skillet", null);
        Uri saved = Uri.parse("content://" + SearchBase.getAuthority() + "/search_suggest_query");
        for (int i = 0; i < 200 && recentSearches(saved) == 0; i++) {
            Thread.sleep(25);
        }
        assertEquals(1, recentSearches(saved));
        // Side row 5 is About, whose group 1 clears the search history.
        side.performItemClick(side.getChildAt(5), 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListAdapter about = menu.getExpandableListAdapter();
        assertEquals("Clear Search History", text(about.getGroupView(1, false, null, menu)));
        menu.performItemClick(null, 1, about.getGroupId(1));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // "Yes" sits on the negative button, so that is the button clicked to confirm.
        assertEquals("Yes", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, recentSearches(saved));

        // Up goes home.
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(HomePageActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void actionBarOpensTheAccountPageAndTheInboxAndCountsFavorites() throws Exception {
        Robolectric.buildActivity(SplashAct.class).setup();
        Intent start = awaitStarted();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, start).setup().visible().get();
        Menu options = home.getMenuHelper().getMenu();

        // The account item opens the account page, whose Sign In entry opens the sign-in screen.
        options.findItem(R.id.ACCOUNT_MENU_ITEM).getActionView().performClick();
        Intent page = awaitStarted();
        assertEquals(AccountViewActivity.class.getName(), page.getComponent().getClassName());
        AccountViewActivity account = Robolectric.buildActivity(AccountViewActivity.class, page).setup().get();
        // Signed out, entry 1 of the account page is Sign In.
        ListView list = AccountViewActivityTest.entries(account);
        assertEquals("Sign In", ((SubMenu) list.getItemAtPosition(1)).getName());
        list.performItemClick(null, 1, 0);
        // The sign-in screen is started for a result, so it is read from the account screen's
        // shadow rather than with awaitStarted.
        assertEquals(SignInActivity.class.getName(), shadowOf(account).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The inbox item opens the inbox.
        options.findItem(R.id.INBOX_MENU_ITEM).getActionView().performClick();
        assertEquals(InboxActivity.class.getName(), awaitStarted().getComponent().getClassName());

        // Signed in with two items in the bag and one favorite saved, the heart's badge counts the favorite.
        AccountRepository repository = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AccountRepoEntryPoint.class).accountRepository();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> repository.signIn(new SignInRequest("ann@shop.example", "password1", false, null, null), done));
        // Toggling product 1006 saves it as the one favorite.
        FavoritesManager.getInstance(home).toggleFavorite(1006);
        TextView badge = null;
        // Up to 50 rounds of 100 ms; each builds a fresh home screen from the same start intent
        // and reads its favorites badge until one shows it.
        for (int i = 0; i < 50 && (badge == null || badge.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(100);
            home = Robolectric.buildActivity(HomePageActivity.class, start).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            badge = home.getMenuHelper().getMenu().findItem(ViewIds.FAVORITES_MENU_ITEM).getActionView().findViewById(ViewIds.FAVORITES_BADGE);
        }
        assertEquals("1", badge.getText().toString());
    }

    private static int recentSearches(Uri uri) {
        // Queries with empty typed text and takes the row count as the number of saved searches: 1
        // after saving, 0 after clearing.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, " ?", new String[]{""}, null)) {
            return cursor.getCount();
        }
    }

    /**
     * A TextView gives its text, a group with one child gives that child's text, and a larger
     * group joins each child's text followed by "|" (two TextViews "A" and "B" give "A|B|"); any
     * other view gives "".
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        } else if (view instanceof android.view.ViewGroup && ((android.view.ViewGroup) view).getChildCount() == 1) {
            return text(((android.view.ViewGroup) view).getChildAt(0));
        } else if (view instanceof android.view.ViewGroup) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                b.append(text(((android.view.ViewGroup) view).getChildAt(i))).append("|");
            }
            return b.toString();
        }
        return "";
    }
}
