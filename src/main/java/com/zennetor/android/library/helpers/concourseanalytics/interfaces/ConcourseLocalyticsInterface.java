package com.zennetor.android.library.helpers.concourseanalytics.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.zennetor.android.library.enumerator.CustomerState;
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaCustomerData;
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData;
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData;

/**
 * Interface class that appends localytics to the ConcourseAnalytics providers
 *
 */

public interface ConcourseLocalyticsInterface extends ConcourseAnalyticsInterface {

    /**
     * Tells localytics to register push services
     */
    void registerPush();

    /**
     * Used to track the current state of the used. If the user has no items in their
     * bag, has viewed product information or has items in their bag in Localytics analytics
     *
     * @param customerState The current state of the customer
     */
    void trackCustomerState(CustomerState customerState);

    /**
     * Sends a customer registration and logged in event to Localytics analytics service
     *
     * @param eventValue Value of the event
     * @param customerData Additional information about the customer
     */
    void tagCustomerRegisteredAndLoggedIn(String eventValue, DorvaLiaCustomerData customerData);

    /**
     * Sends event data to Localytics analytics when a user views a Product
     * @param eventSource Source of the analytics event
     * @param eventData Data that represents the action taken by the user
     */
    void tagProductViewed(String eventSource, DorvaLiaProductData eventData);

    /**
     * Stores data in the Localytics provider when a user views a Product.
     *
     * @param eventData Event data sent to Localytics provider
     */
    void tagLastProductInformationBrowsed(DorvaLiaProductData eventData);

    /**
     * Sends event data to Localytics analytics when a user adds a Product to their
     * bag.
     *
     * @param eventSource Source of the analytics event
     * @param eventData Data that represents the action take by the user
     */
    void tagAddToBag(String eventSource, DorvaLiaProductData eventData);

    /**
     * Sends event data to Localytics analytics when a user completes the checkout process
     *
     * @param eventSource Source of the analytics event
     * @param eventData Data that represents the action take by the user
     */
    void tagCompletedCheckout(String eventSource, DorvaLiaData eventData);

    /**
     * Sends notifications on whether notifications are disabled in Localytics analytics
     *
     * @param disabled True if push notifications are disabled, false otherwise
     */
    void setNotificationsDisabled(boolean disabled);

    /**
     * Forwards an event over to Localytics provider
     *
     * @param name Data of the event
     */
    void trackEvent(String name);

    /**
     * Sends customer's personal information to Localytics analytics provider
     *
     * @param firstName First name of the customer
     * @param lastName Last name of the customer
     * @param email Email of the customer
     */
    void setCustomerInformation(String firstName, String lastName, String email);

    /**
     * The boxed Integer allows a null return, so check the result before unboxing it.
     */
    Integer getInboxCampaignsUnreadCount();

    /**
     * Passes the provider an intent that was delivered to an already running activity.
     */
    void onNewIntent(Activity activity, Intent intent);

    /**
     * Asks the provider to show the in-app messages tied to a session start.
     */
    void triggerInAppMessagesForSessionStart();
}
