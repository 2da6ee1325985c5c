/*
 * Stand-in for the Localytics AndroidX SDK (com.localytics.androidx), which no registry here serves.
 * It holds only the members that the app calls. No Localytics service can be reached, so no
 * in-app message arrives; the stand-in keeps what the app hands it.
 */
package com.localytics.androidx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Localytics {
    private static Application integrated;
    private static CallToActionListener callToActionListener;
    private static MessagingListenerV2Adapter messagingListener;
    private static AnalyticsListener analyticsListener;
    /** Inbox messages; none arrive without the service, the inbox screen lists what is here. */
    static final List<InboxCampaign> inbox = new ArrayList<>();
    /** What the app has told the SDK, for a reader such as a test. */
    public static final List<String> taggedEvents = new ArrayList<>();
    public static final Map<String, Object> profile = new HashMap<>();
    public static final Map<Integer, String> customDimensions = new HashMap<>();
    public static final Map<String, String> customer = new HashMap<>();
    public static boolean notificationsDisabled;
    public static boolean pushRegistered;
    public static Intent lastIntent;

    /** Where a profile attribute is kept: the app's own profile or the organization's. */
    public enum ProfileScope { APPLICATION, ORGANIZATION }

    private Localytics() {
    }

    /** Hooks the SDK into the application's lifecycle; the stand-in records the application. */
    public static void autoIntegrate(Application application) {
        integrated = application;
    }

    /** The listener asked before the SDK opens an in-app message's link. */
    public static void setCallToActionListener(CallToActionListener listener) {
        callToActionListener = listener;
    }

    public static void setMessagingListener(MessagingListenerV2Adapter listener) {
        messagingListener = listener;
    }

    public static void setAnalyticsListener(AnalyticsListener listener) {
        analyticsListener = listener;
    }

    public static void tagEvent(String eventName) {
        tagEvent(eventName, null, 0L);
    }

    public static void tagEvent(String eventName, Map<String, String> attributes) {
        tagEvent(eventName, attributes, 0L);
    }

    /** Records the event and tells the analytics listener, as the SDK does once it has tagged it. */
    public static void tagEvent(String eventName, Map<String, String> attributes, long customerValueIncrease) {
        taggedEvents.add(attributes == null || attributes.isEmpty() ? eventName : eventName + " " + attributes);
        if (analyticsListener != null) {
            analyticsListener.localyticsDidTagEvent(eventName, attributes, customerValueIncrease);
        }
    }

    public static void tagCustomerLoggedOut(Map<String, String> attributes) {
        customer.clear();
        tagEvent("Customer Logged Out", attributes);
    }

    public static void setProfileAttribute(String name, String value) {
        setProfileAttribute(name, value, ProfileScope.APPLICATION);
    }

    public static void setProfileAttribute(String name, String value, ProfileScope scope) {
        profile.put(scope == ProfileScope.ORGANIZATION ? "org:" + name : name, value);
    }

    public static void incrementProfileAttribute(String name, long value) {
        Object old = profile.get(name);
        profile.put(name, (old instanceof Long ? (Long) old : 0L) + value);
    }

    public static void setCustomDimension(int dimension, String value) {
        customDimensions.put(dimension, value);
    }

    public static void setCustomerId(String id) {
        customer.put("id", id);
    }

    public static void setCustomerFirstName(String firstName) {
        customer.put("firstName", firstName);
    }

    public static void setCustomerEmail(String email) {
        customer.put("email", email);
    }

    public static void setNotificationsDisabled(boolean disabled) {
        notificationsDisabled = disabled;
    }

    public static void registerPush() {
        pushRegistered = true;
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        lastIntent = intent;
    }

    /** Shows the in-app messages held back for the session start; the listener may hold them back. */
    public static void triggerInAppMessagesForSessionStart() {
    }

    public static int getInboxCampaignsUnreadCount() {
        int unread = 0;
        for (InboxCampaign campaign : inbox) {
            if (!campaign.isRead()) {
                unread++;
            }
        }
        return unread;
    }
}
