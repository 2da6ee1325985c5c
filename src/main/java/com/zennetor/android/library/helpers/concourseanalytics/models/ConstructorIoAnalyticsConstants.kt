/*
 * Holds fixed string values for item sections and conversion types used in analytics events.
 */
package com.zennetor.android.library.helpers.concourseanalytics.models

object ConstructorIoAnalyticsConstants {
    const val EMPTY = ""
    const val SECTION_PRODUCT = "Products"
    const val CONVERSION_ADD_TO_CART = "add_to_cart"
}
