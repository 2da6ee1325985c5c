package com.zennetor.android.library.activities.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.models.pagelayout.ProductWidget;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.link.LinkHelper;
import layouts.PageLayoutHolder;
import site.SiteRule;

/** The recently-aired link as the menu opens it, against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ItemsRecentlyAiredActivityTest {
    @Rule
    public final SiteRule site = new SiteRule();

    private static Intent awaitStartedActivity() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void recentlyAiredProductsOpenAsAGridLatestFirst() throws Exception {
        Activity menuHost = Robolectric.buildActivity(Activity.class).setup().get();
        LinkHelper.openLink(menuHost, LinkType.ItemsRecentlyAiredLink, true, new Intent());
        Intent open = awaitStartedActivity();
        assertEquals(ItemsRecentlyAiredActivity.class.getName(), open.getComponent().getClassName());

        Robolectric.buildActivity(ItemsRecentlyAiredActivity.class, open).setup();
        Intent grid = awaitStartedActivity();
        assertEquals(ProductGridListActivity.class.getName(), grid.getComponent().getClassName());
        assertTrue(grid.getBooleanExtra("INTENT_ITEMS_RECENTLY_AIRED", false));
        List<ProductWidget> products = PageLayoutHolder.get(grid).getLayout().getCells().get(0).getWidget().getProductWidgets();
        assertEquals(7, products.size());
        assertEquals("Nonstick Skillet 10in", products.get(0).getTopLine());
    }
}
