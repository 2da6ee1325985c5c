/*
 * Starts MainActivity on its own, with no link or extras, and checks that its sample rows are
 * shown. It then taps a header card and reads the last push to Tag Manager's data layer. The
 * push's fields and the activity that gets started together show that one tap both reports the
 * event and navigates.
 */
package com.zennetor.android.library.homepage.widgets;

import static app.deeplink.DeepLinkScreensTest.shownTexts;
import static app.deeplink.DeepLinkScreensTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.gms.tagmanager.TagManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The sample widget screen, started by its class: its header rows, today's special and category headers. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsItsSampleRowsAndATapReachesTagManager() throws Exception {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // shownTexts returns the screen's texts as one string, which the loop below searches and
        // prints if an assertion fails.
        String texts = shownTexts(screen, "Top Products");
        for (String shown : new String[] {"Just reduced", "shop new markdowns daily at 12AM ET", "Today's top savings",
                "Rarities Gold-Plated Gem and Diamond-Accented Pear Drop Earrings", "Hot Samsung Tablets", "Top Products"}) {
            assertTrue(texts, texts.contains(shown));
        }

        // A header card opens the store front and is reported, through ConcourseAnalytics, to Tag Manager.
        View card = (View) withText(screen.findViewById(android.R.id.content), "Just reduced").getParent().getParent();
        card.performClick();
        // Only the last push is compared, so pushes made earlier during set-up don't matter;
        // orElseThrow fails the test if nothing was pushed.
        Map<String, Object> pushed = TagManager.getInstance(screen).getDataLayer().getPushes()
                .stream().reduce((first, last) -> last).orElseThrow();
        assertEquals("subnav", pushed.get("eventAction"));
        assertEquals("Home Page", pushed.get("eventDimension3"));
        assertTrue(shadowOf(screen).getNextStartedActivity() != null);
    }
}
