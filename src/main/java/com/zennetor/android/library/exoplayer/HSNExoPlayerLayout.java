/*
 * Hosts an ExoPlayer HLS player in a layout with volume, close and progress controls. Construction
 * inflates the layout and binds the views. setMediaUrl stores the URI and builds a player only
 * when none exists, resuming at the position saved by the last release. The player gets a
 * PlayerEventListener built with this layout as its PlayerCallbacks. onTracksChanged records the
 * audio groups and the selected track, and setMuted later uses them to override audio selection.
 * Muting works by selecting no audio track rather than by lowering the volume.
 */
package com.zennetor.android.library.exoplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import player.ErrorMessageProvider;
import player.CloseButtonListener;
import player.PlayerEventListener;
import player.PlayerCallbacks;

import resources.AppConstants;
import resources.LayoutIds;
import resources.ViewIds;

public class HSNExoPlayerLayout extends RelativeLayout implements PlayerCallbacks {
    private ExoPlayer player;
    /**
     * Starts true. The volume icon and the mute toggle both follow this flag.
     */
    private boolean hasSound = true;
    /**
     * Index of the selected track within the last audio group seen by onTracksChanged. Unmuting
     * re-selects this index.
     */
    private int trackIndex = 0;
    private final List<Tracks.Group> audioTracks = new ArrayList<>();
    private StyledPlayerView playerView;
    private ImageButton volumeButton;
    private Uri mediaUri;
    private CloseButtonListener closeButtonListener = null;
    private ProgressBar progressBar;
    /**
     * Saved by releasePlayer and applied by the next initPlayer, so a re-created player resumes
     * where the last one stopped. It starts at 0.
     */
    private Long playbackPosition = 0L;

    public HSNExoPlayerLayout(Context context) {
        this(context, null);
    }

    public HSNExoPlayerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HSNExoPlayerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
        initViews();
    }

    private void inflateLayout() {
        inflate(getContext(), LayoutIds.exoPlayerLayout, this);
    }

    private Drawable getVolumeIcon(boolean hasSound) {
        Drawable volumeOff = ResourcesCompat.getDrawable(getResources(), AppConstants.volumeOffIcon, null);
        Drawable volumeOn = ResourcesCompat.getDrawable(getResources(), AppConstants.volumeOnIcon, null);

        if (hasSound) {
            return volumeOn;
        } else {
            return volumeOff;
        }

    }

    /**
     * Both branches target the last audio group in audioTracks, so callers must make sure the list
     * is non-empty. An empty track list deselects all audio in that group, while trackIndex
     * restores the track that was selected before.
     */
    private TrackSelectionOverride buildTrackSelection(boolean shouldMute) {
        if (shouldMute) {
            return new TrackSelectionOverride(audioTracks.get(audioTracks.size() - 1).getMediaTrackGroup(), ImmutableList.of());
        } else {
            return new TrackSelectionOverride(audioTracks.get(audioTracks.size() - 1).getMediaTrackGroup(), trackIndex);
        }
    }

    private void initViews() {
        playerView = findViewById(ViewIds.playerView);
        playerView.setErrorMessageProvider(new ErrorMessageProvider(getContext()));
        playerView.requestFocus();

        volumeButton = findViewById(ViewIds.volumeButton);
        // Stays disabled and dimmed until onTracksChanged finds an audio group. That group's
        // support flag then decides the button state.
        setViewEnabled(false, volumeButton);
        volumeButton.setOnClickListener(this::onVolumeClick);

        findViewById(ViewIds.closeButton).setOnClickListener(this::onCloseClick);
        progressBar = findViewById(ViewIds.progressBar);
    }

    private void onVolumeClick(View view) {
        setMuted(hasSound);
    }

    private void onCloseClick(View v) {
        // Saves the position and frees the player before the listener is notified.
        releasePlayer();
        closeButtonListener.onClose();
    }

    private void initPlayer() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext());
        String userAgent = Util.getUserAgent(getContext(), "shopapp");

        player = new ExoPlayer.Builder(getContext())
                .setTrackSelector(trackSelector)
                .build();

        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        factory.setUserAgent(userAgent);

        // Chunkless preparation is off, so the player loads media chunks during preparation to
        // learn the stream formats instead of relying on the playlist alone.
        HlsMediaSource source =
                new HlsMediaSource.Factory(factory)
                        .setAllowChunklessPreparation(false)
                        .createMediaSource(MediaItem.fromUri(mediaUri));

        player.setMediaSource(source);
        // Seeks before prepare so playback starts at the saved position, which is 0 the first
        // time.
        player.seekTo(playbackPosition);
        playerView.setPlayer(player);

        player.addListener(new PlayerEventListener(this));
        player.addAnalyticsListener(new EventLogger());
        // Passing true makes the player handle audio focus itself.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        player.setPlayWhenReady(true);
        player.prepare();

        // The spinner is hidden as soon as prepare has been called.
        progressBar.setVisibility(GONE);
    }

    private void releasePlayer() {
        if (player != null) {
            // The position is read before release, and the field is then set to null so that
            // setMediaUrl will build a new player.
            playbackPosition = player.getCurrentPosition();
            player.release();
            player = null;
        }
    }

    private void setViewEnabled(boolean isEnabled, View view) {
        if (view == null)
            return;

        view.setEnabled(isEnabled);
        // Disabled views are dimmed to 30% opacity.
        view.setAlpha(isEnabled ? 1f : 0.3f);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onTracksChanged(Tracks trackGroups) {
        Tracks.Group audioGroup;
        // The list is rebuilt on every call. Only audio groups are kept. With several
        // such groups, the button state and trackIndex come from the last one.
        audioTracks.clear();
        for (Tracks.Group trackGroup : trackGroups.getGroups()) {
            if (trackGroup.getType() == C.TRACK_TYPE_AUDIO) {
                audioGroup = trackGroup;
                audioTracks.add(audioGroup);
                setViewEnabled(audioGroup.isSupported(), volumeButton);

                for (int i = 0; i < audioGroup.length; i++) {
                    if (audioGroup.isTrackSelected(i)) {
                        trackIndex = i;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void restartPlayback() {
        // Jumps to the default position, which is the live edge for a live stream, and prepares
        // again.
        player.seekToDefaultPosition();
        player.prepare();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void release() {
        releasePlayer();
    }

    /**
     * Pauses the view first, then frees the player the same way release() does.
     */
    public void releaseAll() {
        if (playerView != null) {
            playerView.onPause();
        }
        releasePlayer();
    }

    /**
     * An existing player keeps its old source. A new URI only takes effect after the player has
     * been released.
     */
    public void setMediaUrl(String url) {
        mediaUri = Uri.parse(url);
        if (player == null) {
            initPlayer();
        }
    }

    /**
     * hasSound is the inverse of the argument, so onVolumeClick passing hasSound flips it on each
     * click. Does nothing until onTracksChanged has found at least one audio group.
     */
    public void setMuted(boolean isMuted) {
        if (audioTracks.isEmpty())
            return;

        hasSound = !isMuted;
        volumeButton.setImageDrawable(getVolumeIcon(hasSound));
        // Replaces only the audio override in the current selection parameters and keeps all other
        // settings.
        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                .setOverrideForType(buildTrackSelection(!hasSound))
                .build());
    }

    public void setCloseButtonListener(CloseButtonListener listener) {
        this.closeButtonListener = listener;
    }
}
