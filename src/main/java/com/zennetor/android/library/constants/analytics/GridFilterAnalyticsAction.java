package com.zennetor.android.library.constants.analytics;

/**
 * Actions on the product grid that analytics reports (ConcourseGTMInterface.trackProductGridAction).
 * No caller names one yet.
 */
public enum GridFilterAnalyticsAction {
}
