package analytics

/**
 * The analytics of the sign-in and sign-up screens.
 */
interface AccountAnalytics {
    fun trackPageView()

    fun trackSignInSuccess()

    fun trackSignUp()

    fun trackSignUpClicked()

    fun trackOneTimeCodeClicked()

    fun trackForgotPasswordClicked()

    fun setCustomerId(customerId: String?)
}
