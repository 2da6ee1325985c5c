/*
 * Shows a pair of action buttons with 16dp padding. The first button sends the terms event through
 * onEvent and the second sends the privacy-policy event.
 */
package com.zennetor.android.refresh.authentication.signUp.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.login.LoginEvent
import widgets.ActionButtons

@Composable
internal fun ActionButtonsItem(onEvent: (LoginEvent) -> Unit) {
    ActionButtons(
        modifier = Modifier
            .padding(16.dp),
        firstButtonAction = { onEvent(LoginEvent.OpenTerms) },
        secondButtonAction = { onEvent(LoginEvent.OpenPrivacyPolicyScreen) }
    )
}
