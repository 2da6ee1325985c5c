package com.zennetor.android.library.helpers.concourseanalytics.interfaces;

import android.content.Context;

import com.zennetor.android.library.constants.analytics.GridFilterAnalyticsAction;

/**
 * Interface class that adds a container to the ConcourseAnalytics providers
 *
 */

public interface ConcourseGTMInterface extends ConcourseAnalyticsInterface {

    /**
     * Returns the id of the container
     * @return The id
     */
    String getGoogleTagManagerId();

    /**
     * Sends relevant data to Google Tag Manager that represents a data layer event. This will contain
     * necessary keys specific to Tag Manager
     * @param event The event
     * @param category The category of the event
     * @param action The action of the event
     */
    void trackDataLayerPush(String event, String category, String action);

    /**
     * Returns the default Google Tag Manager container
     *
     * @return ID of the relevant Google Tag Manager container holder
     */
    int getDefaultContainer();

    /**
     * Tracks a home page view for hybrid pages. Does not send push container data
     * @param context The current context
     * @param campaignName The name of the relevant campaign
     * @param data The data that will be sent
     */
    void trackPageView(Context context, String campaignName, String data);

    /**
     * Tracks a home page view, sends relevant campaign data.
     *
     * @param campaignName The name of the relevant campaign
     * @param data The data that will be sent
     */
    void trackPageView(String campaignName, String data);

    /**
     * Logs the data of an event that user clicks
     * @param context current context
     * @param actionCategory action of the tracking event
     * @param actionDescription description what that action does
     * @param webViewTitle title of the web view is in the header
     */
    void trackEvent(Context context, String actionCategory, String actionDescription, String webViewTitle);

    /**
     * Logs the data of an event that user clicks
     * @param context current context
     * @param eventCategory action of the tracking event
     * @param eventAction what the user is interacting with
     * @param actionTarget the action the user is taking
     * @param eventValue the value of the requested item
     * @param eventDimension1 the linkKey
     * @param eventDimension2 the customer id
     * @param eventDimension3 the selected size
     * @param eventDimension4 the selected color
     * @param eventDimension5 the selected dimensions
     * @param eventDimension6 the page to track
     * @param eventDimension7 the product ID
     * @param eventDimension8 the card number
     * @param eventDimension9 Date/time
     * @param eventDimension10 the list item
     * @param eventDimension11 additional
     */
    void trackEvent(Context context, String eventCategory, String eventAction, String actionTarget, String eventValue,
                           String eventDimension1, String eventDimension2, String eventDimension3, String eventDimension4,
                           String eventDimension5, String eventDimension6, String eventDimension7, String eventDimension8,
                           String eventDimension9, String eventDimension10, String eventDimension11);

    /**
     * Logs the data of a simple event that user clicks
     * @param context current context
     * @param actionCategory action of the tracking event
     * @param actionDescription description what that action does
     * @param webViewTitle title of the web view is in the header
     */
    void trackSimpleEvent(Context context, String actionCategory, String actionDescription, String webViewTitle);

    /**
     * Reports an action taken on the product grid. action is one of the GridFilterAnalyticsAction
     * values, and fullRefinementText is the refinement text sent with it.
     */
    void trackProductGridAction(Context context, GridFilterAnalyticsAction action, String fullRefinementText);

    /**
     * Reports an action on an inbox message of the named campaign. analyticsConsoleAction is the
     * action label sent with it.
     */
    void trackInboxMessageAction(String campaignName, String analyticsConsoleAction);

    /**
     * Same as trackInboxMessageAction but for in-app messages, with the campaign id added.
     */
    void trackInappMessageAction(String campaignName, String analyticsConsoleAction, String campaignID);

    /**
     * Reports the opening of an inbox message that has no creative. The message is identified only
     * by campaignID. Unlike the other message methods, this one takes a Context.
     */
    void trackInboxInboxMessageOpenNoCreative(Context context, String campaignID);

    /**
     * Clears the session-scoped custom dimensions
     */
    void purgeSessionCustomDimensions(Context context);

    /**
     * Clears the hit-scoped custom dimensions
     */
    void purgeHitCustomDimensions(Context context);

    /**
     * Reports a deep link. eventAction is sent as the event action.
     */
    void trackDeeplinkURL(Context context, String eventAction);
}
