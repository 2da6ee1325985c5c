/*
 * Renders a sign-in screen that asks for an emailed one-time code and collects the email address
 * and the code in two text fields. Each field's state lives in a MutableState restored through
 * rememberSaveable with the Saver built by rememberEmailOtpState. Typing replaces that state
 * through withValue, and leaving a field replaces it through validate. The buttons and links
 * forward to the caller's callbacks, and most of them are disabled while isLoading is true.
 */
package app.checkout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import app.compose.ui.LabeledTextField
import app.compose.ui.OutlinePrimaryButton
import app.form.FieldType.TextType
import app.form.TextFieldDataState

import resources.FieldKeys

/**
 * Reverse of the when in the saver's save lambda, so the keys here and there must match; a new
 * TextType needs a branch in both places.
 */
private val fieldTypes: Map<String, TextType> = mapOf("Email" to TextType.Email, "Password" to TextType.Password, "FirstName" to TextType.FirstName, "LastName" to TextType.LastName)

@Composable
public fun rememberEmailOtpState(): Saver<TextFieldDataState, Any> {
    // Saves only the value, the label and a type key as a three-item list, so a restored state is
    // rebuilt from those three through withValue.
    val saver: Saver<TextFieldDataState, Any> = Saver(
        save = { state: TextFieldDataState ->
            listOf(state.value, state.label, when (state.fieldType) {
                // The when is an expression, so it must cover every TextType before the code
                // compiles.
                TextType.Email -> "Email"
                TextType.Password -> "Password"
                TextType.FirstName -> "FirstName"
                TextType.LastName -> "LastName"
            })
        },
        restore = { saved ->
            val list = saved as? List<*> ?: return@Saver null
            val savedValue = list.getOrNull(0) as? String ?: return@Saver null
            val savedLabel = list.getOrNull(1) as? Int ?: return@Saver null
            val key = list.getOrNull(2) as? String ?: return@Saver null
            // Unknown keys fall back to the email type
            val fieldType: TextType = fieldTypes[key] ?: TextType.Email
            TextFieldDataState(fieldType, savedLabel).withValue(savedValue)
        },
    )
    return saver
}

@Composable
public fun EmailOtpContent(
  emailAddress: String,
  isLoading: Boolean,
  onSubmit: (String) -> Unit,
  onResend: () -> Unit,
  onBackToPassword: () -> Unit,
  onSignUp: () -> Unit,
  modifier: Modifier = Modifier,
) {
    // Any mismatch in the saved list makes restore return null, and rememberSaveable then builds a
    // fresh state with createOtpState.
    val otpField: MutableState<TextFieldDataState> =
      rememberSaveable(stateSaver = rememberEmailOtpState()) { createOtpState() }
    // emailAddress is read only when the state is first created, so a later change to the
    // parameter does not reset this field.
    val emailField: MutableState<TextFieldDataState> =
      rememberSaveable(stateSaver = rememberEmailOtpState()) { createEmailState(emailAddress) }
    Column(
      modifier = modifier
          .padding(horizontal = 16.dp)
          .padding(top = 16.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp),
      horizontalAlignment = Alignment.Start,
    ) {
        // Edits go through onEmailValueChange, and validation runs only when focus leaves the
        // field.
        LabeledTextField(
            readEmailState(emailField),
            stringResource(FieldKeys.emailLabel),
            Modifier.fillMaxWidth().testTag("Otp_emailField"),
            KeyboardOptions.Default.copy(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            onTextChanged = { value: String -> onEmailValueChange(emailField, value) },
            onFocusChanged = { hasFocus: Boolean -> onEmailFocusChanged(emailField, hasFocus) },
        )
        // Edits pass through onOtpValueChange, which filters what is stored.
        LabeledTextField(
            readOtpState(otpField),
            stringResource(FieldKeys.codeLabel),
            Modifier.fillMaxWidth().testTag("Otp_CodeField"),
            KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            onTextChanged = { value: String -> onOtpValueChange(otpField, value) },
            onFocusChanged = { hasFocus: Boolean -> onOtpFocusChanged(otpField, hasFocus) },
        )
        // Clicks are ignored while isLoading is true.
        Text(
          stringResource(FieldKeys.resendCode),
          Modifier
              .testTag("Otp_Resend")
              .align(Alignment.End)
              .padding(end = 18.dp, bottom = 8.dp)
              .clickable(enabled = !isLoading) { onResendClick(onResend) },
          color = MaterialTheme.colorScheme.primary,
          textDecoration = TextDecoration.Underline,
          textAlign = TextAlign.End,
          style = MaterialTheme.typography.bodyMedium,
        )
        // Shows the emailAddress parameter, not the editable field, so editing the email field
        // does not change this text.
        Text(
          stringResource(FieldKeys.codeSentTo, emailAddress),
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodyMedium,
        )
        // The filter keeps only digits, so blank here means empty: typing "a1" stores "1" and
        // enables the button, while typing "ab" stores "" and keeps it disabled.
        OutlinePrimaryButton(
            stringResource(FieldKeys.signIn),
            Modifier.fillMaxWidth().testTag("Otp_SignIn"),
            !isLoading && !readOtpState(otpField).value.isBlank(),
            onClick = { submitOtp(onSubmit, otpField) },
        )
        Text(
          stringResource(FieldKeys.signInWithPassword),
          Modifier
              .align(Alignment.End)
              .testTag("Otp_SignInWithPassword")
              .clickable(enabled = !isLoading) { onBackToPasswordClick(onBackToPassword) },
          color = MaterialTheme.colorScheme.primary,
          textDecoration = TextDecoration.Underline,
          style = MaterialTheme.typography.bodyMedium,
        )
        // Weighted spacer takes the Column's spare height and pushes the sign-up prompt to the
        // bottom.
        Spacer(Modifier.weight(1f))
        // The sign-up prompt; tapping it calls onSignUp
        Text(
          buildAnnotatedString {
            append(stringResource(FieldKeys.noAccount))
            append(" ")
            // Only the sign-up words are styled as a link, but the clickable modifier covers the
            // whole Text, and it stays enabled while loading.
            withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline)) {
                append(stringResource(FieldKeys.signUp))
            }
          },
          Modifier.clickable { onSignUp() },
          style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * The code field uses the Password type, so the saver stores it under the "Password" key.
 */
private fun createOtpState(): MutableState<TextFieldDataState> =
  mutableStateOf(
      TextFieldDataState(
        TextType.Password,
        FieldKeys.codeLabel
      )
    )

private fun readOtpState(
  otpField: MutableState<TextFieldDataState>,
): TextFieldDataState = otpField.value

private fun writeOtpState(
  otpField: MutableState<TextFieldDataState>,
  value: TextFieldDataState,
) {
  otpField.value = value
}

/**
 * The address passed in becomes the field's starting value.
 */
private fun createEmailState(emailAddress: String): MutableState<TextFieldDataState> =
  mutableStateOf(
      TextFieldDataState(
        TextType.Email,
        FieldKeys.emailLabel,
        emailAddress
      )
    )

private fun readEmailState(emailField: MutableState<TextFieldDataState>): TextFieldDataState =
  emailField.value

private fun writeEmailState(
  emailField: MutableState<TextFieldDataState>,
  value: TextFieldDataState,
) {
  emailField.value = value
}

private fun onEmailValueChange(
  emailField: MutableState<TextFieldDataState>,
  rawValue: String,
) {
    // Assigning a new state to the MutableState is what triggers recomposition of the field.
    writeEmailState(emailField, readEmailState(emailField).withValue(rawValue))
}

/**
 * Validation runs when focus is lost, not on each keystroke.
 */
private fun onEmailFocusChanged(emailField: MutableState<TextFieldDataState>, hasFocus: Boolean) {
    if (!hasFocus) {
        writeEmailState(emailField, readEmailState(emailField).validate())
    }
}

// Keeps only digits, at most eight of them
private fun onOtpValueChange(
  otpField: MutableState<TextFieldDataState>,
  rawValue: String,
) {
    // Example: pasting "12-34 56789" keeps the digits "123456789", and take(8) stores "12345678".
    writeOtpState(otpField, readOtpState(otpField).withValue(rawValue.filter(Char::isDigit).take(8)))
}

private fun onOtpFocusChanged(otpField: MutableState<TextFieldDataState>, hasFocus: Boolean) {
    if (!hasFocus) {
        writeOtpState(otpField, readOtpState(otpField).validate())
    }
}

private fun onResendClick(onResend: () -> Unit) {
    onResend.invoke()
}

private fun submitOtp(
  onSubmit: (String) -> Unit,
  otpField: MutableState<TextFieldDataState>,
) {
    // Reads the field when the button is clicked, so the code submitted is the latest stored
    // value, not one captured at composition.
    onSubmit.invoke(readOtpState(otpField).value)
}

private fun onBackToPasswordClick(onBackToPassword: () -> Unit) {
    onBackToPassword.invoke()
}
