/*
 * Renders the field at one index of the form list. Text fields become labeled text inputs,
 * checkbox fields become labeled checkboxes, and any other field type renders nothing. Each widget
 * gets handler objects that turn its callbacks into LoginEvents. Only the field whose index equals
 * focusIndex is bound to the shared FocusRequester, which InputFieldsItem then asks for focus.
 */
package com.zennetor.android.refresh.authentication.signUp.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.form.CheckBoxFieldDataState
import app.form.FieldDataState
import app.form.FieldType
import app.form.TextFieldDataState
import app.login.LoginEvent
import app.compose.ui.LabeledCheckbox
import app.compose.ui.LabeledTextField

@Composable
internal fun ItemsIndexedContent(
    fields: List<FieldDataState>,
    lastField: FieldDataState?,
    onEvent: (LoginEvent) -> Unit,
    focusIndex: Int,
    focusRequester: FocusRequester,
    index: Int,
) {
    // fields[index] throws if index is outside the list. The caller passes indices from
    // itemsIndexed over this same list.
    when (val it = fields[index]) {
        is TextFieldDataState -> {
            // Only the row at focusIndex gets the shared requester. With focusIndex 1, the second
            // row is the one focused, and the other rows get a plain Modifier.
            val modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp)
                .then(
                    if (index == focusIndex) Modifier.focusRequester(focusRequester) else Modifier
                )
            val fieldLabel = stringResource(it.label)
            // The last input field finishes the form, the others move on to the next one
            val keyboardOptions = KeyboardOptions.Default.copy(
                imeAction = if (it == lastField) ImeAction.Done else ImeAction.Next
            )
            // isSecure is true only for Password fields. Every other text type is shown as plain
            // text.
            val isSecure = it.fieldType == FieldType.TextType.Password
            // New handler objects are created on each recomposition. They keep no state of their
            // own and only forward to onEvent together with this field.
            val onFieldValueChange = OnValueChangeHandler(onEvent, it)
            val onFocusLost = FocusLostHandler(onEvent, it)
            LabeledTextField(
                fieldDataState = it,
                label = fieldLabel,
                modifier = modifier,
                keyboardOptions = keyboardOptions,
                isSecure = isSecure,
                onTextChanged = onFieldValueChange,
                onFocusChanged = onFocusLost,
            )

        }

        is CheckBoxFieldDataState -> {
            val label = stringResource(it.label)
            // The handler's cast matches this branch, because it is reached only when the field is
            // a CheckBoxFieldDataState.
            val onCheckedValueChange = CheckedChangeHandler(onEvent, it)
            LabeledCheckbox(it, label, onCheckedValueChange)
        }

        else -> {}
    }
}
