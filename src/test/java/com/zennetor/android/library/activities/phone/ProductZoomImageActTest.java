/*
 * Drives the product zoom screen the way a page link reaches it: the app is started from the
 * splash screen, the zoom link is handed to the home page's web view client, and the started
 * intent is built into the zoom screen. The one test then works through that screen in order: it
 * reads the page indicator, swipes, double-taps to zoom, and taps reset, all on the same screen
 * instance. It finishes by opening an unknown product to reach the retry dialog. Each wait polls
 * the main looper, so background loads can post their results between checks.
 */
package com.zennetor.android.library.activities.phone;

import static app.deeplink.DeepLinkScreensTest.awaitStarted;
import static app.deeplink.DeepLinkScreensTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.activities.shared.SplashAct;
import com.zennetor.android.library.widgets.images.zoom.ImageViewTouch;
import com.zennetor.android.library.widgets.images.zoom.ZoomContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.zoom.ImageZoomFlipper;
import indicator.PageIndicator;
import site.SiteRule;
import ui.RetryDialog;
import ui.image.PlaceholderImageView;

/** Product zoom as a page's zoom link opens it: the product's images from the site, swiped, zoomed and reset. */
@RunWith(RobolectricTestRunner.class)
public class ProductZoomImageActTest {
    @Rule
    public final SiteRule site = new SiteRule();

    /**
     * Every wait below has the same limit: at most 200 checks 25 ms apart, about 5 seconds, with
     * the main looper idled between checks.
     */
    @Test
    public void zoomLinkShowsTheProductsImages() throws Exception {
        // The home page's promo is a page that the app shows in its own web view, which handles the page's links.
        Robolectric.buildActivity(SplashAct.class).setup();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, awaitStarted()).setup().get();
        // Polled rather than read once, because the promo web view exists only after the home
        // page's layout has arrived.
        WebView promo = null;
        for (int i = 0; i < 200 && promo == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            promo = find(home.findViewById(android.R.id.content), WebView.class);
        }
        // Calling the client directly acts as if the page had followed the link, without loading
        // anything in the web view.
        shadowOf(promo).getWebViewClient().shouldOverrideUrlLoading(promo, "hsn://HSNWebView.ProductZoom/1006");
        Intent zoom = awaitStarted();
        assertEquals(ProductZoomImageAct.class.getName(), zoom.getComponent().getClassName());

        ProductZoomImageAct screen = Robolectric.buildActivity(ProductZoomImageAct.class, zoom).setup().get();
        PageIndicator indicator = null;
        // Keeps polling after the indicator is found, until it is visible, so the image count it
        // describes has been applied.
        for (int i = 0; i < 200 && (indicator == null || indicator.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            indicator = find(screen.findViewById(android.R.id.content), PageIndicator.class);
        }
        // Three images for product 1006, with the first one shown.
        assertEquals("Image 1 of 3", indicator.getContentDescription());

        // A swipe to the left shows the next image.
        ImageZoomFlipper flipper = find(screen.findViewById(android.R.id.content), ImageZoomFlipper.class);
        long now = SystemClock.uptimeMillis();
        // Down at x 300 and up at x 100, 100 ms later: a 200 px move to the left with only 5 px of
        // vertical drift, which the flipper takes as a horizontal swipe to the next image.
        flipper.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 500, 0));
        flipper.onInterceptTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 505, 0));
        assertEquals("Image 2 of 3", indicator.getContentDescription());

        // A double tap zooms the image in and shows the reset icon, which zooms back out.
        ZoomContainer shown = (ZoomContainer) flipper.getChildAt(flipper.getChildCount() - 2);
        // The container's image view, which the double tap and scale checks below act on.
        ImageViewTouch image = find(shown, ImageViewTouch.class);
        // Waits until the image view holds a BitmapDrawable, so the taps act on a real image
        // rather than whatever it showed before.
        for (int i = 0; i < 200 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        now = SystemClock.uptimeMillis();
        // Two taps 100 ms apart, each held for 50 ms, form a double tap on the same point.
        for (long at : new long[]{now, now + 100}) {
            image.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
            image.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        // Moving the looper clock 400 ms forward lets the zoom animation run to its end before the
        // scale is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue("scale " + image.getScale(), image.getScale() > 1f);
        View reset = null;
        // Keeps the last PlaceholderImageView among the container's children as the reset icon.
        for (int i = 0; i < shown.getChildCount(); i++) {
            if (shown.getChildAt(i) instanceof PlaceholderImageView) {
                reset = shown.getChildAt(i);
            }
        }
        assertEquals(View.VISIBLE, reset.getVisibility());
        reset.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The reset brings the scale back to 1 within 0.001 and hides the icon again.
        assertEquals(1f, image.getScale(), 0.001f);
        assertEquals(View.GONE, reset.getVisibility());

        // An unknown product's detail cannot be loaded: the screen offers to try again.
        shadowOf(promo).getWebViewClient().shouldOverrideUrlLoading(promo, "hsn://HSNWebView.ProductZoom/9999");
        // Product 9999 has no detail, so the new zoom screen cannot load one and shows a dialog
        // instead.
        Robolectric.buildActivity(ProductZoomImageAct.class, awaitStarted()).setup();
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof RetryDialog);
    }
}
