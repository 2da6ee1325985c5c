/*
 * Turns WebView navigation callbacks into three Compose states shared with the hosting screen and
 * the chrome client. A page start shows the loader and clears any old error. A finish or first
 * visible paint reveals the content. A failed main-frame load or certificate error records a
 * message and hides both loader and content.
 */
package com.zennetor.android.refresh.authentication.signUp

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.MutableState

class LoadStateWebViewClient(
    private val isLoading: MutableState<Boolean>,
    private val contentVisible: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        isLoading.value = true
        contentVisible.value = false
        errorMessage.value = null
    }

    override fun onPageFinished(view: WebView, finishedUrl: String) {
        super.onPageFinished(view, finishedUrl)
        // An error set during this load keeps the content hidden, and only the loading flag is
        // cleared.
        if (errorMessage.value == null) {
            contentVisible.value = true
        }
        isLoading.value = false
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        // Can fire before onPageFinished, so content is revealed early, and any error recorded so
        // far is cleared.
        super.onPageCommitVisible(view, url)
        contentVisible.value = true
        isLoading.value = false
        errorMessage.value = null
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Failed subresources are ignored, and only a failed main document shows the error
        // overlay.
        if (request.isForMainFrame) {
            errorMessage.value = error.description?.toString() ?: "Failed to load page."
            isLoading.value = false
            contentVisible.value = false
        }
    }

    // Never proceed on SSL errors; show a readable reason instead
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Cancelling aborts the load, and the message chosen below feeds the error overlay.
        handler.cancel()
        errorMessage.value = when (error.primaryError) {
            SslError.SSL_EXPIRED -> "The site’s certificate has expired."
            SslError.SSL_NOTYETVALID -> "The site’s certificate is not yet valid."
            SslError.SSL_IDMISMATCH -> "The certificate doesn’t match the site."
            SslError.SSL_UNTRUSTED -> "The connection isn’t trusted."
            else -> "Secure connection failed."
        }
        isLoading.value = false
        contentVisible.value = false
    }
}
