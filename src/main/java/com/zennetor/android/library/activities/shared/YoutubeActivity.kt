/*
 * Plays one YouTube video, whose id comes from the launching intent, in an embedded player and
 * keeps fullscreen in step with device orientation. onCreate wires up the views and calls
 * initPlayer, which registers the fullscreen listener and starts manual initialization; the ready
 * callback then stores the player and loads the video. Rotation toggles fullscreen through the
 * stored player, while the fullscreen listener moves the player output between the two views and
 * sets requestedOrientation, and the fullscreen flag is shared between these paths.
 */
package com.zennetor.android.library.activities.shared

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import intents.VideoIntentBuilder
import resources.AppConstants
import resources.LayoutIds
import resources.ViewIds

class YoutubeActivity : AppCompatActivity() {
    private lateinit var youTubePlayerView: YouTubePlayerView
    /**
     * Null until onReady, so rotations before the player is ready change nothing.
     */
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Set only by the fullscreen listener and read on rotation, so a toggle happens only when the
     * fullscreen state and the orientation disagree.
     */
    private var fullscreen = false
    private lateinit var fullscreenViewContainer: ViewGroup
    private var videoId: String? = null

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // Landscape enters fullscreen and portrait leaves it; other orientations are ignored.
        when (configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                if (!fullscreen) {
                    youTubePlayer?.toggleFullscreen()
                }
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                if (fullscreen) {
                    youTubePlayer?.toggleFullscreen()
                }
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_youtube)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(AppConstants.action_bar_indicator)
        youTubePlayerView = findViewById<YouTubePlayerView>(ViewIds.youtube_player_view)!!
        fullscreenViewContainer = findViewById<ViewGroup>(ViewIds.fullscreen_view_container)!!
        initPlayer(youTubePlayerView)
    }

    private fun initPlayer(playerView: YouTubePlayerView) {
        videoId = VideoIntentBuilder(intent).getVideoId()
        // Lets the player view follow this activity's lifecycle events.
        lifecycle.addObserver(playerView)

        val playerOptions: IFramePlayerOptions = IFramePlayerOptions.Builder()
            .controls(1)
            .fullscreen(1)
            .build()
        // Disable automatic initialization to customize the player
        playerView.enableAutomaticInitialization = false
        // Move the player view into the fullscreen container and back, adjusting the orientation.
        playerView.addFullscreenListener(object : FullscreenListener {
            override fun onExitFullscreen() {
                fullscreen = false
                playerView.visibility = View.VISIBLE
                fullscreenViewContainer.visibility = View.GONE
                fullscreenViewContainer.removeAllViews()
                // If orientation was locked, it is forced to portrait and then handed back to the
                // sensor so the user can rotate again.
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                }
            }

            override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                fullscreen = true
                playerView.visibility = View.GONE
                fullscreenViewContainer.visibility = View.VISIBLE
                fullscreenViewContainer.addView(fullscreenView)
                // Locks to sensor landscape, which still allows either landscape direction.
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            }
        })
        // playerListener is a property initialized when the activity is constructed, so it is
        // ready by the time onCreate reaches here.
        playerView.initialize(this.playerListener, playerOptions)
    }

    private val playerListener: AbstractYouTubePlayerListener = object : AbstractYouTubePlayerListener() {
        override fun onReady(youTubePlayer: YouTubePlayer) {
            this@YoutubeActivity.youTubePlayer = youTubePlayer
            // Without a video id the player stays empty; otherwise playback starts at 0 seconds.
            videoId?.let {
                youTubePlayer.loadVideo(it, 0f)
            }
        }
    }
}
