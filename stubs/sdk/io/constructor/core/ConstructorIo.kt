/*
 * Stand-in for the Constructor.io client (io.constructor.core.ConstructorIo), an outside SDK that
 * no registry here serves. It holds only the members that the app calls and keeps, in order, each
 * event it is told and the user it was told last; it starts only once it has been initialised.
 */
package io.constructor.core

import android.content.Context

object ConstructorIo {
    /** The events told so far, each as its name and values. */
    val events = mutableListOf<Pair<String, List<Any?>>>()
    var config: ConstructorIoConfig? = null
        private set
    var userId: String? = null
        private set

    fun init(context: Context, config: ConstructorIoConfig) {
        this.config = config
    }

    fun setUserId(id: String?) {
        userId = id
    }

    fun trackInputFocus(term: String?) = track("input_focus", term)

    fun trackSearchSubmit(term: String, originalQuery: String, filters: Any?) = track("search_submit", term, originalQuery, filters)

    fun trackAutocompleteSelect(term: String, originalQuery: String, sectionName: String) =
        track("autocomplete_select", term, originalQuery, sectionName)

    fun trackConversion(itemName: String, customerId: String, revenue: Double?, conversionType: String?) =
        track("conversion", itemName, customerId, revenue, conversionType)

    fun trackPurchase(customerIds: List<String>, revenue: Double?, orderId: String?) = track("purchase", customerIds, revenue, orderId)

    private fun track(name: String, vararg values: Any?) {
        check(config != null) { "ConstructorIo.init was not called" }
        events.add(name to values.toList())
    }
}
