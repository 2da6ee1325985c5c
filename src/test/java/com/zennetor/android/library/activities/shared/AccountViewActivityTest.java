package com.zennetor.android.library.activities.shared;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.link.LinkHelper;
import config.AppReset;
import config.SiteConfig;
import site.SiteStandIn;

/** The account page as the menu opens it: the site's account entries for a signed-out customer, whose entries turn push on and start sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountViewActivityTest {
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

    @Test
    public void accountMenuListsTheSiteEntriesAndSignsIn() throws Exception {
        Activity menuHost = Robolectric.buildActivity(Activity.class).setup().get();
        LinkHelper.openLink(menuHost, LinkType.AccountViewLink, false, new Intent());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountViewActivity.class.getName(), open.getComponent().getClassName());

        AccountViewActivity account = Robolectric.buildActivity(AccountViewActivity.class, open).setup().get();
        ListView list = null;
        for (int i = 0; i < 200 && (list == null || list.getAdapter() == null); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            list = account.findViewById(561413);
        }
        assertNotNull(list.getAdapter());
        List<String> entries = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            entries.add(((SubMenu) list.getItemAtPosition(i)).getName());
        }
        assertEquals(List.of("Sign In", "Order Status", "My Alerts", "Account Settings", "Enable Push Notifications"), entries);

        // With the system allowing notifications, the push entry turns push on and flips.
        int push = list.getAdapter().getCount() - 1;
        list.performItemClick(null, push, 0);
        assertEquals("Disable Push Notifications", ((SubMenu) list.getItemAtPosition(push)).getName());
        assertTrue(AppReset.isPushEnabled());

        list.performItemClick(null, 1, 0);
        Intent signIn = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
    }
}
