/*
 * Renders the sign-in form as one scrolling list. The list has a row for each entry in
 * state.fields, then a link row, the primary button, a second link row, and a last row that shows
 * either CheckoutOptions or a sign-up link. The function keeps no state of its own: every tap,
 * text edit, focus loss and checkbox toggle becomes a LoginAction passed to onEvent. The caller is
 * expected to apply the action and recompose with a new SignInState.DefaultState. Which rows
 * appear and whether the button is enabled are read from that state on each composition.
 */
package app.checkout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.zennetor.android.R

import app.compose.ui.LabeledCheckbox
import app.compose.ui.PrimaryButton
import app.compose.ui.LabeledTextField

import formutil.lastInputField

import app.form.CheckBoxFieldDataState
import app.form.FieldType
import app.form.TextFieldDataState

import app.signin.state.LoginAction
import app.signin.state.SignInState

/**
 * Draws one SignInState.DefaultState and reports user input only through onEvent; modifier is
 * applied to the outer Column, while each inner element builds its own fresh Modifier.
 */
@Composable
fun Content(
    state: SignInState.DefaultState,
    onEvent: (LoginAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Computed once per composition and compared with each text field by equality below, so
    // exactly the field equal to this value gets the Done key and every other text field gets
    // Next.
    val fieldDataState = lastInputField(state.fields)
    Column(
        modifier = modifier,
    ) {
        // weight(1f) lets the list take the Column's free height; because it is the Column's only
        // child, the list fills the whole area and scrolls instead of overflowing.
        LazyColumn(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = {
                items(
                    items = state.fields,
                    itemContent = { field ->
                        when (field) {
                            is TextFieldDataState -> {
                                // Each text field sends its raw text on every change and asks for
                                // validation only when it loses focus, so errors are not checked
                                // on each keystroke.
                                LabeledTextField(
                                    fieldDataState = field,
                                    label = stringResource(field.label),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            start = 16.dp,
                                            top = 16.dp,
                                        ),
                                    keyboardOptions = KeyboardOptions.Default.copy(
                                        imeAction = when (field) {
                                            // For example, if lastInputField returns the second of
                                            // two text fields, the first shows a Next key and the
                                            // second shows Done.
                                            fieldDataState -> ImeAction.Done
                                            else -> ImeAction.Next
                                        }
                                    ),
                                    isSecure = when (field.fieldType) {
                                        // Only the Password text type is masked; every other
                                        // FieldType.TextType is shown in plain text.
                                        FieldType.TextType.Password -> true
                                        else -> false
                                    },
                                    onTextChanged = { value: String ->
                                        onEvent(LoginAction.TextFieldValueChanged(value, field))
                                    },
                                    onFocusChanged = { hasFocus: Boolean ->
                                        when (hasFocus) {
                                            // Gaining focus sends nothing, so focus changes alone
                                            // never clear or start validation.
                                            true -> Unit
                                            // Leaving a field triggers StartValidateTextField for
                                            // that specific field instance.
                                            false -> onEvent(LoginAction.StartValidateTextField(field))
                                        }
                                    }
                                )
                            }

                            is CheckBoxFieldDataState -> {
                                // A hidden checkbox still occupies an item slot in the list but
                                // emits no UI, and its field stays in state.fields.
                                when (state.isRememberMeCheckboxVisible) {
                                    // The checkbox reports its new value directly as
                                    // FieldValidated rather than as a text change, so the boolean
                                    // arrives already treated as validated.
                                    true -> LabeledCheckbox(
                                        state = field,
                                        label = stringResource(field.label),
                                        onCheckedChange = { checked: Boolean ->
                                            onEvent(LoginAction.FieldValidated(checked, field))
                                        }
                                    )

                                    else -> Unit
                                }
                            }

                            else -> Unit
                        }
                    }
                )
                item(content = {
                    val forgotPasswordText = stringResource(R.string.BI_FORGOT_DETAILS_PRIMARY_TEXT)
                    val forgotPasswordButtonDesc = stringResource(R.string.FILE_SYNC_SETUP_FORGOT_LOGIN_TIP)
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                            .clickable(onClick = { onEvent(LoginAction.Refresh) })
                            .semantics {
                                // The 8dp padding comes before clickable, so it lies outside the
                                // touch area; the 16dp end padding comes after, so it lies inside.
                                // Screen readers hear this description and the Button role instead
                                // of the visible text.
                                contentDescription = forgotPasswordButtonDesc
                                role = Role.Button
                            }
                            .padding(
                                end = 16.dp,
                            ),
                        text = forgotPasswordText,
                        textAlign = TextAlign.End,
                        textDecoration = TextDecoration.Underline,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                })
                item(content = {
                    val logInText = stringResource(R.string.MY_ACCOUNTS_TITLE_2nd_LINE)
                    val logInButtonDesc = stringResource(R.string.FILE_SYNC_SETUP_LOG_IN_DETAIL)
                    PrimaryButton(
                        text = logInText,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .semantics {
                                // Same description and Button role pattern as the link rows, here
                                // applied to PrimaryButton with 16dp horizontal insets.
                                contentDescription = logInButtonDesc
                                role = Role.Button
                            },
                        enabled = when {
                            // The button is enabled only when all three checks pass. With valid
                            // credentials, isProgress false and isInitializing false it is
                            // enabled; if either flag is true it is disabled, so Login cannot be
                            // sent again in that state.
                            state.getIsCredentialsValid() && !state.isProgress && !state.isInitializing -> true
                            else -> false
                        },
                        onClick = { onEvent(LoginAction.Login) }
                    )
                })
                item(content = {
                    val oneTimeCodeText = stringResource(R.string.BI_ONE_TIME_CODE_TITLE)
                    val oneTimeCodeButtonDesc = stringResource(R.string.FILE_SYNC_SETUP_ONE_TIME_CODE_DETAIL)
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = 8.dp,
                            )
                            .clickable(onClick = { onEvent(LoginAction.Cancel) })
                            .semantics {
                                // The 8dp top padding comes before clickable, so the gap above the
                                // text does not respond to taps; the whole remaining full-width
                                // row sends Cancel.
                                contentDescription = oneTimeCodeButtonDesc
                                role = Role.Button
                            },
                        text = oneTimeCodeText,
                        textAlign = TextAlign.Center,
                        textDecoration = TextDecoration.Underline,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                })
                item(content = {
                    val signUpText = stringResource(R.string.FILE_SYNC_SIGN_UP_ASSIST)
                    val signUpLinkText = stringResource(R.string.NULL_STRING)
                    val signUpButtonDesc = stringResource(R.string.FILE_SYNC_SIGN_UP_ASSIST_DETAIL)
                    val annotatedString = buildAnnotatedString {
                        // The string has two parts: the first text plainly, and the second
                        // appended inside an underlined onSurfaceVariant span. It is built on
                        // every composition, even when the checkout branch below does not use it.
                        append(signUpText)
                        withStyle(
                            style = SpanStyle(
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                textDecoration = TextDecoration.Underline,
                            )
                        ) { append(signUpLinkText) }
                    }
                    // Either the sign-up choices or a single sign-up link is shown.
                    if (state.isCheckoutFlow) {
                        // The three callbacks are passed by position, so reordering them changes
                        // which LoginAction each checkout option sends.
                        CheckoutOptions(
                            { onEvent(LoginAction.Close) },
                            { onEvent(LoginAction.Submit) },
                            { onEvent(LoginAction.Retry) },
                        )
                    } else {
                        // The entire padded row is clickable and sends Next, covering both the
                        // plain and the underlined parts of the annotated text.
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    vertical = 24.dp,
                                )
                                .clickable(onClick = { onEvent(LoginAction.Next) })
                                .semantics {
                                    // The description replaces the combined annotated text for
                                    // screen readers, and the Button role marks the row as
                                    // actionable.
                                    contentDescription = signUpButtonDesc
                                    role = Role.Button
                                },
                            text = annotatedString,
                            textAlign = TextAlign.Center,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                })
            },
        )
    }
}
