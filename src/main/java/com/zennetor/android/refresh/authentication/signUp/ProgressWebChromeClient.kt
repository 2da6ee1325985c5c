/*
 * Maps WebView load progress onto the shared states and does nothing while an error is set. For
 * example, progress 40 with hidden content keeps the loader on, and 100 reveals the content.
 */
package com.zennetor.android.refresh.authentication.signUp

import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.compose.runtime.MutableState

class ProgressWebChromeClient(
    private val errorMessage: MutableState<String?>,
    private val contentVisible: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        if (errorMessage.value == null) {
            isLoading.value = newProgress < 100 && !contentVisible.value
            if (newProgress == 100) {
                contentVisible.value = true
                errorMessage.value = null
            }
        }
    }
}
