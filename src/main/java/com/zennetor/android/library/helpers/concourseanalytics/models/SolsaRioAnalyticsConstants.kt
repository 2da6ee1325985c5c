/*
 * Holds lowercase string constants named for query, url, category and product entries, and for
 * item id, quantity, revenue, price and title fields.
 */
package com.zennetor.android.library.helpers.concourseanalytics.models

object SolsaRioAnalyticsConstants {
    const val QUERY = "query"
    const val URL = "url"
    const val CATEGORIES = "categories"
    const val PRODUCTS = "products"
    const val ID = "id"
    const val QUANTITY = "quantity"
    const val REVENUE = "revenue"
    const val PRICE = "price"
    const val TITLE = "title"
}
