/*
 * Opens live TV the way the menu does and checks what the player is given. Settings must be loaded
 * first, because the stream URL comes from them; only then does VideoLinkHelper start
 * VideoActivity. The test builds that activity from the started intent, reads the player's current
 * media item, and closes the screen.
 */
package com.zennetor.android.library.activities.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.AppSettingsManager;
import app.util.VideoLinkHelper;
import resources.ViewIds;
import site.SiteRule;

/** Live TV as the menu opens it: the stream that the settings name plays until the close button. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    @Rule
    public final SiteRule site = new SiteRule();

    @Test
    public void liveTvPlaysTheSettingsStreamUntilClosed() throws Exception {
        // Waits up to 200 × 25 ms for the settings to load, without idling the looper.
        AppSettingsManager.startLoadIfNeeded();
        for (int i = 0; i < 200 && !AppSettingsManager.isSettingsLoaded(); i++) {
            Thread.sleep(25);
        }
        Activity menuHost = Robolectric.buildActivity(Activity.class).setup().get();
        // The menu host is a bare Activity, enough for the helper to start the next screen from
        // it.
        VideoLinkHelper.trackAndOpen(menuHost, true);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());

        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
        // Idling runs the tasks the activity posted, so the player has its media item when it is
        // read below.
        shadowOf(Looper.getMainLooper()).idle();
        StyledPlayerView playerView = video.findViewById(ViewIds.playerView);
        String stream = playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
        assertEquals(AppSettingsManager.getSettings().getHsnVideoUrl(), stream);
        assertTrue(stream, stream.matches("http://127\\.0\\.0\\.1:\\d+/live/channel1\\.m3u8"));

        video.findViewById(ViewIds.closeButton).performClick();
        assertTrue(video.isFinishing());
    }
}
