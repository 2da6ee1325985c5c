/*
 * Reaches the recently-aired list through the home page's side menu and then its expandable On Air
 * list. ItemsRecentlyAiredActivity does not show the products itself; it starts
 * ProductGridListActivity, which the test builds from that intent. The test then checks the first
 * page and the page that loads after scrolling.
 */
package com.zennetor.android.library.activities.shared;

import static app.deeplink.DeepLinkScreensTest.awaitStarted;
import static app.deeplink.DeepLinkScreensTest.find;
import static app.deeplink.DeepLinkScreensTest.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridTest;
import com.zennetor.android.library.models.pagelayout.ProductWidget;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resources.ViewIds;
import site.SiteRule;

/** The recently-aired list as the drawer's On Air section opens it, against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ItemsRecentlyAiredActivityTest {
    @Rule
    public final SiteRule site = new SiteRule();

    @Test
    public void recentlyAiredProductsShowInTheGridLatestFirstAndPageOnScrolling() throws Exception {
        Robolectric.buildActivity(SplashAct.class).setup();
        // visible() attaches the window, so the side menu lays out the child views that the wait
        // below counts.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, awaitStarted()).setup().visible().get();
        ListView side = home.findViewById(ViewIds.SIDE_MENU_LIST);
        // Waits for an adapter and at least five laid-out rows, because the click below needs the
        // row at index 4.
        for (int i = 0; i < 200 && (side.getAdapter() == null || side.getChildCount() < 5); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        side.performItemClick(side.getChildAt(4), 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView menu = home.findViewById(ViewIds.EXPANDABLE_MENU_LIST);
        // Clicking group 0 of the expandable menu opens the recently-aired screen.
        menu.performItemClick(null, 0, menu.getExpandableListAdapter().getGroupId(0));
        Intent open = awaitStarted();
        assertEquals(ItemsRecentlyAiredActivity.class.getName(), open.getComponent().getClassName());

        // Building this activity only starts the product grid, whose intent is read next.
        Robolectric.buildActivity(ItemsRecentlyAiredActivity.class, open).setup();
        Intent grid = awaitStarted();
        assertEquals(ProductGridListActivity.class.getName(), grid.getComponent().getClassName());
        ProductGridListActivity screen = Robolectric.buildActivity(ProductGridListActivity.class, grid).setup().get();
        shownTexts(screen, "Items Recently Aired");
        ListView list = find(screen.findViewById(android.R.id.content), ListView.class);
        // The first page holds 24 products, and the first one is the skillet.
        assertEquals(24, list.getAdapter().getCount());
        assertEquals("Nonstick Skillet 10in", ((ProductWidget) list.getAdapter().getItem(0)).getTopLine());
        assertEquals("Chef Knife Set", ((ProductWidget) list.getAdapter().getItem(1)).getTopLine());

        // Scrolling to the end asks for the rest.
        ProductGridTest.scrollToTheEnd(list, 26);
        // Scrolling to the end loads the remaining 2, so 24 becomes 26.
        assertEquals(26, list.getAdapter().getCount());
    }
}
