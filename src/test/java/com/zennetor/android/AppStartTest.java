/*
 * Starts the app as the manifest does, first its application class and then the splash screen, and
 * checks which screen follows online, offline and without settings, plus the splash image.
 * awaitStartedActivity polls for the next started screen while idling the main looper, and
 * splashImage loads the settings before building the splash. The settings and the files the splash
 * reads are shared state, so the override is reset after use.
 */
package com.zennetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.activities.shared.NoConnectionAct;
import com.zennetor.android.library.activities.shared.NoSettingsAct;
import com.zennetor.android.library.activities.shared.SplashAct;
import com.zennetor.android.library.activities.shared.SplashNoConnectionAct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;

import app.context.AppContextHolder;
import app.cookie2.CookieHelper;
import app.settings.AppSettingsManager;
import resources.AppConstants;
import site.SiteRule;

/** The app as the manifest starts it: its application, then the splash screen, against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final SiteRule site = new SiteRule();

    @Test
    public void offlineSplashOpensNoConnectionScreen() throws Exception {
        // A null active network makes the app see no connection.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashAct.class).setup();
        Intent offline = awaitStartedActivity();
        assertEquals(SplashNoConnectionAct.class.getName(), offline.getComponent().getClassName());

        // A tap there retries the splash screen once.
        SplashNoConnectionAct screen = Robolectric.buildActivity(SplashNoConnectionAct.class, offline).setup().get();
        // A down event followed by an up event makes the tap that retries the splash; the null
        // check below shows it starts exactly one screen.
        screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(SplashAct.class.getName(), awaitStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void offlineScreensCloseTheAppWhenLeftOrGoBackOnATouch() throws Exception {
        // Pausing the no-settings screen starts home with the close-app flag set, so leaving that
        // screen closes the app.
        Robolectric.buildActivity(NoSettingsAct.class).setup().pause();
        Intent home = awaitStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("INTENT_BOOLEAN_CLOSE_APP", false));

        // A touch on the no-connection screen returns to the screen before it, which loads again.
        ActivityController<NoConnectionAct> noConnection = Robolectric.buildActivity(NoConnectionAct.class).setup();
        // A down event alone finishes this screen, and pausing it afterwards starts nothing,
        // unlike the no-settings screen.
        noConnection.get().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(noConnection.get().isFinishing());
        noConnection.pause();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void splashShowsDefaultImageOrCachedOverride() throws Exception {
        ImageView image = splashImage();
        // With no override, the image comes from the portrait splash resource and is cropped to
        // fill.
        assertEquals(AppConstants.splashPortrait, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());

        // The settings name an override that was fetched before for this version and orientation.
        AppSettingsManager.getSettings().setSplashScreenOverride("spring");
        // The cached file is named by the override, the version code and "portrait"; a 40 by 30
        // PNG is written to the app's private files.
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("spring" + CookieHelper.getVersionCode() + "portrait", Context.MODE_PRIVATE)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try {
            image = splashImage();
        } finally {
            // Resetting in finally leaves later tests with no override even if building the splash
            // fails.
            AppSettingsManager.getSettings().setSplashScreenOverride("");
        }
        // A width of 40 shows the cached file was used, and the override is fitted rather than
        // cropped.
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(ImageView.ScaleType.FIT_CENTER, image.getScaleType());
    }

    /** Starts the splash screen once the settings have loaded and gives its image, stopping its timer. */
    private static ImageView splashImage() throws InterruptedException {
        // The splash reads the override from the settings, so they must be loaded before it is
        // created; the wait is up to 200 rounds of 25 ms.
        AppSettingsManager.startLoadIfNeeded();
        for (int i = 0; i < 200 && !AppSettingsManager.isSettingsLoaded(); i++) {
            Thread.sleep(25);
        }
        ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class).create();
        // The splash image is the first child of the content frame.
        ImageView image = (ImageView) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
        splash.pause();
        return image;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call gives the next screen
     * started; it polls up to 200 times, idling the main looper, and fails if nothing starts.
     */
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
    public void splashOpensHomeScreenWithSiteHomePage() throws Exception {
        // The manifest's application class is the one running.
        assertTrue(RuntimeEnvironment.getApplication() instanceof HSNShopAppPhone);
        // HSNShopApp2.onCreate has set up storage, which hands the app context to the shared code.
        assertTrue(AppContextHolder.getAppContext() == RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashAct.class).setup();
        Intent next = awaitStartedActivity();
        // The settings the site serves have reached the app.
        assertEquals("Please update the app.", AppSettingsManager.getSettings().getMinVersionMessage());
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());

        // The home screen lays out the widgets of the home page that the site serves (its empty frame has 4 views).
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
        // Counts the views under the fragment tagged "pagelayout" until there are at least 10; the
        // empty frame has 4, so reaching 10 means widgets were added.
        int views = 0;
        for (int i = 0; i < 200 && views < 10; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            views = countViews(home.getSupportFragmentManager().findFragmentByTag("pagelayout").getView());
        }
        assertTrue("views: " + views, views >= 10);
        // Prints the screen's texts to standard output.
        printTexts(home.getWindow().getDecorView());
    }

    /** What the screen shows, for the README's start command. */
    private static void printTexts(View view) {
        // A TextView with text is printed and a group is walked child by child; TextViews with no
        // text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("screen: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static int countViews(View view) {
        // The view counts itself, so a leaf gives 1 and a group gives 1 plus its whole subtree.
        int count = 1;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countViews(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
