/*
 * Groups the items, order id and optional total revenue of one purchase.
 */
package com.zennetor.android.library.helpers.concourseanalytics.models

data class ConstructorIoPurchaseData(
    val items: List<ConstructorIoItem>,
    val orderId: String,
    val revenue: Double?
)
