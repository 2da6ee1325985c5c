package com.zennetor.android.refresh.authentication.signUp.components

import app.form.FieldDataState
import app.form.TextFieldDataState
import app.login.LoginEvent

/**
 * Valid only for text fields; any other field state fails the cast on the first change.
 */
internal class OnValueChangeHandler(private val onEvent: (LoginEvent) -> Unit, private val fieldState: FieldDataState): (String) -> Unit {
    override fun invoke(value: String) {
        onEvent(LoginEvent.TextFieldValueChanged(value, fieldState as TextFieldDataState))
    }
}
