/*
 * Wraps an outlined text field around a TextFieldDataState, which supplies the shown value and the
 * error flag. Edits and focus changes are not stored here; they go back out through callbacks.
 * Text is cut to maxCharacters before it reaches onTextChanged, and focus is reported only when it
 * actually changes. Secure fields get a tappable show/hide label that switches masking on and off.
 */
package app.compose.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.theme.createTextFieldColors
import app.form.TextFieldDataState
import resources.FieldKeys

@Composable
fun LabeledTextField(
    fieldDataState: TextFieldDataState,
    label: String,
    modifier: Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
    isSecure: Boolean = false,
    onTextChanged: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    maxCharacters: Int = 100,
) {
    // Holds the last focus state seen; it starts false, so an initial unfocused report does not
    // fire the callback.
    var focused by remember { mutableStateOf(false) }
    // Masking resets to isSecure whenever isSecure or the state's fieldType changes, which drops
    // any toggle the user made.
    var symbolHidden by remember(
        isSecure, fieldDataState.fieldType
    ) { mutableStateOf(isSecure) }

    OutlinedTextField(
        modifier = modifier
            .onFocusChanged { focusState ->
                // Only report actual changes of the focus state
                if (focusState.isFocused != focused) {
                    // Receives true on gaining focus and false on losing it, once per transition.
                    onFocusChanged.invoke(focusState.isFocused)
                }
                // Updated after the comparison so that the next event is compared with this one.
                focused = focusState.isFocused
            },
        value = fieldDataState.value,
        label = {
            Text(
                text = label,
            )
        },
        trailingIcon = {
            // Secure fields get a clickable text that toggles masking of the input
            if (isSecure) {
                // The label names the action a tap will take: the show resource while the input is
                // masked, the hide resource while it is visible.
                Text(
                    text = stringResource(
                        if (symbolHidden) {
                            FieldKeys.FIELD_SHOW_SYMBOL_RES_ID
                        } else {
                            FieldKeys.FIELD_HIDE_SYMBOL_RES_ID
                        }
                    ),
                    modifier = Modifier.clickable { symbolHidden = !symbolHidden }.fillMaxWidth()
                        .padding(end = 16.dp),
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        },
        isError = fieldDataState.isError,
        visualTransformation = if (symbolHidden) {
            // Masking only changes what is drawn; the value passed to onTextChanged stays plain
            // text.
            PasswordVisualTransformation()
        } else VisualTransformation.None,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        maxLines = maxLines,
        colors = TextFieldDefaults.createTextFieldColors(),
        onValueChange = { value ->
            val truncatedText = value.take(maxCharacters)
            onTextChanged.invoke(truncatedText)
        }
    )
}
