/* Stand-in for the Localytics AndroidX SDK's messaging callbacks (com.localytics.androidx); see Localytics. */
package com.localytics.androidx;

import androidx.core.app.NotificationCompat;

public interface MessagingListenerV2 {
    boolean localyticsShouldDelaySessionStartInAppMessages();

    NotificationCompat.Builder localyticsWillShowPushNotification(NotificationCompat.Builder builder, PushCampaign campaign);
}
