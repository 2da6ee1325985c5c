/* Stand-in for the Localytics AndroidX SDK's messaging adapter (com.localytics.androidx); see Localytics. */
package com.localytics.androidx;

import androidx.core.app.NotificationCompat;

/** Shows messages when they come and push notifications as built. */
public class MessagingListenerV2Adapter {
    public boolean localyticsShouldDelaySessionStartInAppMessages() {
        return false;
    }

    public NotificationCompat.Builder localyticsWillShowPushNotification(NotificationCompat.Builder builder, PushCampaign campaign) {
        return builder;
    }
}
