package com.zennetor.android.library.helpers.concourseanalytics.interfaces;

import android.app.Application;
import android.content.Context;

import com.zennetor.android.library.models.bo.CustomerBO;

/**
 * What ConcourseAnalytics hands every provider. A provider that does not report an event leaves
 * its method as it is here, doing nothing.
 */
public interface ConcourseAnalyticsInterface {
    void init(Application app);

    default void trackCustomerChanged(CustomerBO customer) {
    }

    default void trackDoNotSellChange(boolean isDoNotSell) {
    }

    default void trackInboxViewed(Context context) {
    }

    default void trackInboxMessageViewed(Context context) {
    }

    default void trackInboxMessageViewed(String campaignId, String campaignName) {
    }

    default void trackPushToInboxMessageViewed(String title) {
    }

    default void trackProductFavorite(Context context, String favoriteState, String productId) {
    }

    default void trackProductShare(Context context) {
    }

    default void trackCustomerId(Context context, String customerId) {
    }
}
