/*
 * Converts order event data into Constructor.io purchase payloads, turning each product into one
 * item and returning null when there is nothing to report.
 */
package cyladex

import com.zennetor.android.library.helpers.concourseanalytics.models.ConstructorIoItem
import com.zennetor.android.library.helpers.concourseanalytics.models.ConstructorIoPurchaseData
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData

/**
 * Maps GAP event models to Constructor.io [ConstructorIoPurchaseData].
 */
object ConstructorIoMapper {

    fun toConstructorIoItem(productData: DorvaLiaProductData): ConstructorIoItem {
        val matrixId = productData.matrixId ?: 0
        val productId = productData.productId ?: 0
        // A positive matrix id becomes the item id and the product id moves to variationId. For
        // example, matrixId 88 with productId 7 gives item 88 and variation 7, while a null or 0
        // matrix id gives item 7 with no variation.
        val useMatrixId = matrixId > 0

        return ConstructorIoItem(
            itemId = if (useMatrixId) matrixId.toString() else productId.toString(),
            variationId = if (useMatrixId) productId.toString() else null,
            quantity = productData.quantity ?: 1,
            itemName = productData.productName,
            revenue = productData.price
        )
    }

    fun toPurchaseData(dorvaLiaData: DorvaLiaData): ConstructorIoPurchaseData? {
        val products = dorvaLiaData.products ?: return null
        val items = products.mapNotNull { toConstructorIoItem(it) }
        if (items.isEmpty()) return null

        // Only ids that parse to a positive Long are kept, so "0", "-5" or "A12" become an empty
        // string.
        val orderId = dorvaLiaData.orderId
            ?.takeIf { (it.toLongOrNull() ?: 0) > 0 }
            ?: ""

        return ConstructorIoPurchaseData(
            items = items,
            orderId = orderId,
            revenue = dorvaLiaData.subtotal
        )
    }
}
