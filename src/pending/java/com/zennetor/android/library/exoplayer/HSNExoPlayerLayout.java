package com.zennetor.android.library.exoplayer;

import a7.d0_2;
import a7.m_2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import b7.o_2;

import c7.u0_2;

import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.v1_2;
import com.google.android.exoplayer2.y0_2;
import com.google.common.collect.q_2;

import java.util.ArrayList;
import java.util.List;

import player.ErrorMessageProvider;
import player.CloseButtonListener;
import player.PlayerEventListener;
import player.PlayerCallbacks;

import o2.h_2;

import resources.AppConstants;
import resources.LayoutIds;
import resources.ViewIds;

public class HSNExoPlayerLayout extends RelativeLayout implements PlayerCallbacks {
    private k_2 player;
    private boolean muted = true;
    private int trackIndex = 0;
    private final List<v1_2.a_2> audioTracks = new ArrayList<>();
    private StyledPlayerView playerView;
    private ImageButton volumeButton;
    private Uri mediaUri;
    private CloseButtonListener closeButtonListener = null;
    private ProgressBar progressBar;
    private Long playbackPosition = 0L;

    public HSNExoPlayerLayout(Context context) {
        this(context, null);
    }

    public HSNExoPlayerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before initViews, because every findViewById there looks up an
     * inflated child.
     */
    public HSNExoPlayerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
        initViews();
    }

    private void inflateLayout() {
        inflate(getContext(), LayoutIds.exoPlayerLayout, this);
    }

    private Drawable getVolumeIcon(boolean hasSound) {
        Drawable volumeOff = h_2.f(getResources(), AppConstants.volumeOffIcon, null);
        Drawable volumeOn = h_2.f(getResources(), AppConstants.volumeOnIcon, null);

        if (hasSound) {
            return volumeOn;
        } else {
            return volumeOff;
        }

    }

    /**
     * audioTracks must be non-empty here; setMuted checks this before calling.
     */
    private d0_2 buildTrackSelection(boolean shouldMute) {
        if (shouldMute) {
            return new d0_2(audioTracks.get(trackIndex).b(), q_2.w());
        } else {
            return new d0_2(audioTracks.get(trackIndex).b(), trackIndex);
        }
    }

    private void initViews() {
        playerView = findViewById(ViewIds.playerView);
        playerView.setErrorMessageProvider(new ErrorMessageProvider(getContext()));
        playerView.requestFocus();

        volumeButton = findViewById(ViewIds.volumeButton);
        // Dimmed and disabled until onTracksChanged enables it from a matching track group.
        setViewEnabled(false, volumeButton);
        volumeButton.setOnClickListener(this::onVolumeClick);

        findViewById(ViewIds.closeButton).setOnClickListener(this::onCloseClick);
        progressBar = findViewById(ViewIds.progressBar);
    }

    private void onVolumeClick(View view) {
        setMuted(muted);
    }

    /**
     * A listener must be set through setCloseButtonListener before this runs.
     */
    private void onCloseClick(View v) {
        releasePlayer();
        closeButtonListener.onClose();
    }

    private void initPlayer() {
        m_2 dataSourceFactory = new m_2(getContext());
        String userAgent = u0_2.i0(getContext(), "shopapp");

        player = new k_2.b_2(getContext())
                .g(dataSourceFactory)
                .f();

        o_2.b_2 factory = new o_2.b_2();
        factory.c(userAgent);

        HlsMediaSource source =
                new HlsMediaSource.Factory(factory)
                        .b(false)
                        .a(y0_2.c(mediaUri));

        // playbackPosition, saved by the last releasePlayer, is handed to the new player so
        // playback can resume there.
        player.b(source);
        player.x(playbackPosition);
        playerView.setPlayer(player);

        player.D(new PlayerEventListener(this));
        player.s(new c7.k_2());
        player.g0(com.google.android.exoplayer2.audio.a_2.E, true);
        player.A(true);
        player.d();

        progressBar.setVisibility(GONE);
    }

    private void releasePlayer() {
        if (player != null) {
            // The position is read before the player is dropped, so a later setMediaUrl can reuse
            // it.
            playbackPosition = player.e0();
            player.a();
            player = null;
        }
    }

    private void setViewEnabled(boolean isEnabled, View view) {
        if (view == null)
            return;

        view.setEnabled(isEnabled);
        view.setAlpha(isEnabled ? 1f : 0.3f);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onTracksChanged(v1_2 trackGroups) {
        v1_2.a_2 audioGroup;
        // The list is rebuilt on every call. Only groups whose e() equals 3 are kept. With several
        // such groups, the button state and trackIndex come from the last one.
        audioTracks.clear();
        for (v1_2.a_2 trackGroup : trackGroups.b()) {
            if (trackGroup.e() == 3) {
                audioGroup = trackGroup;
                audioTracks.add(audioGroup);
                setViewEnabled(audioGroup.h(), volumeButton);

                for (int i = 0; i < audioGroup.b; i++) {
                    if (audioGroup.k(i)) {
                        trackIndex = i;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void restartPlayback() {
        // Needs a player built by setMediaUrl and not yet released.
        player.t();
        player.d();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void release() {
        releasePlayer();
    }

    public void releaseAll() {
        if (playerView != null) {
            playerView.B();
        }
        releasePlayer();
    }

    /**
     * A new URL takes effect only when no player exists, for example after release(); otherwise
     * the stored URI changes but the running player is kept.
     */
    public void setMediaUrl(String url) {
        mediaUri = Uri.parse(url);
        if (player == null) {
            initPlayer();
        }
    }

    /**
     * setMuted stores the inverse of its argument, so onVolumeClick passing the current field
     * flips it on each click. The field then drives the icon as "has sound". Does nothing until
     * onTracksChanged has found at least one audio group.
     */
    public void setMuted(boolean isMuted) {
        if (audioTracks.isEmpty())
            return;

        muted = !isMuted;
        volumeButton.setImageDrawable(getVolumeIcon(muted));
        player.H(player.X().a()
                .A(buildTrackSelection(muted))
                .B());
    }

    public void setCloseButtonListener(CloseButtonListener listener) {
        this.closeButtonListener = listener;
    }
}
