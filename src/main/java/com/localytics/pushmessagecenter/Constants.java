/*
 * Package-wide string constants fixed at compile time. LOG_TAG is the tag the DAO and the GCM
 * listener pass to Log.e. The rest are short payload keys, message-center keys and two logged-in
 * and logged-out event labels.
 */
package com.localytics.pushmessagecenter;

class Constants {
    static final String LOG_TAG = "Localytics";

    /**
     * These are compile-time constants, so each value is inlined into its callers, and a change
     * needs every user recompiled.
     */
    static final String LL_CREATIVE_TYPE = "t";
    static final String LL_PUSH = "ll";
    static final String LL_PUSH__ALERT_TITLE = "ll_title";
    static final String LL_PUSH_AB_TEST = "cr";
    static final String LL_PUSH_ALERT_BODY = "message";
    static final String LL_PUSH_CAMPAIGN_ID = "ca";

    static final String LL_PUSH_DEEP_LINK_URL = "ll_deep_link_url";
    static final String LL_MESSAGE_CENTER = "message_center";
    static final String LL_EXPIRATION_DATE = "ll_mc_expiration_date";
    static final String LL_PUSH_LISTING_TITLE = "ll_mc_listing_title";
    static final String LL_PUSH_LISTING_SUMMARY = "ll_mc_listing_summary";

    //Custom Event Values
    static final String STANDARD_EVENT_LOGGED_IN = "Localytics Logged In";
    static final String STANDARD_EVENT_LOGGED_OUT = "Localytics Logged Out";
}
