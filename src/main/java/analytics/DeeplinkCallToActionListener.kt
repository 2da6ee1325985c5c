/*
 * Intercepts deep links from Localytics in-app messages. Links the MovableLinkHandler recognises
 * are handled there and Localytics is told not to open them. Localytics opens all other links
 * itself.
 */
package analytics

import com.zennetor.android.library.enumerator.DeeplinkLocation
import com.localytics.androidx.CallToActionListenerAdapter
import com.localytics.androidx.Campaign
import app.deeplink.MovableLinkHandler

class DeeplinkCallToActionListener internal constructor(private val movableLinkHandler: MovableLinkHandler) :
    CallToActionListenerAdapter() {
    override fun localyticsShouldDeeplink(url: String, campaign: Campaign): Boolean {
        if (this.movableLinkHandler.isMovableLink(url)) {
            this.movableLinkHandler.handleDeeplink(url, DeeplinkLocation.InAppMessage)

            return false
        }

        return true
    }
}
