/*
 * Forwards search, autocomplete and user-id events to the Constructor.io SDK, and hands order and
 * add-to-bag data to a ConstructorTracker. attachApplication builds the SDK config from apiKey and
 * initialises ConstructorIo, which the static ConstructorIo calls below depend on. Seven listener
 * callbacks are left empty.
 */
package analytics

import android.app.Application
import android.content.Context
import app.tracking.CartEventListener
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData
import com.zennetor.android.library.models.bo.CustomerBO
import io.constructor.core.ConstructorIo
import io.constructor.core.ConstructorIoConfig
import logging.Logger
import analytics.bridge.ConstructorTracker

/**
 * The tracker defaults to a fresh ConstructorTracker but can be injected in its place.
 */
internal class ConstructorSearchAnalytics(
    private val trackEventsUseCase: ConstructorTracker = ConstructorTracker()
) : CartEventListener {
    private val className: String? =
        ConstructorSearchAnalytics::class.java.simpleName

    /**
     * Get the Api Key
     */
    private val apiKey: String
        get() = "YOUR_CONSTRUCTOR_API_KEY"

    override fun attachApplication(app: Application) {
        try {
            // Create the configuration object with the API key
            val config: ConstructorIoConfig =
                ConstructorIoConfig(this.apiKey)

            // Pass in the Application context and config
            ConstructorIo.init(app, config)

            Logger.logDebug(
                this.className,
                "Constructor.io SDK initialised"
            )
        } catch (e: Exception) {
            // A failed initialisation is only logged, so the caller's startup continues.
            Logger.logError(this.className, e)
        }
    }

    override fun initialize(a: Context?) {
    }

    override fun logEvent(context: Context?, event: String?, label: String?) {
    }

    override fun setCustomer(customer: CustomerBO?) {
    }

    /**
     * Forwards the term unchanged to trackInputFocus.
     */
    override fun trackCategoryView(searchTerm: String) {
        ConstructorIo.trackInputFocus(searchTerm)
    }

    override fun setStoreId(storeId: String?) {
    }

    override fun start(a: Context?) {
    }

    override fun setProperty(total: String?, itemCount: String?) {
    }

    /**
     * Passes the id as given, including null.
     */
    override fun startSession(a: Context?, customerId: String?) {
        ConstructorIo.setUserId(customerId)
    }

    /**
     * Sends the term and original query with a null third argument.
     */
    override fun trackFilter(searchTerm: String, originalQuery: String) {
        ConstructorIo.trackSearchSubmit(searchTerm, originalQuery, null)
    }

    /**
     * Passes the whole order data to trackPurchase.
     */
    override fun trackSearchEvent(dorvaLiaData: DorvaLiaData) {
        this.trackEventsUseCase.trackPurchase(dorvaLiaData)
    }

    override fun trackPromo(searchTerm: String, originalQuery: String, sectionName: String) {
        ConstructorIo.trackAutocompleteSelect(searchTerm, originalQuery, sectionName)
    }

    override fun stop(a: Context?) {
    }

    /**
     * Passes the product and action name to trackAddToBag.
     */
    override fun trackWishlist(productData: DorvaLiaProductData, actionName: String?) {
        this.trackEventsUseCase.trackAddToBag(productData, actionName)
    }
}
