/*
 * Closed set of inputs to the login flow, covering field edits and validation, checkbox toggles,
 * reCAPTCHA steps, links and navigation.
 */
package app.login

import app.form.CheckBoxFieldDataState
import app.form.TextFieldDataState

sealed class LoginEvent {
    data class TextFieldValueChanged(val value: String, val field: TextFieldDataState): LoginEvent()

    data class StartValidateTextField(val field: TextFieldDataState): LoginEvent()

    /**
     * FieldStateChanged and TokenReceived are plain classes, so two instances holding the same
     * values still compare unequal.
     */
    class FieldStateChanged(val enabled: Boolean, val field: CheckBoxFieldDataState): LoginEvent()

    data object RecaptchaUserActionRequired: LoginEvent()

    class TokenReceived(val token: String): LoginEvent()

    data object OpenTerms: LoginEvent()

    data object OpenPrivacyPolicyScreen: LoginEvent()

    data object Back: LoginEvent()

    data object DismissDialog: LoginEvent()

    data object InitPage: LoginEvent()

    object Reset: LoginEvent()

    data object Next: LoginEvent()
}
