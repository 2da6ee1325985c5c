/*
 * Turns a checkbox's Boolean callback into a FieldStateChanged event that carries the new checked
 * value and its field.
 */
package com.zennetor.android.refresh.authentication.signUp.components

import app.form.CheckBoxFieldDataState
import app.form.FieldDataState
import app.login.LoginEvent

internal class CheckedChangeHandler(private val onEvent: (LoginEvent) -> Unit, private val fieldState: FieldDataState): (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // The cast throws ClassCastException unless the field is a CheckBoxFieldDataState.
        onEvent(LoginEvent.FieldStateChanged(checked, fieldState as CheckBoxFieldDataState))
    }
}
