package com.zennetor.android.library.helpers.concourseanalytics.interfaces;

import android.app.Application;
import android.content.Context;

import com.zennetor.android.library.models.bo.CustomerBO;

/**
 * What ConcourseAnalytics hands every provider.
 */
public interface ConcourseAnalyticsInterface {
    void init(Application app);

    void trackCustomerChanged(CustomerBO customer);

    void trackDoNotSellChange(boolean isDoNotSell);

    void trackInboxViewed(Context context);

    void trackInboxMessageViewed(Context context);

    void trackInboxMessageViewed(String campaignId, String campaignName);

    void trackPushToInboxMessageViewed(String title);

    void trackProductFavorite(Context context, String favoriteState, String productId);

    void trackProductShare(Context context);

    void trackCustomerId(Context context, String customerId);
}
