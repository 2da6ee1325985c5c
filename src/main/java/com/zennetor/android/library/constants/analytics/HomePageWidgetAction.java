/*
 * Five homepage widget kinds, listed in a fixed declaration order.
 */
package com.zennetor.android.library.constants.analytics;

public enum HomePageWidgetAction {
    SUBNAV,
    TODAYS_SPECIAL,
    PRODUCT_CATEGORY_STORY,
    ON_AIR,
    FEATURED_PRODUCTS
}
