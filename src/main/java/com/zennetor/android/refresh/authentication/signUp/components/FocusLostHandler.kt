/*
 * Turns a focus-change callback into a validation request that is sent only when the text field
 * loses focus.
 */
package com.zennetor.android.refresh.authentication.signUp.components

import app.form.FieldDataState
import app.form.TextFieldDataState
import app.login.LoginEvent

internal class FocusLostHandler(private val onEvent: (LoginEvent) -> Unit, private val fieldState: FieldDataState): (Boolean) -> Unit {
    override fun invoke(hasFocus: Boolean) {
        // Gaining focus sends nothing. The cast throws unless the field is a TextFieldDataState.
        if (hasFocus.not()) {
            onEvent(LoginEvent.StartValidateTextField(fieldState as TextFieldDataState))
        }
    }
}
