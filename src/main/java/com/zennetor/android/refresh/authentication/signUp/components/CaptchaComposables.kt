package com.zennetor.android.refresh.authentication.signUp.components

import androidx.compose.runtime.Composable

object CaptchaComposables {
    /**
     * Built once at class load and shared, so every caller gets the same instance.
     */
    val captchaContent: @Composable () -> Unit = { CaptchaVerifiedContent() }
}
