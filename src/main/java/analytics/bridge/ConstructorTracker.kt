package analytics.bridge

import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData
import io.constructor.core.ConstructorIo

/**
 * Reports the cart's events to Constructor.io: a purchase with its products, revenue and order,
 * and a product put in the bag (or the wishlist) as a conversion of the named kind.
 */
class ConstructorTracker {
    fun trackPurchase(data: DorvaLiaData) {
        val ids = data.products.orEmpty().mapNotNull { it.productId?.toString() }
        if (ids.isNotEmpty()) {
            ConstructorIo.trackPurchase(ids, data.subtotal, data.orderId)
        }
    }

    fun trackAddToBag(product: DorvaLiaProductData, conversionType: String?) {
        val id = product.productId ?: return
        ConstructorIo.trackConversion(product.productName.orEmpty(), id.toString(), product.price, conversionType)
    }
}
