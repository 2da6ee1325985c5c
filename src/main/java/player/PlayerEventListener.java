package player;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;

/**
 * Hands the player's events on to its view: the spinner while buffering, the tracks as they
 * change, and a restart when a live stream has fallen behind its window.
 */
public class PlayerEventListener implements Player.Listener {
    private final PlayerCallbacks callbacks;

    public PlayerEventListener(PlayerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_BUFFERING) {
            callbacks.showProgress();
        } else {
            callbacks.hideProgress();
        }
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        callbacks.onTracksChanged(tracks);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            callbacks.restartPlayback();
        }
    }
}
