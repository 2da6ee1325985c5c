/*
 * Forwards inbox events to the Analytics2 singleton, turning campaign IDs into strings and passing
 * a Context where the call takes one.
 */
package app.analytics

import android.content.Context
import com.localytics.androidx.InboxCampaign
import app.analytics.Analytics2

class InboxTracker {

    fun trackCampaignOpen(campaign: InboxCampaign) {
        Analytics2.getInstance().trackInboxCampaign(
            campaign.campaignId.toString(),
            campaign.name
        )
    }

    fun trackInboxOpened(context: Context) {
        Analytics2.getInstance().trackInboxOpened(context)
    }

    fun trackCampaignAction(context: Context, campaign: InboxCampaign) {
        Analytics2.getInstance().trackCampaignAction(context, campaign.campaignId.toString())
    }

    /**
     * A null campaign sends nothing; otherwise only its title is tracked.
     */
    fun trackCampaignTitle(campaign: InboxCampaign?) {
        campaign?.let {
            Analytics2.getInstance().trackCampaignTitle(it.title)
        }
    }

    fun trackInboxHomepage() {
        Analytics2.getInstance().trackPageView(
            "Inbox", "Inbox Homepage"
        )
    }

}
