/*
 * Sends account-menu analytics through the Analytics2 singleton, making one or two calls on it per
 * method. The push and sign-out methods also change its opt-out or customer state. Tag tracking
 * combines a raw tag with the current page layout source in AnalyticsTagCategorizationModel to get
 * category, action and label.
 */
package app.analytics

import com.zennetor.android.library.enumerator.CustomerState
import com.zennetor.android.library.models.concourseAnalytics.AnalyticsTagCategorizationModel
import config.PageLayoutSource
import session.SessionManager
import app.analytics.Analytics2

class AnalyticsTagTracker {

    companion object

    fun trackAnalyticsTag(analyticsTag: String) {
        val model = AnalyticsTagCategorizationModel(analyticsTag, PageLayoutSource.source)
        Analytics2.getInstance().trackEvent(
            model.eventCategory, model.eventAction, model.eventLabel
        )
    }

    fun trackAccountHomepage() {
        Analytics2.getInstance().trackPageView(
            "Account", "Account Homepage"
        )
    }

    /**
     * Opt-out is set before the event is sent, here and in trackPushEnabled. The action is
     * "account" after lowercase().
     */
    fun trackPushDisabled() {
        Analytics2.getInstance().setOptOut(true)
        Analytics2.getInstance().trackEvent(
            "RE:menu",
            "Account".lowercase(),
            "disablepush"
        )
    }

    fun trackPushEnabled() {
        Analytics2.getInstance().setOptOut(false)
        Analytics2.getInstance().trackEvent(
            "RE:menu",
            "Account".lowercase(),
            "enablepush"
        )
    }

    fun trackSignIn() {
        Analytics2.getInstance().trackEvent(
            "RE:menu",
            "Account".lowercase(),
            "signin"
        )
    }

    fun trackSignOut() {
        Analytics2.getInstance().trackEvent(
            "RE:menu",
            "Account".lowercase(),
            "signout"
        )
        // The sign-out event is sent first, and only then are the customer state reset to Cold and
        // the session cleared.
        Analytics2.getInstance().setCustomerState(CustomerState.Cold)
        SessionManager.getInstance().clear()
    }
}
