/*
 * Reports product-list views, product views, add-to-cart actions and purchases to the Branch SDK,
 * and sets the Branch identity when a session starts. Each tracking method builds
 * BranchUniversalObject items with ContentMetadata, wraps them in a BranchEvent and logs it with
 * the application context from AppContextHolder. attachApplication sets up the Branch auto
 * instance, and startSession and isEnabled use Branch.getInstance(). The companion turns an
 * order's products into items for trackPurchase, and many interface methods do nothing.
 */
package analytics

import android.app.Application
import android.content.Context
import app.context.AppContextHolder
import app.dorvalia.DorvaLiaUtils
import app.tracking.ProductEventListener
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData
import com.zennetor.android.library.models.bo.CustomerBO
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType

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

        // Associates later Branch events with this customer id.
        Branch.getInstance().setIdentity(customerID)
    }

    override fun start(context: Context) {

    }

    override fun stop(context: Context) {

    }

    override fun logEvent(context: Context, favoriteState: String, productId: String) {

    }

    override fun trackProductId(gridPageName: String) {

        // An empty page name sends nothing; otherwise the name becomes both the title and the
        // $og_title custom metadata.
        if (gridPageName.isEmpty()) return

        val branchObject = BranchUniversalObject()
            .setTitle(gridPageName)
            .setContentMetadata(ContentMetadata().addCustomMetadata("\$og_title", gridPageName))
        BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEMS).setDescription("Product Listing Page")
            .addContentItems(branchObject)
            .logEvent(AppContextHolder.getInstance().applicationContext)
    }

    // Returns true unless tracking has been disabled in Branch.
    override fun isEnabled(): Boolean = !Branch.getInstance().isTrackingDisabled()

    override fun setDebug(debugMode: Boolean) {
        // This only turns logging on; passing false leaves any earlier setting as it was.
        if (debugMode) Branch.enableLogging()
    }

    companion object BranchItemBuilder {

        // Line total as quantity times price, or null without a positive price
        private fun lineSubtotal(quantity: Double?, price: Double?): String? {
            // For example, quantity 2 and price 9.5 give "19.0", while price 0 or a null quantity
            // gives null.
            if (quantity == null || price == null || price <= 0) return null
            return (quantity * price).toString()
        }

        private fun buildBranchObjects(data: DorvaLiaData?): List<BranchUniversalObject>? {
            // Returns null when there is no data or no products, and trackPurchase treats that the
            // same as an empty list.
            if (data == null || data.products.isNullOrEmpty())
                return null

            val items = mutableListOf<BranchUniversalObject>()
            for (item in data.products) {
                val branchObject = BranchUniversalObject()
                val quantity = item.quantity.toDouble()
                // The SKU comes from DorvaLiaUtils.getProductOrMatrixId, the price is in USD, and
                // the subtotal custom field holds the quantity-times-price string.
                branchObject.setContentMetadata(
                    ContentMetadata()
                        .setSku(DorvaLiaUtils.getProductOrMatrixId(item))
                        .setPrice(item.price, CurrencyType.USD)
                        .setQuantity(quantity)
                        .setProductName(item.productName)
                        .setProductBrand(item.brand)
                        .addCustomMetadata(
                            "subtotal",
                            lineSubtotal(quantity, item.price)
                        )
                )
                items.add(branchObject)
            }
            return items
        }
    }

    override fun trackProductView(productData: DorvaLiaProductData) {

        // Price, price text and product id are all required; if any one is null, nothing is sent.
        val price = productData.price ?: return
        val regularPrice = DorvaLiaUtils.getPriceText(productData) ?: return
        val productId = DorvaLiaUtils.getProductOrMatrixId(productData) ?: return

        val branchObject = BranchUniversalObject()
            .setContentMetadata(
                ContentMetadata()
                    .addCustomMetadata("regular_price", regularPrice)
                    .setPrice(price, CurrencyType.USD)
                    .setSku(productId)
            )
        BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM).setCurrency(CurrencyType.USD)
            .addContentItems(branchObject)
            .logEvent(AppContextHolder.getInstance().applicationContext)

    }

    override fun trackAddToCart(productData: DorvaLiaProductData) {

        val price = productData.price ?: return
        // Only price and product id are required; the quantity is taken from the product data as a
        // double.
        val productId = DorvaLiaUtils.getProductOrMatrixId(productData) ?: return

        val branchObject = BranchUniversalObject()
            .setContentMetadata(
                ContentMetadata()
                    .setPrice(price, CurrencyType.USD)
                    .setSku(productId)
                    .setQuantity(productData.quantity.toDouble())
            )
        BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_CART).setCurrency(CurrencyType.USD)
            .addContentItems(branchObject)
            .logEvent(AppContextHolder.getInstance().applicationContext)

    }

    override fun trackPurchase(dorvaLiaData: DorvaLiaData) {

        // Nothing is logged when the order has no products; the revenue comes from the order's
        // subtotal and is not a sum of the item subtotals.
        val branchItems = buildBranchObjects(dorvaLiaData)

        if (branchItems.isNullOrEmpty()) return

        BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
            .setCurrency(CurrencyType.USD)
            .setRevenue(dorvaLiaData.subtotal.toDouble())
            .setTransactionID(dorvaLiaData.orderId.toString())
            .addContentItems(branchItems)
            .logEvent(AppContextHolder.getInstance().applicationContext)
    }

    override fun attachApplication(app: Application) {

        // Sets up the Branch instance for this application.
        Branch.getAutoInstance(app)
    }
}
