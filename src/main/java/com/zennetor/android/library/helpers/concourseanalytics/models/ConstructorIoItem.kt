/*
 * Describes one analytics item; only itemId is required, and quantity defaults to one.
 */
package com.zennetor.android.library.helpers.concourseanalytics.models

data class ConstructorIoItem(
    val itemId: String,
    val variationId: String? = null,
    val quantity: Int = 1,
    val itemName: String? = null,
    val revenue: Double? = null
)
