package com.localytics.pushmessagecenter;

import android.app.Fragment;

import com.localytics.android.Campaign;
import com.localytics.android.InboxCampaign;
import com.localytics.android.InboxDetailFragment;

public class MCDetailFragmentManager {

    /**
     * Marks the campaign as read and returns a detail fragment for it.
     *
     * @param campaign The campaign to show. It is cast to either an InboxCampaign or an
     *                 MCPushCampaign depending on its type.
     * @return the detail fragment, or null if the campaign has none
     */
    public static Fragment getDetailFragment(Campaign campaign) {

        // Stays null for an inbox campaign without a creative. It is also null when the type
        // string matches neither INBOX_CAMPAIGN nor PUSH_CAMPAIGN.
        Fragment detailFragment = null;

        //check for pushCampaign or inbox campaign
        String campaignType = MessageCenter.checkCampaignType(campaign);

        // The casts below rely on the type string matching the runtime class of the campaign.
        if (campaignType.equals(MessageCenter.INBOX_CAMPAIGN)) {
            // =================================================================================================
            /*
                    I N B O X  C A M P A I G N
             */
            // =================================================================================================
            ((InboxCampaign) campaign).setRead(true);

            // The campaign is marked read before the creative check, so an inbox campaign with no
            // creative still counts as read.
            if (((InboxCampaign) campaign).hasCreative()) {
                // Load an InboxDetailFragment.
                detailFragment = InboxDetailFragment.newInstance((InboxCampaign) campaign);
            }

        } else if (campaignType.equals(MessageCenter.PUSH_CAMPAIGN)) {
            // =================================================================================================
            /*
                    P U S H  C A M P A I G N
             */
            // =================================================================================================
            // set the read parameter for a pushCampaign and load a PushDetailFragment
            ((MCPushCampaign) campaign).setRead(true);
            // Every push campaign gets a detail fragment. The setRead call above writes to storage
            // only if the campaign was unread.
            detailFragment = PushDetailFragment.newInstance((MCPushCampaign) campaign);
        }

        return detailFragment;
    }

}
