/*
 * Gives the player view one fixed, localized message for every playback failure. It returns the
 * same message whatever the error is; the error passed in is not read.
 */
package player;

import android.content.Context;
import android.util.Pair;

import com.google.android.exoplayer2.PlaybackException;

import resources.StringIds;

/**
 * The message that the player view shows when playback fails.
 */
public class ErrorMessageProvider implements com.google.android.exoplayer2.util.ErrorMessageProvider<PlaybackException> {
    private final Context context;

    public ErrorMessageProvider(Context context) {
        this.context = context;
    }

    @Override
    public Pair<Integer, String> getErrorMessage(PlaybackException error) {
        return Pair.create(0, context.getString(StringIds.videoPlaybackError));
    }
}
