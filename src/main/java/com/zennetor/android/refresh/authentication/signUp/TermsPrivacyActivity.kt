/*
 * Shows one web page full screen, taking its title and URL from the launching intent and closing
 * itself when the page reports back.
 */
package com.zennetor.android.refresh.authentication.signUp

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.theme.ContentWrapper

class TermsPrivacyActivity : ComponentActivity() {
    companion object {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get arguments from the launching intent, with defaults
        val (title, url) = (intent?.getStringExtra("extra_title") ?: "Legal") to
                (intent?.getStringExtra("extra_url") ?: "https://www.shop.example/")

        // Each extra falls back on its own, so a missing title still keeps a supplied URL. A null
        // intent uses both defaults.
        setContent {
            // The page is rendered inside the app's ContentWrapper.
            ContentWrapper.Wrap {
                // Show the page; going back closes this activity
                WebPageScreen(
                    title = title,
                    url = url,
                    onBack = { finish() }
                )
            }
        }
    }
}
