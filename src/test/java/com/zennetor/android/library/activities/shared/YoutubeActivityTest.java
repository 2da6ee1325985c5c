/*
 * Checks that a YouTube-type link handed to LinkHelper.openLink starts YoutubeActivity, and that
 * the started screen shows its player view while the fullscreen container stays hidden. The intent
 * that VideoIntentBuilder fills with a video id goes into openLink. The intent Robolectric records
 * as started is then used to build the player screen, so the second half of the test depends on
 * the first.
 */
package com.zennetor.android.library.activities.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.zennetor.android.library.enumerator.LinkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.link.LinkHelper;
import intents.VideoIntentBuilder;
import resources.ViewIds;

/** A YouTube link from a page opens the YouTube player screen for its video. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeActivityTest {
    @Test
    public void youTubeLinkOpensThePlayerForItsVideo() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Intent link = new Intent();
        new VideoIntentBuilder(link).setVideoId("abc123");
        LinkHelper.openLink(page, LinkType.YouTubeVideoLink, false, link);
        // The application's shadow records the activities that were started, and reading the next
        // one removes it from that record, so this is the intent that openLink started.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), open.getComponent().getClassName());

        // The screen is built from the recorded intent rather than a fresh one, so it starts
        // exactly as openLink asked.
        YoutubeActivity screen = Robolectric.buildActivity(YoutubeActivity.class, open).setup().get();
        assertTrue(screen.findViewById(ViewIds.youtube_player_view) instanceof YouTubePlayerView);
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.youtube_player_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(ViewIds.fullscreen_view_container).getVisibility());
    }
}
