/*
 * Turns ConcourseFacebook calls into Facebook app events through one AppEventsLogger made in init.
 * Product view and add-to-bag share one parameter bundle and use the price as the event value.
 * Checkout uses the grand total, while grid and search events carry no value. Every event goes
 * through the nullable logger, so calls made before init are dropped.
 */
package com.zennetor.android.library.helpers.concourseanalytics.providers

import android.app.Application
import android.os.Bundle
import app.dorvalia.DorvaLiaUtils
import com.facebook.appevents.AppEventsLogger
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseFacebook
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData

/**
 * Facebook provider: logs product, grid, bag, checkout and search events as Facebook app events.
 */
class ConcourseFacebookProvider : ConcourseFacebook {

    /**
     * Stays null until init runs; each logEvent goes through ?., so earlier events are silently
     * skipped.
     */
    private var logger: AppEventsLogger? = null

    override fun init(app: Application) {
        logger = AppEventsLogger.newLogger(app)
    }

    /**
     * Builds the parameters shared by the view and bag events. The content id comes from
     * DorvaLiaUtils.getProductOrMatrixId, and the currency is always USD.
     */
    private fun productParams(productData: DorvaLiaProductData) = Bundle().apply {
        putString("content_id", DorvaLiaUtils.getProductOrMatrixId(productData))
        putString("content_type", "product")
        putString("currency", "USD")
    }

    override fun tagProductViewed(eventData: DorvaLiaProductData) {
        // A null price is logged as a value of 0.0.
        logger?.logEvent("ViewContent", eventData.price ?: 0.0, productParams(eventData))
    }

    override fun tagAddToBag(eventData: DorvaLiaProductData) {
        logger?.logEvent("AddToCart", eventData.price ?: 0.0, productParams(eventData))
    }

    override fun tagCompletedCheckout(eventData: DorvaLiaData?) {
        // A null event returns at once, with nothing logged.
        val data = eventData ?: return
        logger?.logEvent("Purchase", data.grandTotal ?: 0.0, Bundle().apply {
            putString("order_id", data.orderId)
            putString("currency", "USD")
            // A null item count is logged as 0.
            putInt("num_items", data.totalItemCount ?: 0)
        })
    }

    override fun tagGridView(gridName: String?) {
        logger?.logEvent("ViewContent", Bundle().apply {
            putString("content_type", "product_group")
            // A null gridName is put into the bundle as a null string.
            putString("content_name", gridName)
        })
    }

    override fun trackSearchEvent(searchTerm: String?, isNoResults: Boolean) {
        logger?.logEvent("Search", Bundle().apply {
            putString("search_string", searchTerm)
            // success is the inverse of isNoResults, so a search with no results logs
            // success=false.
            putBoolean("success", !isNoResults)
        })
    }
}
