/*
 * The objects carry no data and only name the step; the data classes carry what the screen needs
 * to act: credentials to store, a path to open, or a number to call.
 */
package app.signin.state

/** One-off orders from SignInViewModel to the sign-in screen. */
sealed class SignInEffect {
    data object ShowBiometricPrompt : SignInEffect()
    data object ShowForgotPassword : SignInEffect()
    data object ShowOtp : SignInEffect()
    data object NavigateToSignUp : SignInEffect()
    data object SignInSuccess : SignInEffect()
    data object NavigateBack : SignInEffect()
    data class SaveCredentials(val username: String, val password: String) : SignInEffect()
    data class NavigateTo(val path: String) : SignInEffect()
    data class CallPhone(val phone: String) : SignInEffect()
}
