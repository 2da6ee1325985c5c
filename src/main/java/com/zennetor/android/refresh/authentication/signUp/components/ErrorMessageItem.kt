/*
 * Shows the form's Next button. It is enabled only while every field reports valid, and a tap
 * sends LoginEvent.Next.
 */
package com.zennetor.android.refresh.authentication.signUp.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.form.FieldDataState
import app.login.LoginEvent
import resources.FieldKeys
import app.compose.ui.LabeledButton

@Composable
internal fun ErrorMessageItem(fields: List<FieldDataState>, onEvent: (LoginEvent) -> Unit) {
    // all returns true for an empty list, so with no fields the button is enabled. A single
    // invalid field disables it.
    val isEnabled = fields.all { it.isValid() }

    val title = stringResource(FieldKeys.NEXT)
    LabeledButton(
        label = title,
        modifier = Modifier
            .padding(horizontal = 16.dp),
        enabled = isEnabled,
        onClick = { onEvent(LoginEvent.Next) }
    )
}
