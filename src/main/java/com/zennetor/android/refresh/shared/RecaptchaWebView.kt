/*
 * Hosts a reCAPTCHA page in a Compose WebView: HTML is read from assets and loaded under a fixed
 * https base URL, and once the page finishes loading its execute() function is called. Results
 * return through the bridge object exposed to JavaScript as "Android".
 */
package com.zennetor.android.refresh.shared

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun RecaptchaWebView(
    modifier: Modifier,
    onTokenReceived: (String) -> Unit,
    onUserActionRequired: () -> Unit,
) {
    fun createWebView(context: Context): WebView {
        return WebView(context).apply {
            settings.javaScriptEnabled = true

            // Reads the whole asset on the calling thread each time a view is created.
            val html = getAssetFile(this.context, "recaptcha.html")
            addJavascriptInterface(
                RecaptchaWebAppInterface(
                    onTokenReceived = onTokenReceived,
                    onUserActionRequired = onUserActionRequired
                ), "Android"
            )
            // The base URL gives the inline HTML an https origin instead of a blank one.
            this.loadDataWithBaseURL(
                "https://www.store.example", html, "text/html", "utf-8", null
            )
            this.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    view.evaluateJavascript("execute()", null)
                }
            }
        }
    }

    // factory runs once per view, so later changes to the callbacks are not passed to the bridge.
    AndroidView(
        factory = { createWebView(it) },
        modifier = modifier.fillMaxSize()
    )
}

/**
 * Throws IOException if the asset is missing; use closes the reader after reading.
 */
fun getAssetFile(context: Context, fileName: String): String =
    context.assets.open(fileName).bufferedReader().use { it.readText() }
