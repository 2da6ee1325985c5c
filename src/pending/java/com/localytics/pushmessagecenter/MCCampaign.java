/*
 * Wraps a Campaign that is either an MCPushCampaign or an InboxCampaign so list code can treat
 * both alike. Each method branches on the runtime type: push campaigns keep a long received time
 * and a deep-link URL themselves, while inbox campaigns supply a Date and a creative flag. A
 * campaign of any other type gets null, false or a no-op.
 */
package com.localytics.pushmessagecenter;

import com.localytics.android.Campaign;
import com.localytics.android.InboxCampaign;

import java.util.Date;

public class MCCampaign {

    //=================================================================================================
    /*
            Private Fields
    */
    //=================================================================================================

    private Campaign campaign;

    // =================================================================================================
    /*
            Constructors
     */
    // =================================================================================================

    public MCCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    // =================================================================================================
    /*
            Public Methods
     */
    // =================================================================================================

    public Date getDateReceived() {
        // Stays null when the wrapped campaign is neither an MCPushCampaign nor an InboxCampaign.
        Date dateReceived = null;

        if (campaign instanceof MCPushCampaign) {
            // The push time goes through Date(long), so it counts as milliseconds since the epoch;
            // the builder default of 0 becomes the epoch itself.
            dateReceived = new Date(((MCPushCampaign) campaign).getReceivedDate());
        } else if (campaign instanceof InboxCampaign) {
            dateReceived = ((InboxCampaign) campaign).getReceivedDate();
        }

        return dateReceived;
    }

    // Method setRead uses method parameter for read boolean. If MCPushCampaign, setter also internally saves
    // the state to its database version.

    public void setRead(boolean readState) {
        // Campaigns of any other type are left unchanged.
        if (campaign instanceof MCPushCampaign) {
            ((MCPushCampaign) campaign).setRead(readState);
        } else if (campaign instanceof InboxCampaign) {
            ((InboxCampaign) campaign).setRead(readState);
        }
    }

    public boolean hasDeepLink() {
        boolean hasDeepLink = false;

        if (campaign instanceof MCPushCampaign) {
            // Only push campaigns are checked, so inbox campaigns always report false here; any
            // non-null URL counts as a deep link.
            hasDeepLink = (((MCPushCampaign) campaign).getDeeplinkUrl() == null) ? false : true;
        }

        return hasDeepLink;
    }

    // =================================================================================================
    /*
            Public Getters & Setters
     */
    // =================================================================================================

    public Campaign getCampaign() {
        return campaign;
    }

    public boolean hasDetailFragment() {
        // True for every non-inbox campaign; an inbox campaign qualifies only when hasCreative()
        // is true, which matches when MCDetailFragmentManager builds an InboxDetailFragment.
        return !(campaign instanceof InboxCampaign) || ((InboxCampaign) campaign).hasCreative();
    }

}
