/*
 * Exercises the account screen that LinkHelper opens for AccountViewLink, both signed out and
 * signed in. The list of entries is filled after the site answers, so both tests poll view 561413
 * until it has an adapter. The first test reads the entry names, turns push on, and opens sign-in.
 * The second signs in through the account repository, waits for the list to show Sign Out, follows
 * that entry to the sign-out page, and checks that the session ends. A later sign-in must then
 * belong to the new account.
 */
package com.zennetor.android.library.activities.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.models.navigation.SubMenu;
import com.zennetor.android.refresh.authentication.signIn.SignInActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.link.LinkHelper;
import android.webkit.CookieManager;

import com.zennetor.android.library.helpers.auth.AccountRepoEntryPoint;
import com.zennetor.android.refresh.data.model.api.user.SignInRequest;
import com.zennetor.android.refresh.data.model.storage.User;
import com.zennetor.android.refresh.repository.account.AccountRepository;

import java.net.URL;
import java.net.URLConnection;

import config.AppReset;
import dagger.hilt.android.EntryPointAccessors;
import intents.IntentParams;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import site.SiteRule;

/** The account page as the menu opens it: the site's account entries, which turn push on, start sign-in and sign out. */
@RunWith(RobolectricTestRunner.class)
public class AccountViewActivityTest {
    @Rule
    public final SiteRule site = new SiteRule();

    @Test
    public void accountMenuListsTheSiteEntriesAndSignsIn() throws Exception {
        Activity menuHost = Robolectric.buildActivity(Activity.class).setup().get();
        LinkHelper.openLink(menuHost, LinkType.AccountViewLink, false, new Intent());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountViewActivity.class.getName(), open.getComponent().getClassName());

        AccountViewActivity account = Robolectric.buildActivity(AccountViewActivity.class, open).setup().get();
        // Waits for the list and its adapter, since the entries come from the site.
        ListView list = entries(account);
        assertNotNull(list.getAdapter());
        List<String> entries = new ArrayList<>();
        // Starts at position 1, so the list's first position is not included among the entry
        // names.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            entries.add(((SubMenu) list.getItemAtPosition(i)).getName());
        }
        // Signed out, the first entry is Sign In and the last one is the push entry.
        assertEquals(List.of("Sign In", "Order Status", "My Alerts", "Account Settings", "Enable Push Notifications"), entries);

        // With the system allowing notifications, the push entry turns push on and flips.
        int push = list.getAdapter().getCount() - 1;
        // A null view and id 0 are enough here; the click is matched by its position, which is the
        // push entry.
        list.performItemClick(null, push, 0);
        assertEquals("Disable Push Notifications", ((SubMenu) list.getItemAtPosition(push)).getName());
        assertTrue(AppReset.isPushEnabled());

        // Position 1 is Sign In while signed out; it starts SignInActivity for a result, not as a
        // plain start.
        list.performItemClick(null, 1, 0);
        Intent signIn = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
    }

    /** The account page's list of entries, once it has them. */
    public static ListView entries(AccountViewActivity account) throws InterruptedException {
        // Polls up to 200 × 25 ms. After that it returns the list as last found, which may be null
        // or have no adapter.
        ListView list = null;
        for (int i = 0; i < 200 && (list == null || list.getAdapter() == null); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            list = account.findViewById(561413);
        }
        return list;
    }

    @Test
    public void signOutEntryEndsTheSiteSession() throws Exception {
        // The repository comes from the app's Hilt entry point, so the test and the screen share
        // one session.
        AccountRepository repository = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AccountRepoEntryPoint.class).accountRepository();
        // runBlocking calls the suspend sign-in from Java; the lambda passes the continuation on
        // to signIn.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> repository.signIn(new SignInRequest("ann@shop.example", "password1", false, null, null), done));
        Intent open = new Intent();
        LinkHelper.openLink(Robolectric.buildActivity(Activity.class).setup().get(), LinkType.AccountViewLink, false, open);
        AccountViewActivity account = Robolectric.buildActivity(AccountViewActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView list = null;
        // Also waits for position 1 to read Sign Out, which appears only once the screen sees the
        // signed-in session.
        for (int i = 0; i < 200 && (list == null || list.getAdapter() == null || !"Sign Out".equals(((SubMenu) list.getItemAtPosition(1)).getName())); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            list = account.findViewById(561413);
        }
        assertEquals("Sign Out", ((SubMenu) list.getItemAtPosition(1)).getName());

        // The entry opens the site's sign-out page, which the web screen loads with the session's cookies.
        list.performItemClick(null, 1, 0);
        // The sign-out entry opens WebViewAct with the site's /signout URL.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
        String url = new IntentParams(page).getUrl();
        assertEquals(site.baseUrl() + "/signout", url);
        // Requests the page with the CookieManager's cookies for it, then stores the response's
        // Set-Cookie, so the session cookie the repository uses is the one the site changed.
        URLConnection connection = new URL(url).openConnection();
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        connection.getInputStream().readAllBytes();
        CookieManager.getInstance().setCookie(url, connection.getHeaderField("Set-Cookie"));
        // With the session ended, accountStatus has no user to give.
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> repository.accountStatus(done)));

        // The next sign-in is that customer's own session.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> repository.signIn(new SignInRequest("bob@shop.example", "password2", false, null, null), done));
        // Reading the account after the second sign-in shows that it now belongs to the newly
        // signed-in account.
        User bob = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> repository.accountStatus(done));
        assertEquals("bob@shop.example", bob.getEmail());
    }
}
