/*
 * Stand-in for the MovableInk client (com.solsario.inked.MIClient), an outside SDK that no registry
 * here serves. It holds only the members that the app's SolsaRioAnalytics calls, under the names
 * it calls them by, and keeps each event it is told, in order, with the customer it was told last.
 */
package com.solsario.inked

class MIClient {
    companion object a {
        /** The events told so far, each as its kind and data. */
        val events = mutableListOf<Pair<String, Any?>>()
        var customerId: String? = null
            private set

        /** The client starts with the application. */
        fun m() {
            events.add("start" to null)
        }

        /** A category page was viewed, with its links. */
        fun e(categoryLinks: Map<String, Any?>) {
            events.add("category" to categoryLinks)
        }

        /** An order was placed. */
        fun g(order: Map<String, Any?>) {
            events.add("order" to order)
        }

        /** Identifies the customer. */
        fun l(id: String) {
            customerId = id
        }

        /** Sends what is pending for the identified customer. */
        fun f() {
            events.add("identify" to customerId)
        }

        /** A search was made. */
        fun i(search: Map<String, String>) {
            events.add("search" to search)
        }

        /** A product was shown in a list. */
        fun j(product: Map<String, Any?>) {
            events.add("impression" to product)
        }

        /** A product's detail was viewed. */
        fun h(product: Map<String, Any?>) {
            events.add("product" to product)
        }
    }
}
