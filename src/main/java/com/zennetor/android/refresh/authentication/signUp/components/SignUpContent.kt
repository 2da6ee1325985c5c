/*
 * Builds the sign-up screen from the current AuthInput state. The name step and the e-mail and
 * password step both render InputFields: a lazy column with one row per field, followed by the
 * terms buttons, the Next button, the sign-in button and an item that requests focus. The
 * recaptcha step shows a web view whose tokens become events, a chip that appears once a token is
 * held, and a progress overlay. Every user action leaves through the single onEvent callback.
 */
package com.zennetor.android.refresh.authentication.signUp.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.zennetor.android.refresh.shared.BlockingProgressOverlay
import com.zennetor.android.refresh.shared.RecaptchaWebView
import app.form.FieldDataState
import app.form.FieldType
import app.form.TextFieldDataState
import formutil.lastInputField
import app.login.AuthInput
import app.login.LoginEvent

@Composable
fun InputFields(fields: List<FieldDataState>, paddingValues: PaddingValues, onEvent: (LoginEvent) -> Unit) {
    val context = LocalContext.current
    // Each text field is compared with this value to choose the Done IME action instead of Next.
    val lastField = lastInputField(fields)
    // One FocusRequester survives recompositions. The focusIndex row binds it, and InputFieldsItem
    // calls requestFocus on it.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Initial focus goes to the first first-name or e-mail field, else to the first field
    val focusIndex = remember(fields) {
        // Example: [checkbox, LastName, Email] gives 2. A list with neither type gives -1, which
        // becomes 0. The index is recomputed only when fields changes.
        fields.indexOfFirst {
            it is TextFieldDataState &&
                (it.fieldType == FieldType.TextType.FirstName || it.fieldType == FieldType.TextType.Email)
        }.takeIf { it >= 0 } ?: 0
    }
    LazyColumn(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The item content ignores the element the lambda receives and reads fields[index] itself.
        itemsIndexed(fields) { index, _ ->
            ItemsIndexedContent(fields, lastField, onEvent, focusIndex, focusRequester, index)
        }
        item { ActionButtonsItem(onEvent) }
        item { ErrorMessageItem(fields, onEvent) }
        item { ActionItem(onEvent) }
        // This item issues the focus request through the requester that the row at focusIndex
        // holds. It runs again whenever focusIndex changes.
        item { InputFieldsItem(focusIndex, focusRequester) }
    }
}

@Composable
fun SignUpContent(state: AuthInput, onEvent: (LoginEvent) -> Unit) {
    Scaffold(
        topBar = {
            TitleBar("Nice to meet you!", onEvent)
        },
    ) { paddingValues ->

        when (state) {
            is AuthInput.FirstAndLastNameInput, is AuthInput.EmailAndPasswordInput -> {
                // Both form steps share one layout. Only the fields carried in the state differ.
                InputFields(
                    fields = state.inputFields,
                    paddingValues = paddingValues,
                    onEvent = onEvent
                )
            }

            is AuthInput.RecaptchaInput -> {

                // The chip is disabled and its onClick does nothing, so it only displays content.
                // The disabled colors pick the theme's inversePrimary container and primary label.
                val captchaScreen = @Composable {
                    AssistChip(
                        onClick = {},
                        label = CaptchaComposables.captchaContent,
                        modifier = Modifier
                            .padding(start = 16.dp, top = 12.dp, bottom = 8.dp),
                        enabled = false,
                        colors = AssistChipDefaults.assistChipColors(
                            disabledContainerColor = MaterialTheme.colorScheme.inversePrimary,
                            disabledLabelColor = MaterialTheme.colorScheme.primary
                        )
                    )
                }

                // The chip is composed only once the state holds a recaptcha token.
                if(state.recaptchaToken != null)
                    captchaScreen()

                val uiState = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()


                // Tokens that arrive while showProgress is true are dropped, so only tokens
                // received while no progress is shown produce TokenReceived.
                val onTokenReceived: (String) -> Unit = {
                    if(!state.showProgress) {
                        onEvent(LoginEvent.TokenReceived(it))
                    }
                }
                // The web view reports two outcomes: a token, or a need for user action, which is
                // forwarded as RecaptchaUserActionRequired.
                RecaptchaWebView(
                    modifier = uiState,
                    onTokenReceived = onTokenReceived,
                    onUserActionRequired = {
                        onEvent(LoginEvent.RecaptchaUserActionRequired)
                    }
                )

                // The overlay is tied to the same showProgress flag that makes onTokenReceived
                // drop tokens.
                if(state.showProgress) {
                    BlockingProgressOverlay()
                }
            }
        }
    }
}
