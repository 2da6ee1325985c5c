package app.analytics;

import static app.deeplink.DeepLinkScreensTest.follow;
import static app.deeplink.DeepLinkScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solsario.inked.MIClient;
import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import config.SiteConfig;
import io.constructor.core.ConstructorIo;
import site.SiteStandIn;

/** The app's trackers, as the app registers them: a category link's grid reaches each of them. */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {
    private SiteStandIn site;

    @Before
    public void setUp() throws Exception {
        site = SiteStandIn.start(0, new File("stubs/site"));
        SiteConfig.setUrl(site.baseUrl());
        MIClient.a.getEvents().clear();
        ConstructorIo.INSTANCE.getEvents().clear();
    }

    @After
    public void tearDown() {
        site.stop();
    }

    @Test
    public void aGridReachesEachRegisteredTracker() throws Exception {
        Object grid = follow(open("hsnapp://shop/beauty"), PageLayoutOrGridActivity.class).getComponent().getClassName();
        assertEquals(ProductGridListActivity.class.getName(), grid);

        // MovableInk is told the category's layout, Constructor.io the category viewed.
        assertTrue(MIClient.a.getEvents().toString(), MIClient.a.getEvents().stream().anyMatch(e -> e.getFirst().equals("category")));
        assertTrue(ConstructorIo.INSTANCE.getEvents().toString(), ConstructorIo.INSTANCE.getEvents().stream()
                .anyMatch(e -> e.getFirst().equals("input_focus") && e.getSecond().equals(List.of("beauty"))));
    }
}
