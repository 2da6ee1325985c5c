/*
 * Bridges page JavaScript to Kotlin callbacks: token forwards its string, while error drops its
 * message and only signals that user action is needed.
 */
package com.zennetor.android.refresh.shared

import android.webkit.JavascriptInterface

internal class RecaptchaWebAppInterface(
    val onTokenReceived: (String) -> Unit,
    val onUserActionRequired: () -> Unit
) {
    @JavascriptInterface
    fun token(value: String) {
        onTokenReceived.invoke(value)
    }

    @JavascriptInterface
    fun error(value: String) {
        onUserActionRequired.invoke()
    }
}
