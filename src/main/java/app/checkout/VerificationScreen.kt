/*
 * Chooses the sign-in screen to show from a SignInState and sends user input back as LoginAction
 * events through onEvent. DefaultState picks one of three layouts: the forgot-password
 * confirmation, email OTP entry or the default form. Progress indicators, an initializing overlay
 * and a biometric failure message can then be added on top. RecaptchaState shows a captcha web
 * view that reports its token or a need for user action. SigningInState shows only a blocking
 * overlay. Every branch uses the Scaffold's padding values, except SigningInState, which needs
 * none.
 */
package app.checkout

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.form.FieldType
import app.form.TextFieldDataState
import app.signin.state.LoginAction
import app.signin.state.SignInState
import com.zennetor.android.refresh.shared.BlockingProgressOverlay
import com.zennetor.android.refresh.shared.LoadingIndicator
import com.zennetor.android.refresh.shared.RecaptchaWebView
import unnamed.HeaderContent

internal object VerificationScreen {

    @Composable
    internal fun VerificationContent(
        state: SignInState,
        onEvent: (LoginAction) -> Unit
    ) {
        val context = LocalContext.current

        // The top bar always shows HeaderContent followed by a title bar with the fixed text
        // "Hello", whatever the state.
        Scaffold(
            topBar = {
                HeaderContent()
                TitleBar(
                    titleText = "Hello",
                    onEvent = onEvent
                )
            }
        ) { paddingValues ->
            // Handle different states
            when (state) {
                is SignInState.DefaultState -> {
                    // Pad the content for the software keyboard
                    val contentModifier = Modifier
                        .fillMaxWidth()
                        .padding(WindowInsets.ime.asPaddingValues())

                    // The forgot-password flag is checked before the OTP flag, so when both are
                    // set the confirmation screen wins.
                    if (state.isForgotPasswordView) {
                        // SHOW CONFIRMATION PAGE FOR FORGOT PASSWORD
                        val onBackFromSuccess = remember(onEvent) {
                            { onEvent(LoginAction.Back) }
                        }

                        // A null forgotPasswordEmail becomes an empty string, so the confirmation
                        // still renders, just without an address. The keyboard inset padding is
                        // applied before the Scaffold padding.
                        ForgotPasswordSuccessScreen.ForgotPasswordSuccessContent(
                            onContinueBack = onBackFromSuccess,
                            emailAddress = state.forgotPasswordEmail ?: "",
                            modifier = contentModifier.padding(paddingValues)
                        )
                    } else if (state.isOTPView) {

                        // Email entered in the form fields
                        val email = state.fields.first {
                            // The fields must include an Email-type field backed by
                            // TextFieldDataState. Otherwise first throws NoSuchElementException,
                            // or the cast throws ClassCastException.
                            it.fieldType == FieldType.TextType.Email
                        }.let { textField ->
                            (textField as TextFieldDataState).value
                        }
                        val isSubmitting = state.isProgress

                        // Each callback is kept across recompositions and rebuilt only when
                        // onEvent changes, so the child gets stable lambda references.
                        val onSubmitOtp = remember(onEvent) {
                            { code: String -> onEvent(LoginAction.SubmitOtp(code)) }
                        }
                        val onResendOtp = remember(onEvent) {
                            { onEvent(LoginAction.ResendOtp) }
                        }
                        val onBackFromOtp = remember(onEvent) {
                            { onEvent(LoginAction.Back) }
                        }
                        val onNextFromOtp = remember(onEvent) {
                            { onEvent(LoginAction.Next) }
                        }

                        // Back from OTP entry sends LoginAction.Back, and the sign-up action sends
                        // LoginAction.Next. isProgress both disables the form through isLoading
                        // and shows the loading indicator below.
                        EmailOtpContent(
                            emailAddress = email,
                            isLoading = isSubmitting,
                            onSubmit = onSubmitOtp,
                            onResend = onResendOtp,
                            onBackToPassword = onBackFromOtp,
                            onSignUp = onNextFromOtp,
                            modifier = contentModifier.padding(paddingValues)
                        )
                    } else {
                        // Neither special view is active, so the standard sign-in form gets the
                        // whole state and can send any action itself.
                        Content(
                            state = state,
                            onEvent = onEvent,
                            modifier = contentModifier.padding(paddingValues)
                        )
                    }

                    // Show loading overlay for progress
                    if (state.isProgress) {
                        // This is added to whichever of the three layouts was chosen above, not
                        // shown instead of it.
                        LoadingIndicator(
                            modifier = Modifier
                                .fillMaxWidth()
                        )
                    }

                    // This is checked separately from isProgress, so the loading indicator and
                    // this overlay can both appear at once.
                    if (state.isInitializing) {
                        BlockingProgressOverlay()
                    }

                    // Show error with remaining attempts
                    if (state.biometricFailureCount > 0) {
                        // The remaining count is computed against a fixed total of 5. For example,
                        // a failure count of 2 shows "3 attempts remaining".
                        Text(
                            text = "Authentication failed. ${5 - state.biometricFailureCount} attempts remaining.",
                            color = MaterialTheme.colorScheme.error,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(16.dp)
                        )
                    }
                }

                is SignInState.RecaptchaState -> {
                    // Only the Scaffold padding is used here. The keyboard inset padding of the
                    // default branch is not applied.
                    val webViewModifier = Modifier
                        .padding(paddingValues)
                        .fillMaxWidth()

                    // Each captcha result is wrapped into its own LoginAction, and the lambda is
                    // rebuilt only when onEvent changes.
                    val onCaptchaTokenReceived = remember(onEvent) {
                        { token: String -> onEvent(LoginAction.CaptchaTokenReceived(token)) }
                    }
                    val onCaptchaRequired = remember(onEvent) {
                        { onEvent(LoginAction.CaptchaUserActionRequired) }
                    }

                    RecaptchaWebView(
                        modifier = webViewModifier,
                        onTokenReceived = onCaptchaTokenReceived,
                        onUserActionRequired = onCaptchaRequired
                    )

                    // This flag belongs to RecaptchaState and is separate from DefaultState's
                    // isProgress. The overlay is drawn over the web view, which stays composed
                    // underneath.
                    if (state.showProgress) {
                        BlockingProgressOverlay()
                    }
                }

                is SignInState.SigningInState -> {
                    // Nothing else is composed while signing in, so no form stays visible under
                    // the overlay.
                    BlockingProgressOverlay()
                }
            }
        }
    }

}
