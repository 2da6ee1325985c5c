/*
 * Shows a fallback screen while a WebView cannot be created, and sends the user to SplashAct once
 * one can be created or when the screen is touched. Each resume runs the WebView check again, and
 * any pause that is not part of that redirect closes the screen.
 */
package com.zennetor.android.library.activities.shared

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.webkit.WebView
import logging.Logger
import resources.LayoutIds

/**
 * <p>
 * Displayed when webview is not availible on the phone
 */
class NoWebViewAct : Activity() {
    /**
     * Cleared by redirectToSplash, so the onPause that follows the redirect does not call finish a
     * second time.
     */
    private var shouldFinishOnPause = true

    private fun redirectToSplash() {
        shouldFinishOnPause = false
        startActivity(Intent(this, SplashAct::class.java))
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_no_webview)
    }

    override fun onPause() {
        super.onPause()
        if (shouldFinishOnPause) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        if (!isWebViewBroken(this)) {
            redirectToSplash()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isFinishing) {
            redirectToSplash()
        }
        return true
    }

    companion object {

        // Returns true when a WebView cannot be created on this device.
        @JvmStatic
        fun isWebViewBroken(context: Context): Boolean {
            // Builds a throwaway WebView and discards it; an Exception from the constructor is
            // logged and reported as broken.
            try {
                WebView(context)
            } catch (e: Exception) {
                Logger.logError("NoWebViewAct", e)
                return true
            }

            return false
        }
    }


}
