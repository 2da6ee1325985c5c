package app.analytics

import android.content.Context
import com.localytics.androidx.InboxCampaign
import tracking.Analytics2

class InboxTracker {

    fun trackCampaignOpen(campaign: InboxCampaign) {
        Analytics2.get().trackInboxCampaign(
            campaign.campaignId.toString(),
            campaign.name
        )
    }

    fun trackInboxOpened(context: Context) {
        Analytics2.get().trackInboxOpened(context)
    }

    fun trackCampaignAction(context: Context, campaign: InboxCampaign) {
        Analytics2.get().trackCampaignAction(context, campaign.campaignId.toString())
    }

    fun trackCampaignTitle(campaign: InboxCampaign?) {
        // A null campaign tracks nothing.
        campaign?.let {
            Analytics2.get().trackCampaignTitle(it.title)
        }
    }

    fun trackInboxHomepage() {
        Analytics2.get().trackPageView(
            "Inbox", "Inbox Homepage"
        )
    }

}
