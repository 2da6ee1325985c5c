/*
 * Defines the closed set of events the sign-in state can receive, so a when over them can be
 * exhaustive. Events with data are classes carrying a changed field, an entered code, a captcha
 * token or stored credentials; the rest are singletons with no payload.
 */
package app.signin.state

import app.form.CheckBoxFieldDataState
import app.form.TextFieldDataState
import com.zennetor.android.refresh.authentication.biometric.CredentialManager

sealed class LoginAction {
    data class TextFieldValueChanged(val value: String, val field: TextFieldDataState) : LoginAction()
    data class SubmitOtp(val code: String) : LoginAction()
    /**
     * As a plain class, two instances with equal values are not equal, and it has no generated
     * copy or toString.
     */
    class FieldValidated(val isValid: Boolean, val field: CheckBoxFieldDataState) : LoginAction()
    data class BiometricLoginSuccess(val credentials: CredentialManager.UserCredentials) : LoginAction()
    data class StartValidateTextField(val field: TextFieldDataState) : LoginAction()
    data class CaptchaTokenReceived(val token: String) : LoginAction()

    data object ResendOtp : LoginAction()
    data object DismissDialog : LoginAction()
    /**
     * Plain objects like this one get the default toString, unlike the data objects.
     */
    object Refresh : LoginAction()
    object Next : LoginAction()
    data object InitializeScreen : LoginAction()
    object Submit : LoginAction()
    data object Login : LoginAction()
    data object BiometricLoginFailed : LoginAction()
    object Cancel : LoginAction()
    object Close : LoginAction()
    object Retry : LoginAction()
    data object CaptchaUserActionRequired : LoginAction()
    data object CaptchaCleared : LoginAction()
    data object Back : LoginAction()

}
