package com.zennetor.android.library.activities.shared

import app.ui.listener.b_2
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import intents.VideoIntentBuilder
import resources.AppConstants
import resources.LayoutIds
import resources.ViewIds
import zf.e_2

class YoutubeActivity : AppCompatActivity() {
    private lateinit var youTubePlayerView: YouTubePlayerView
    private var youTubePlayer: e_2? = null
    private var fullscreen = false
    private lateinit var fullscreenViewContainer: ViewGroup
    private var videoId: String? = null

    /**
     * Acts only when the orientation and the fullscreen flag disagree. youTubePlayer stays null
     * until the player is ready, so earlier rotations do nothing.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        when (configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                if (!fullscreen) {
                    youTubePlayer?.b()
                }
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                if (fullscreen) {
                    youTubePlayer?.b()
                }
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_youtube)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.w(false)
        actionBar?.u(true)
        actionBar?.y(AppConstants.action_bar_indicator)
        youTubePlayerView = findViewById(ViewIds.youtube_player_view)
        fullscreenViewContainer = findViewById(ViewIds.fullscreen_view_container)
        initPlayer(youTubePlayerView)
    }

    private fun initPlayer(playerView: YouTubePlayerView) {
        // Read before the player is set up, so the ready callback can use it.
        videoId = VideoIntentBuilder(intent).getVideoId()
        lifecycle.addObserver(playerView)

        val playerOptions: bg.a_2 = bg.a_2.a_3()
            .d(1)
            .e(1)
            .c()
        // Disable automatic initialization to customize the player
        playerView.setEnableAutomaticInitialization(false)
        // Move the player view into the fullscreen container and back, adjusting the orientation.
        playerView.c(object : b_2 {
            // Keeps fullscreen in step with the views so onConfigurationChanged compares against
            // the real state.
            override fun a() {
                fullscreen = false
                playerView.visibility = View.VISIBLE
                fullscreenViewContainer.visibility = View.GONE
                // Clears the container so the next fullscreen view is added to an empty container.
                fullscreenViewContainer.removeAllViews()
                // Requests portrait, then hands rotation back to the sensor. Skipped when the
                // sensor already drives it.
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                }
            }

            override fun b(fullscreenView: View, exitFullscreen: bi.a_2) {
                fullscreen = true
                playerView.visibility = View.GONE
                fullscreenViewContainer.visibility = View.VISIBLE
                fullscreenViewContainer.addView(fullscreenView)
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            }
        })
        playerView.d(this.playerListener, playerOptions)
    }

    private val playerListener: ag.a_2 = object : ag.a_2() {
        // Loads the video from 0 seconds. With no video id the player stays empty.
        override fun e(youTubePlayer: e_2) {
            this@YoutubeActivity.youTubePlayer = youTubePlayer
            videoId?.let {
                youTubePlayer.f(it, 0f)
            }
        }
    }
}
