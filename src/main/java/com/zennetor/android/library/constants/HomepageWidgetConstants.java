/*
 * Two string keys that name homepage widget view holder types.
 */
package com.zennetor.android.library.constants;

public class HomepageWidgetConstants {
    public static final String TODAYS_SPECIAL_WIDGET_VIEWHOLDER = "TodaysSpecialWidgetViewHolder";
    public static final String ON_AIR_WIDGET_VIEWHOLDER = "OnAirWidgetViewHolder";
}
