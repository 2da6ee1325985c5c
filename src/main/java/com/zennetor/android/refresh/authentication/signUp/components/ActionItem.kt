/*
 * Shows a full-width sign-in button. Tapping it sends LoginEvent.Reset, not a sign-in event, so
 * the caller's handling of Reset decides what follows.
 */
package com.zennetor.android.refresh.authentication.signUp.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.login.LoginEvent
import app.compose.ui.SignInButton

@Composable
internal fun ActionItem(onEvent: (LoginEvent) -> Unit) {
    SignInButton(
        modifier = Modifier
            .fillMaxWidth(),
        onSignInClick = { onEvent(LoginEvent.Reset) }
    )
}
