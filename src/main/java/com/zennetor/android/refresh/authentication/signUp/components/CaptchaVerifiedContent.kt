package com.zennetor.android.refresh.authentication.signUp.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Shows fixed text with every optional argument left at its default.
 */
@Composable
internal fun CaptchaVerifiedContent() {
    Text("Captcha verified")
}
