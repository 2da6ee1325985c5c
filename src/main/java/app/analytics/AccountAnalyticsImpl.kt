/*
 * Maps each account-screen callback to one call on the Analytics2 singleton: clicks and outcomes
 * go through event() under one category with the label "na".
 */
package app.analytics

import analytics.AccountAnalytics
import com.zennetor.android.library.enumerator.CustomerState

/**
 * Hands the account screens' events to the app's analytics hub as "RE:account" events.
 */
class AccountAnalyticsImpl : AccountAnalytics {
    private fun event(action: String) = Analytics2.getInstance().trackEvent(CATEGORY, action, "na")

    override fun trackPageView() = Analytics2.getInstance().trackPageView("Sign In", "Account")

    override fun trackSignInSuccess() = event("signin")

    override fun trackSignUp() = event("signup")

    override fun trackSignUpClicked() = event("signupclick")

    override fun trackOneTimeCodeClicked() = event("onetimecodeclick")

    override fun trackForgotPasswordClicked() = event("forgotpasswordclick")

    /**
     * Marks the customer Hot, then starts each tracker's session with the id and no context.
     */
    override fun setCustomerId(customerId: String?) {
        Analytics2.getInstance().setCustomerState(CustomerState.Hot)
        Analytics2.getInstance().setCustomer(null, customerId)
    }

    private companion object {
        const val CATEGORY = "RE:account"
    }
}
