/*
 * Pairs an item id with its quantity, and keeps both as strings.
 */
package com.zennetor.android.library.helpers.concourseanalytics.models

data class PurchaseItem(
    val id: String,
    val quantity: String
)
