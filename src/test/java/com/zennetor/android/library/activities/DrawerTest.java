package com.zennetor.android.library.activities;

import static app.deeplink.DeepLinkScreensTest.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.activities.shared.SplashAct;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import config.SiteConfig;
import resources.ViewIds;
import site.SiteStandIn;

/** The home screen's action bar and drawer, from the launcher: a tap in the drawer opens the screen it routes to. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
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
    public void drawerDepartmentOpensItsPage() throws Exception {
        Robolectric.buildActivity(SplashAct.class).setup();
        Intent next = awaitStarted();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().visible().get();
        assertNotNull(home.getSupportActionBar());
        ExpandableListView menu = home.findViewById(ViewIds.EXPANDABLE_MENU_LIST);
        ListView side = home.findViewById(ViewIds.SIDE_MENU_LIST);
        for (int i = 0; i < 200 && (side.getAdapter() == null || side.getChildCount() < 2); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Menu options = home.getMenuHelper().getMenu();
        assertNotNull(options.findItem(ViewIds.SEARCH_MENU_ITEM));
        assertNotNull(options.findItem(ViewIds.BAG_MENU_ITEM).getActionView().findViewById(ViewIds.BAG_BADGE));
        assertNotNull(options.findItem(ViewIds.FAVORITES_MENU_ITEM));
        assertNotNull(options.findItem(ViewIds.MENU_TOGGLE));

        // The side list holds the site's departments; choosing one lists its categories beside it.
        assertEquals("Beauty", text(side.getChildAt(1)));
        side.performItemClick(side.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListAdapter categories = menu.getExpandableListAdapter();
        assertEquals("Makeup", text(categories.getGroupView(1, false, null, menu)));
        menu.performItemClick(null, 1, categories.getGroupId(1));

        Intent grid = awaitStarted();
        assertEquals(ProductGridListActivity.class.getName(), grid.getComponent().getClassName());
        AppCompatActivity screen = Robolectric.buildActivity(ProductGridListActivity.class, grid).setup().get();
        String texts = "";
        for (int i = 0; i < 200 && !texts.contains("Volume Mascara"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            texts = text(screen.findViewById(android.R.id.content));
        }
        assertTrue(texts, texts.contains("Vitamin C Serum") && !texts.contains("Hydrating Face Cream"));
    }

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
