package com.zennetor.android.library.activities;

import static app.deeplink.DeepLinkScreensTest.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.localytics.androidx.Localytics;
import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.activities.shared.SplashAct;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import site.SiteRule;

/** The app's push prompt, from the launcher: enabling push sets it up through Google Play Services, or shows why it can't. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {
    @Rule
    public final SiteRule site = new SiteRule();

    @Before
    public void setUp() {
        Localytics.pushRegistered = false;
    }

    @Test
    public void enablingPushRegistersItWhereGooglePlayServicesRuns() throws Exception {
        // The device has Google Play Services and the Play Store, signed as Google signs them, at the version the app needs.
        Signature google = googleCertificate();
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 12451000;
            info.signatures = new Signature[] {google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        home();
        confirmThePrompt();
        assertTrue(Localytics.pushRegistered);
    }

    @Test
    public void withoutGooglePlayServicesItsDialogShowsAndTheNextStartOpensHome() throws Exception {
        home();
        confirmThePrompt();
        assertFalse(Localytics.pushRegistered);
        assertTrue(shown("without Google Play services").isShowing());

        // Push stays chosen, and the next start from the launcher opens home again.
        assertNotNull(home());
    }

    /** Starts the app from the launcher and gives its home screen. */
    private static HomePageActivity home() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashAct.class).setup();
        Intent next = awaitStarted();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
    }

    /** Answers the home screen's push prompt with Enable Push Notifications. */
    private static void confirmThePrompt() {
        AlertDialog prompt = shown("Enable Push Notifications");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown alert whose title or message holds the text. */
    private static AlertDialog shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && (shadowOf((AlertDialog) dialog).getTitle() + " " + shadowOf((AlertDialog) dialog).getMessage()).contains(text)) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no alert with " + text);
    }

    /** The first certificate that play-services-basement accepts as Google's (its own table). */
    private static Signature googleCertificate() throws Exception {
        Field certificates = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        certificates.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        return new Signature((byte[]) bytes.invoke(((Object[]) certificates.get(null))[0]));
    }
}
