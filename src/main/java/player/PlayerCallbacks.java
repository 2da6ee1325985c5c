package player;

import com.google.android.exoplayer2.Tracks;

/**
 * What a player view does for the events that PlayerEventListener hands on.
 */
public interface PlayerCallbacks {
    void hideProgress();

    void onTracksChanged(Tracks tracks);

    void restartPlayback();

    void showProgress();
}
