package app.signin.state

import com.zennetor.android.refresh.data.model.api.user.SignInRequest
import app.form.CheckBoxFieldDataState
import app.form.FieldDataState
import app.form.FieldType
import app.form.TextFieldDataState
import resources.FieldKeys

/**
 * Sealed state hierarchy for the sign-in flow.
 *
 * Holds username, password, remember me, and recaptcha if needed.
 *
 * States:
 * - Default: user is entering credentials
 * - Recaptcha: recaptcha is required
 * - SigningIn: credentials are being submitted
 */
sealed class SignInState {
    
    /**
     * Default state - user is entering credentials.
     * 
     * @param isProgress Shows loading spinner
     * @param fields User input fields
     * @param isForgotPasswordView Shows forgot password form
     * @param isOTPView Shows OTP verification view
     * @param isRememberMeCheckboxVisible Whether the remember me checkbox is shown
     * @param biometricFailureCount Number of failed biometric attempts
     * @param isInitializing Whether the state is still initializing
     * @param forgotPasswordEmail The email for forgot password request
     * @param showCaptcha Flag to trigger captcha display
     * @param isCheckoutFlow Whether this sign-in is part of the checkout flow
     */
    data class DefaultState(
        val isProgress: Boolean = false,
        val isForgotPasswordView: Boolean = false,
        val isOTPView: Boolean = false,
        val isRememberMeCheckboxVisible: Boolean = false,
        val biometricFailureCount: Int = 0,
        val isInitializing: Boolean = false,
        val forgotPasswordEmail: String? = null,  // Email for forgot password flow
        val showCaptcha: Boolean = false,  // Trigger captcha display
        val isCheckoutFlow: Boolean = false,  // Sign-in from checkout flow
        val fields: List<FieldDataState> = listOf(
            // Username (Email) field
            TextFieldDataState(
                fieldType = FieldType.TextType.Email,
                label = FieldKeys.EMAIL
            ),
            // Password field
            TextFieldDataState(
                fieldType = FieldType.TextType.Password,
                label = FieldKeys.PASSWORD
            ),
            // Remember Me checkbox - checked by default
            CheckBoxFieldDataState(
                value = true, // Default checked
                fieldType = FieldType.Toggle.RememberMe,
                label = FieldKeys.REMEMBER_ME
            )
        )
    ) : SignInState() {
        
        /**
         * Get username/email from fields.
         */
        val username: String
            get() = fields.first { it.fieldType == FieldType.TextType.Email }
                .let { (it as TextFieldDataState).value.trim() }
        
        /**
         * Get password from fields.
         */
        val password: String
            get() = fields.first { it.fieldType == FieldType.TextType.Password }
                .let { (it as TextFieldDataState).value }
        
        /**
         * Whether user has checked "Remember Me".
         */
        val isRememberMeChecked: Boolean
            get() = fields.first { it.fieldType == FieldType.Toggle.RememberMe }
                .let { (it as CheckBoxFieldDataState).value }
        
        /**
         * Whether both the email and the password field are valid.
         */
        fun getIsCredentialsValid(): Boolean {
            // This lookup matches on field type rather than position, so reordering the list is
            // harmless. It throws NoSuchElementException if a copy of this state replaced the
            // fields without an Email entry, and ClassCastException if that entry is not a
            // TextFieldDataState. The default list always holds exactly one of each, so only a
            // custom fields list can trigger either failure.
            val emailField = fields.first { it.fieldType == FieldType.TextType.Email } as TextFieldDataState
            // This uses the same type-based lookup and has the same failure modes as the email
            // line. The password getter returns this field's value untrimmed, while username
            // trims, so leading or trailing spaces are kept in the password.
            val passwordField = fields.first { it.fieldType == FieldType.TextType.Password } as TextFieldDataState
            
            // Validity comes only from each field's own isValid flag. The Remember Me checkbox
            // never affects the result, and neither do isProgress, showCaptcha or any other flag
            // on this state.
            return emailField.isValid() && passwordField.isValid()
        }
        
        /**
         * Create request from current state.
         */
        fun toSignInRequest(captchaToken: String?): SignInRequest =
             SignInRequest(username, password, isRememberMeChecked, captchaToken)
        

    }
    
    /**
     * Recaptcha state - recaptcha verification is required before signing in.
     * 
     * @param pendingRequest The original sign-in request
     * @param showProgress Shows loading spinner
     * @param captchaToken The recaptcha token, null until set
     * @param previousDefault The Default state this state came from
     */
    data class RecaptchaState(
        val isProgress: Boolean = false,
        val isRememberMeCheckboxVisible: Boolean = false,
        val biometricFailureCount: Int = 0,
        val isInitializing: Boolean = false,
        val pendingRequest: SignInRequest,
        val showProgress: Boolean = false,
        val captchaToken: String? = null,
        val previousDefault: DefaultState
    ) : SignInState()
    
    /**
     * Signing in state - actively submitting credentials to backend.
     * 
     * @param request The sign-in request being processed
     * @param previousDefault The Default state this state came from
     */
    data class SigningInState(
        val isProgress: Boolean = true,
        val isRememberMeCheckboxVisible: Boolean = false,
        val biometricFailureCount: Int = 0,
        val isInitializing: Boolean = false,
        val request: SignInRequest,
        val previousDefault: DefaultState
    ) : SignInState()
}
