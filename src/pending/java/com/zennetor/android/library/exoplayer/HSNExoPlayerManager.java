/*
 * Wraps a SimpleExoPlayerView and an HSNExoPlayer and wires the view's audio, closed-caption and
 * full-screen buttons. The constructor builds the view and buttons from the parameters. setMedia
 * creates the player on first use, loads the URL, mutes it, attaches it to the view and resumes
 * it. Full-screen moves the player view into a full-screen dialog and switches the activity's
 * orientation and window flags, reporting each change to the listener set through
 * setHSNExoPlayerListener. Audio and caption clicks use the player, so setMedia must run before
 * them, and full-screen needs an Activity context and a listener.
 */
package com.zennetor.android.library.exoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.zennetor.android.library.R;
import com.zennetor.android.library.models.HSNExoPlayerParameters;
import com.zennetor.android.library.models.HSNMediaData;

public class HSNExoPlayerManager {

    /**
     * Cast to Activity by fullScreen and setScreenOrientation, so full-screen use needs an
     * Activity context.
     */
    private Context context;

    private PlayerView playerView;

    /**
     * Set true only by openFullscreenDialog and false only by closeFullscreenDialog; the button
     * and the back press read it.
     */
    private boolean isFullScreen = false;

    /**
     * Volume read just before the mute in setMedia; the audio button restores it when unmuting.
     */
    private float currentVolume;

    /**
     * Created only when full-screen is enabled in the parameters.
     */
    private Dialog fullScreenDialog;

    private ImageButton fullScreenButton;

    private ImageButton audioButton;

    private ImageButton closedCaptionButton;

    /**
     * Loaded from saved caption settings in setMedia and flipped by each caption button click.
     */
    private boolean isCCEnabled = false;

    private SubtitleView subtitleView;

    private HSNExoPlayerListener hsnExoPlayerListener;

    /**
     * Created on the first setMedia and reused for later media.
     */
    private HSNExoPlayer hsnExoPlayer;

    /**
     * Given to the player on each setMedia; every callback is empty, so load events have no effect
     * here.
     */
    private HSNExoPlayer.ExoPlayerVideoLoadListener playerVideoLoadListener = new HSNExoPlayer.ExoPlayerVideoLoadListener() {
        @Override
        public void onLoadingStarted() {

        }

        @Override
        public void onLoadingFinished() {

        }

        @Override
        public void onMediaEnded() {

        }

        @Override
        public void onLoadingError() {

        }
    };

    public HSNExoPlayerManager(Context context, HSNExoPlayerParameters hsnExoPlayerParameters) {
        this.context = context;

        // The buttons are looked up in this view's layout, so the view must exist before any setup
        // call.
        playerView = new SimpleExoPlayerView(context);

        // Zoom fills the view and crops the video to keep its aspect ratio.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

        // The audio button is set up for every instance, whatever the parameters say.
        setupAudioButton();

        if (hsnExoPlayerParameters.isCCEnabled)
            setupClosedCaptionButton();

        // The dialog is built before the button because the button's click opens it.
        if (hsnExoPlayerParameters.isFullscreenEnabled) {
            initFullscreenDialog();

            setupFullScreenButton();
        }
    }

    private void initPlayer() {
        // Guarded so that repeated setMedia calls keep one player and one track selector.
        if (hsnExoPlayer == null) {

            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // Adaptive selection reads the same bandwidth meter that the player builder receives,
            // so both use one bandwidth estimate.
            TrackSelection.Factory adaptiveTrackSelection = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(adaptiveTrackSelection);
            trackSelector.setParameters(new DefaultTrackSelector.ParametersBuilder().build());

            hsnExoPlayer = new HSNExoPlayer.Builder(context)
                    .bandwidthMeter(bandwidthMeter)
                    .trackSelector(trackSelector)
                    .closeCaptionAllowed(true)
                    .build();

            // Subtitles take the user's system caption style and text size when the layout has a
            // subtitle view.
            subtitleView = playerView.findViewById(R.id.exo_subtitles);
            if (subtitleView != null) {
                subtitleView.setUserDefaultStyle();
                subtitleView.setUserDefaultTextSize();
            }
        }
    }

    public void setMedia(boolean isLive, String url) {

        // A null URL leaves the view and the player untouched.
        if(url != null) {

            try {
                initPlayer();

                hsnExoPlayer.setVideoLoadingListener(playerVideoLoadListener);

                hsnExoPlayer.setHsnMediaData(isLive, HSNMediaData.with(url).build());

                // Volume is read before muting; reading it afterwards would capture the muted
                // level, and unmute would restore that.
                currentVolume = hsnExoPlayer.getExoPlayer().getVolume();
                hsnExoPlayer.mutePlayer();

                // Attaching after the media is set shows this player in the view.
                playerView.setPlayer(hsnExoPlayer.getExoPlayer());

                hsnExoPlayer.resumePlayer();
                // The caption flag follows the saved setting, so the first caption button click
                // inverts that setting.
                isCCEnabled = ExoPlayerHelper.getCaptionSettings(context);

            } catch (Exception e) {

            }

        }

    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public HSNExoPlayer getPlayer() {
        return hsnExoPlayer;
    }

    private void setupAudioButton() {
        audioButton = playerView.findViewById(R.id.exo_audio_toggle);
        audioButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.player_controls_audio_off));
        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any volume above zero counts as audible and is muted; otherwise the saved
                // currentVolume is restored.
                if(hsnExoPlayer.getExoPlayer().getVolume() > 0) {
                    hsnExoPlayer.mutePlayer();
                    audioButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.player_controls_audio_on));
                } else {
                    hsnExoPlayer.unMutePlayer(currentVolume);
                    audioButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.player_controls_audio_off));
                }
            }
        });
    }

    private void setupClosedCaptionButton() {
        closedCaptionButton = playerView.findViewById(R.id.exo_cc_button);
        closedCaptionButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.player_cc_icon));
        closedCaptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCCEnabled = !isCCEnabled;
                // The new flag value is passed on, so the player follows the toggled state.
                hsnExoPlayer.toggleClosedCaptions(isCCEnabled);
            }
        });
    }

    private void setupFullScreenButton() {
        fullScreenButton = playerView.findViewById(R.id.exo_fullscreen_button);
        fullScreenButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fullscreen_expand));
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening changes orientation and window flags first and then shows the dialog;
                // closing reverses them and then dismisses it. On close the listener hears false
                // twice, once from fullScreen and once from closeFullscreenDialog.
                if(!isFullScreen){

                    fullScreen(true);

                    openFullscreenDialog();

                } else {
                    fullScreen(false);

                    closeFullscreenDialog();

                }
            }
        });
    }

    private void initFullscreenDialog() {

        fullScreenDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
            // Back while in full-screen closes the dialog and notifies the listener but does not
            // call fullScreen(false), so orientation and window flags stay as they were set.
            public void onBackPressed() {
                if(isFullScreen){
                    closeFullscreenDialog();
                }
                super.onBackPressed();
            }
        };
    }

    private void openFullscreenDialog() {

        // The player view is moved into the dialog and fills it.
        fullScreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        fullScreenButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fullscreen_skrink));

        // The flag is set before show, so a back press right after opening sees full-screen.
        isFullScreen = true;

        fullScreenDialog.show();
    }

    private void closeFullscreenDialog() {
        isFullScreen = false;

        fullScreenDialog.dismiss();
        fullScreenButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fullscreen_expand));

        // The listener is called without a null check, so it must be set before full-screen is
        // used.
        hsnExoPlayerListener.onFullScreenBtnClick(false);
    }

    /**
     * true requests landscape and sets the window's full-screen flag; false requests portrait and
     * clears that flag. Either way the window format becomes translucent and the listener is told
     * the new state.
     */
    public void fullScreen(boolean fullScreen) {
        Activity act = (Activity) context;
        if (fullScreen) {
            setScreenOrientation(false);
            act.getWindow().setFormat(PixelFormat.TRANSLUCENT);
            act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setScreenOrientation(true);
            act.getWindow().setFormat(PixelFormat.TRANSLUCENT);
            act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        hsnExoPlayerListener.onFullScreenBtnClick(fullScreen);
    }

    /**
     * isFull true requests portrait and false requests landscape; only that argument decides the
     * result.
     */
    private void setScreenOrientation(boolean isFull) {
        Activity act = (Activity) context;
        int orientation = act.getWindowManager().getDefaultDisplay().getRotation();

        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        if (isFull)
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void setHSNExoPlayerListener(HSNExoPlayerListener hsnExoPlayerListener) {
        this.hsnExoPlayerListener = hsnExoPlayerListener;
    }

    /**
     * Told true on entering full-screen and false on leaving it.
     */
    public interface HSNExoPlayerListener {
        void onFullScreenBtnClick(boolean isFullScreen);
    }

}
