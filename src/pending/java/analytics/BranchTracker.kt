package analytics

import android.app.Application
import android.content.Context
import app.context.AppContextHolder
import app.dorvalia.DorvaLiaUtils
import app.tracking.ProductEventListener
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData
import com.zennetor.android.library.models.bo.CustomerBO
import hg.a_2
import hg.c_2
import hg.d_2
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata

class BranchTracker : ProductEventListener
{
    override fun initialize(context: Context) {

    }

    override fun setStoreId(title: String) {

    }

    override fun setProperty(campaignId: String, campaignName: String) {

    }

    override fun setCustomer(customer: CustomerBO) {

    }

    override fun startSession(context: Context, customerID: String) {

        io.branch.referral.c_2.M().n0(customerID)
    }

    override fun start(context: Context) {

    }

    override fun stop(context: Context) {

    }

    override fun logEvent(context: Context, favoriteState: String, productId: String) {

    }

    override fun trackProductId(gridPageName: String) {

        // An empty page name sends nothing.
        if (gridPageName.isEmpty()) return

        // The page name is passed both to e and as "$og_title". The backslash keeps the dollar
        // sign literal instead of starting a string template.
        val branchObject = BranchUniversalObject()
            .e(gridPageName)
            .d(ContentMetadata().a("\$og_title", gridPageName))
        c_2(a_2.VIEW_ITEMS).g("Product Listing Page")
            .b(branchObject)
            .d(AppContextHolder.getInstance().applicationContext)
    }

    override fun isTrackingDisabled(): Boolean = !io.branch.referral.c_2.M().e0()

    override fun setDebug(debugMode: Boolean) {
        io.branch.referral.c_2.M().u(debugMode)
    }

    companion object BranchItemBuilder {

        // Line total as quantity times price, or null without a positive price
        private fun lineSubtotal(quantity: Double?, price: Double?): String? {
            // For example, quantity 2 and price 9.5 give "19.0". A zero quantity with a positive
            // price still gives "0.0".
            if (quantity == null || price == null || price <= 0) return null
            return (quantity * price).toString()
        }

        private fun buildBranchObjects(data: DorvaLiaData?): List<BranchUniversalObject>? {
            // Null data or an empty product list yields null, which trackPurchase treats as
            // nothing to send.
            if (data == null || data.products.isNullOrEmpty())
                return null

            val items = mutableListOf<BranchUniversalObject>()
            // One object is built per product, in the order of data.products.
            for (item in data.products) {
                val branchObject = BranchUniversalObject()
                val quantity = item.quantity.toDouble()
                branchObject.d(
                    ContentMetadata()
                        .g(DorvaLiaUtils.getProductOrMatrixId(item))
                        .c(item.price, d_2.USD)
                        .f(quantity)
                        .e(item.productName)
                        .d(item.brand)
                        .a(
                            "subtotal",
                            lineSubtotal(quantity, item.price)
                        )
                )
                items.add(branchObject)
            }
            return items
        }
    }

    override fun trackAddToCart(productData: DorvaLiaProductData) {

        // Price, price text and product id are all required, and any null sends nothing.
        val price = productData.price ?: return
        val regularPrice = DorvaLiaUtils.getPriceText(productData) ?: return
        val productId = DorvaLiaUtils.getProductOrMatrixId(productData) ?: return

        val branchObject = BranchUniversalObject()
            .d(
                ContentMetadata()
                    .a("regular_price", regularPrice)
                    .c(price, d_2.USD)
                    .g(productId)
            )
        c_2(a_2.VIEW_ITEM).f(d_2.USD)
            .b(branchObject)
            .d(AppContextHolder.getInstance().applicationContext)

    }

    override fun trackRemoveFromCart(productData: DorvaLiaProductData) {

        // Only price and product id are required here, and quantity is always included.
        val price = productData.price ?: return
        val productId = DorvaLiaUtils.getProductOrMatrixId(productData) ?: return

        val branchObject = BranchUniversalObject()
            .d(
                ContentMetadata()
                    .c(price, d_2.USD)
                    .g(productId)
                    .f(productData.quantity.toDouble())
            )
        c_2(a_2.ADD_TO_CART).f(d_2.USD)
            .b(branchObject)
            .d(AppContextHolder.getInstance().applicationContext)

    }

    override fun trackPurchase(dorvaLiaData: DorvaLiaData) {

        val branchItems = buildBranchObjects(dorvaLiaData)

        // An order without products is not reported.
        if (branchItems.isNullOrEmpty()) return

        c_2(a_2.PURCHASE)
            .f(d_2.USD)
            .h(dorvaLiaData.subtotal.toDouble())
            .i(dorvaLiaData.orderId.toString())
            .a(branchItems)
            .d(AppContextHolder.getInstance().applicationContext)
    }

    override fun attachApplication(app: Application) {

        io.branch.referral.c_2.F(app)
    }
}
