/*
 * Turns a purchase record into an order with one item per product plus its identifier, totals,
 * shipping and tax, then hands the order to k_2.g().i. One shared tracker is reached through
 * instance.
 */
package app.analytics2

import c5.k_2
import c5.m_2
import c5.n_2
import c5.o_2
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData

class GapPurchaseTracker {

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so the first access from any thread creates the
         * one shared tracker.
         */
        private val instanceLazy =
            lazy { createInstance() }

        private fun createInstance(): GapPurchaseTracker =
            GapPurchaseTracker()

        @JvmStatic
        val instance: GapPurchaseTracker
            get() = instanceLazy.value
    }

    fun trackPurchase(eventData: DorvaLiaData) {

        // Each item's quantity is narrowed to Int and its price converted to Double.
        val orderItems = eventData.products.map {
            o_2.b_2(it.productId.toString())
                .h(it.productName)
                .j(it.quantity.toInt())
                .i(it.price.toDouble())
                .g()
        }

        val order = m_2.a_2()
            .n(orderItems)
            .o(eventData.orderId.toString())
            .r(eventData.grandTotal.toDouble())
            .p(eventData.shippingAmount.toDouble())
            .q(eventData.taxAmount.toDouble()).m("USD").l("US").k()

        k_2.g().i(n_2(order))
    }

}
