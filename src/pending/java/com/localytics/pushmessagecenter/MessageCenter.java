/*
 * Static facade over the Localytics SDK and the MessageCenterManager singleton. Integration calls
 * set up Localytics first and then the manager. Push campaign reads, read state, unread counts and
 * removal are forwarded to the manager, while inbox refresh goes straight to Localytics. A GCM
 * listener calls manualGcmSetupAndReception to record an incoming push after its own interceptor
 * runs.
 */
package com.localytics.pushmessagecenter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.localytics.android.Campaign;
import com.localytics.android.InboxRefreshListener;
import com.localytics.android.Localytics;

import java.util.List;

public class MessageCenter {

    // =================================================================================================
    /*
        Public Static Fields
     */
    // =================================================================================================

    public static final String INBOX_CAMPAIGN = "inboxCampaign";
    /**
     * Type tags returned by checkCampaignType; MCDetailFragmentManager compares them with equals
     * to choose a detail fragment.
     */
    public static final String PUSH_CAMPAIGN = "pushCampaign";

    // =================================================================================================
    /*
        Public Static Methods
     */
    // =================================================================================================

    public static void autoIntegrate(@NonNull Application application) {
        // Localytics is integrated before the manager in both integrate entry points.
        Localytics.autoIntegrate(application);

        MessageCenterManager.getInstance().integrate(application);
    }

    public static void integrate(@NonNull Context context) {
        Localytics.integrate(context);

        MessageCenterManager.getInstance().integrate(context);
    }

    public static void manualGcmSetupAndReception(@NonNull Context context, @NonNull String from, @NonNull Bundle data, @Nullable MessageCenterInterceptor callback) throws Exception {
        // TextUtils.isEmpty treats null and empty alike, so integration with the key runs only
        // when a key is stored.
        final String appKey = Localytics.getAppKey();
        if (!TextUtils.isEmpty(appKey)) {
            Localytics.integrate(context, appKey);
        }

        // An empty bundle does nothing more. With a null callback nothing is recorded either,
        // because handleNotificationReceived runs only after the callback, and an exception from
        // the callback propagates before recording.
        if (!data.isEmpty()) {
            if (callback != null) {
                callback.invokeBeforeRecording(from, data);

                handleNotificationReceived(data);
            }
        }
    }

    public static void handleNotificationReceived(Bundle extras) {
        MessageCenterManager.getInstance().handleNotificationReceived(extras);
    }

    public static List<MCPushCampaign> getPushCampaigns() {
        return MessageCenterManager.getInstance().getPushCampaigns();
    }

    public static void refreshMCInboxCampaigns(InboxRefreshListener inboxCallback) {
        Localytics.refreshInboxCampaigns(inboxCallback);
    }

    public static void refreshMCPushCampaigns(MCPushRefreshListener pushCallback) {
        MessageCenterManager.getInstance().refreshPushCampaigns(pushCallback);
    }

    /**
     * MCPushCampaign.setRead calls this when its flag changes.
     */
    public static void setPushCampaignRead(long pushId, boolean isRead) {
        MessageCenterManager.getInstance().setPushCampaignRead(pushId, isRead);
    }

    public static int getMCCampaignsUnreadCount() {
        // Sum of both sources; for example, 3 unread inbox campaigns and 2 unread pushes give 5.
        return getMCInboxCampaignsUnreadCount() + getMCPushCampaignsUnreadCount();
    }

    public static void removeAllPushes() {
        MessageCenterManager.getInstance().removeAllPushes();
    }

    // =================================================================================================
    /*
            Package Methods
     */
    // =================================================================================================

    static String checkCampaignType(Campaign campaign) {
        // getInstance is called first and its result discarded; the type check itself is a static
        // method of the manager.
        MessageCenterManager.getInstance();
        return MessageCenterManager.checkCampaignType(campaign);
    }

    static int getMCInboxCampaignsUnreadCount() {
        return MessageCenterManager.getInstance().getMCInboxCampaignsUnreadCount();
    }

    static int getMCPushCampaignsUnreadCount() {
        return MessageCenterManager.getInstance().getMCPushCampaignsUnreadCount();
    }

    // =================================================================================================
    /*
            Interfaces
     */
    // =================================================================================================

    public interface MessageCenterInterceptor {
        /**
         * Runs before the notification is recorded and may throw; the exception reaches the caller
         * of manualGcmSetupAndReception.
         */
        void invokeBeforeRecording(String from, Bundle data) throws Exception;
    }
}
