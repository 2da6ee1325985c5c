/*
 * Implements PageLayoutListener by passing page layouts, orders, customer identity, searches and
 * product views to MIClient.a, using ProductEventMapper to convert the app models. A call sends
 * nothing when required data is missing: no order id or products, no mapped product data, or a
 * customer without an id. attachApplication calls MIClient.a.m and does nothing else. Seven
 * callbacks are left empty.
 */
package analytics

import android.app.Application
import android.content.Context
import app.tracking.PageLayoutListener
import app.tracking2.ProductEventMapper
import com.zennetor.android.library.enumerator.CustomerState
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData
import com.zennetor.android.library.models.bo.CustomerBO
import com.zennetor.android.library.models.pagelayout.PageLayout
import com.solsario.inked.MIClient
import app.tracking2.UrlCoder
import config.SiteConfig

class SolsaRioAnalytics : PageLayoutListener {
    override fun initialize(a: Context?) {
    }

    override fun logEvent(context: Context?, event: String?, label: String?) {
    }

    override fun setProperty(total: String?, itemCount: String?) {
    }

    /**
     * Passes the links ProductEventMapper builds from the nullable layout and id.
     */
    override fun trackLayout(id: String, layout: PageLayout?) {
        MIClient.a.e(ProductEventMapper.buildCategoryLinks(layout, id))
    }

    /**
     * products stays null when the list is null or empty. An order is sent only when both the
     * order id and mapped products exist, with the subtotal as revenue.
     */
    override fun trackPageEvent(dorvaLiaData: DorvaLiaData) {
        val products = if (dorvaLiaData.products.isNullOrEmpty()) {
            null
        } else {
            ProductEventMapper.toProductItems(dorvaLiaData.products)
        }

        if (dorvaLiaData.orderId != null && products != null) {
            MIClient.a.g(
                mapOf(
                    "id" to dorvaLiaData.orderId,
                    "revenue" to dorvaLiaData.subtotal,
                    "products" to products
                )
            )
        }
    }

    override fun setCustomer(customer: CustomerBO?) {
        // A null customer passes this check, because null is not Cold, but its null id then stops
        // the call. Otherwise l receives the id before f is called.
        if (customer?.customerState != CustomerState.Cold) {
            val id = customer?.customerId

            if (id != null) {
                MIClient.a.l(id)
                MIClient.a.f()
            }
        }
    }

    override fun trackScreenName(searchValue: String) {
        // Builds the base URL plus "/search?query=" and the URL-encoded search value.
        val url = String.format(
            "%s/search?query=%s",
            SiteConfig.baseUrl(),
            UrlCoder.encodeUrl(searchValue)
        )

        // The raw search value goes under "query", and the encoded value appears only inside
        // "url".
        MIClient.a.i(listOf("query" to searchValue, "url" to url).toMap())
    }

    override fun trackProductImpression(productData: DorvaLiaProductData) {
        // If buildProductData returns null, the return exits before j is called, so nothing is
        // sent.
        MIClient.a.j(
            ProductEventMapper.buildProductData(productData) ?: return
        )
    }

    override fun start(a: Context?) {
    }

    override fun trackProductDetail(productData: DorvaLiaProductData) {
        // If buildProductData returns null, the return exits before h is called, so nothing is
        // sent.
        MIClient.a.h(
            ProductEventMapper.buildProductData(productData) ?: return
        )
    }

    override fun startSession(a: Context?, customerId: String?) {
    }

    override fun attachApplication(app: Application?) {
        MIClient.a.m()
    }

    override fun stop(a: Context?) {
    }

    override fun setStoreId(storeId: String?) {
    }
}
