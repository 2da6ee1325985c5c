/*
 * Tests the content page screen for the "beauty" link, on a normal load and on a failed one. The
 * page is built from the intent that LinkHelper starts, or from one built directly, and its text
 * comes from the fragment tagged "ContentPage". The texts helper gathers that text by walking the
 * view tree; the tests poll it until it finds some. The retry test first points SiteConfig at a
 * path that does not exist, then points it back before answering the dialog.
 */
package com.zennetor.android.library.activities.shared;

import static app.deeplink.DeepLinkScreensTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetor.android.library.enumerator.LinkType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.link.LinkHelper;
import config.SiteConfig;
import intents.ContentIntentBuilder;
import site.SiteRule;

/** A content page as the menu opens it: its page layout, loaded from the site stand-in, and the brands it links to. */
@RunWith(RobolectricTestRunner.class)
public class ContentPageActivityTest {
    @Rule
    public final SiteRule site = new SiteRule();

    @Test
    public void contentPageShowsTheLinkedPageLayout() throws Exception {
        Activity menuHost = Robolectric.buildActivity(Activity.class).setup().get();
        Intent link = new Intent();
        // The link names the department page that the site returns for "beauty".
        new ContentIntentBuilder(link).setLink("beauty");
        LinkHelper.openLink(menuHost, LinkType.ContentPage, false, link);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContentPageActivity.class.getName(), open.getComponent().getClassName());

        ContentPageActivity page = Robolectric.buildActivity(ContentPageActivity.class, open).setup().get();
        List<String> texts = new ArrayList<>();
        // Polls until the fragment's views hold some text. A null fragment view adds nothing, so
        // the loop simply keeps waiting.
        for (int i = 0; i < 200 && texts.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            texts(page.getSupportFragmentManager().findFragmentByTag("ContentPage").getView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("BEAUTY"));
        assertTrue(texts.toString(), texts.contains("Hydrating Face Cream"));
        // Text from another department must not appear on the beauty page.
        assertFalse(texts.toString(), texts.contains("Nonstick Skillet 10in"));

        // Its bread box opens the department's brands.
        withText(page.getWindow().getDecorView(), "BRANDS").performClick();
        Intent brands = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrandsListAct.class.getName(), brands.getComponent().getClassName());
        BrandsListAct list = Robolectric.buildActivity(BrandsListAct.class, brands).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        texts(list.findViewById(android.R.id.content), names);
        // Each brand row gives its name and then a ">" in child order; the list's heading text
        // comes first.
        assertEquals(List.of("BRANDS", "Beauty Co", ">", "Glow Lab", ">"), names);
    }

    @Test
    public void failedLoadOffersARetryThatLoadsThePage() throws Exception {
        // With the base URL pointing at /missing, the page request fails and the screen offers a
        // retry.
        SiteConfig.setUrl(site.baseUrl() + "/missing");
        Intent link = new Intent(RuntimeEnvironment.getApplication(), ContentPageActivity.class);
        new ContentIntentBuilder(link).setLink("beauty");
        ContentPageActivity page = Robolectric.buildActivity(ContentPageActivity.class, link).setup().get();
        AlertDialog retry = null;
        for (int i = 0; i < 200 && retry == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            retry = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertEquals("Unable to load", shadowOf(retry).getTitle().toString());

        // The base URL is set back before the click, so the retry asks the working site.
        SiteConfig.setUrl(site.baseUrl());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && texts.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            texts(page.getSupportFragmentManager().findFragmentByTag("ContentPage").getView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("Hydrating Face Cream"));
    }

    /**
     * Depth-first, in child order: a TextView with text is added, one with empty text is skipped,
     * and only ViewGroups are searched further.
     */
    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
