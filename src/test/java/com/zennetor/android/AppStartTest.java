package com.zennetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zennetor.android.library.activities.shared.SplashAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import config.SiteConfig;
import site.SiteStandIn;

/** The app as the manifest starts it: its application, then the splash screen, against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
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
    public void splashOpensHomeScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HSNShopAppPhone);
        Robolectric.buildActivity(SplashAct.class).setup();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(((HSNShopAppPhone) RuntimeEnvironment.getApplication()).createComponentBuilder().getHomeActivity().getName(),
                next.getComponent().getClassName());
    }
}
