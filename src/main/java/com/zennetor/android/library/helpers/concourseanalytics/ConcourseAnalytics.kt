/*
 * Holds a single shared object that routes analytics calls to a set of providers. init fills the
 * set with four providers and initializes each one. After that, each call either broadcasts to
 * every provider in the set or goes to the first provider that implements one capability
 * interface; that provider is looked up again on every access by filtering the set. The last
 * customer is remembered so that customer updates reach the providers only when the customer id
 * changes. Before init the set is empty, so broadcasts do nothing, single-provider calls do
 * nothing, and the two properties at the end return their fallbacks.
 */
package com.zennetor.android.library.helpers.concourseanalytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.zennetor.android.library.constants.analytics.GridFilterAnalyticsAction
import com.zennetor.android.library.enumerator.CustomerState
import app.tracking2.NullChecks as ReferenceCheckerHelper
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseAnalyticsInterface
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseBranchInterface as ConcourseBranch
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseFacebook
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseGTMInterface as ConcourseGTM
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseLocalyticsInterface as ConcourseLocalytics
import com.zennetor.android.library.helpers.concourseanalytics.providers.ConcourseBranchProvider
import com.zennetor.android.library.helpers.concourseanalytics.providers.ConcourseFacebookProvider
import com.zennetor.android.library.helpers.concourseanalytics.providers.ConcourseGTMProvider
import com.zennetor.android.library.helpers.concourseanalytics.providers.ConcourseLocalyticsProvider
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaCustomerData
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData
import com.zennetor.android.library.models.bo.CustomerBO

/**
 * The constructor is private, so every caller shares the object exposed through instance.
 */
class ConcourseAnalytics private constructor() {

    companion object {
        /**
         * The lazy delegate builds the object once, on first access, and its default mode
         * synchronizes that first creation.
         */
        @JvmStatic
        val instance: ConcourseAnalytics by lazy {
            ConcourseAnalytics()
        }
    }

    protected fun readResolve(): ConcourseAnalytics {
        return instance
    }

    /**
     * Holds the customer whose id was last seen as new by updateProvidersWithCustomer; it stays
     * null until that happens.
     */
    private var customer: CustomerBO? = null
    /**
     * A mutableSetOf keeps insertion order, so broadcasts reach providers in the order init added
     * them: Localytics, GTM, Branch, then Facebook.
     */
    private val analyticsProviders = mutableSetOf<ConcourseAnalyticsInterface>()

    /**
     * Providers are added first and then initialized one by one, in the set's order; app is passed
     * to each provider unchanged, even when it is null.
     */
    fun init(app: Application?) {
        analyticsProviders.add(ConcourseLocalyticsProvider())
        analyticsProviders.add(ConcourseGTMProvider())
        analyticsProviders.add(ConcourseBranchProvider())
        analyticsProviders.add(ConcourseFacebookProvider())
        analyticsProviders.forEach {
            it.init(app)
        }
    }

    /**
     * These four getters filter the whole set on every read and return the first match in
     * insertion order, or null if no provider implements the interface.
     */
    private val gtmInterface: ConcourseGTM?
        get() = analyticsProviders.filterIsInstance<ConcourseGTM>().firstOrNull()

    private val branchInterface: ConcourseBranch?
        get() = analyticsProviders.filterIsInstance<ConcourseBranch>().firstOrNull()

    private val localyticsInterface: ConcourseLocalytics?
        get() = analyticsProviders.filterIsInstance<ConcourseLocalytics>().firstOrNull()

    private val facebookInterface: ConcourseFacebook?
        get() = analyticsProviders.filterIsInstance<ConcourseFacebook>().firstOrNull()

    /**
     * Example: the stored id is "A" and a customer with id "A" arrives, so nothing is sent; a
     * customer with id "B" then triggers both broadcasts and becomes the stored customer. With no
     * stored customer and an incoming customerId of null, the two ids compare equal and nothing is
     * tracked.
     */
    fun updateProvidersWithCustomer(customer: CustomerBO?) {
        if (customer == null)
            return

        val isSameCustomer = this.customer?.customerId == customer.customerId
        if (!isSameCustomer) {
            // A missing doNotSell flag is treated as true.
            val isDoNotSell = customer.doNotSell ?: true
            // Providers hear the do-not-sell state before the customer change, and the new
            // customer is stored only after both broadcasts.
            trackDoNotSellChange(isDoNotSell)
            trackCustomerChange(customer)
            this.customer = customer
        }
    }

    private fun trackCustomerChange(customer: CustomerBO) =
         analyticsProviders.forEach { it.trackCustomerChanged(customer) }

    private fun trackDoNotSellChange(isDoNotSell: Boolean) =
        analyticsProviders.forEach { it.trackDoNotSellChange(isDoNotSell) }

    /**
     * This method and the next ones up to trackCustomerId forward the call to every provider in
     * the set.
     */
    fun trackInboxViewed(context: Context?) = analyticsProviders.forEach { it.trackInboxViewed(context) }

    fun trackInboxMessageViewed(context: Context?) = analyticsProviders.forEach { it.trackInboxMessageViewed(context) }

    fun trackInboxMessageViewed(campaignId: String?, campaignName: String?) = analyticsProviders.forEach { it.trackInboxMessageViewed(campaignId, campaignName) }

    fun trackPushToInboxMessageViewed(title: String?) = analyticsProviders.forEach { it.trackPushToInboxMessageViewed(title) }

    fun trackProductFavorite(context: Context?, favoriteState: String?, productId: String?) = analyticsProviders.forEach { it.trackProductFavorite(context, favoriteState, productId) }

    fun trackProductShare(context: Context?) = analyticsProviders.forEach { it.trackProductShare(context) }

    fun trackCustomerId(context: Context?, customerId: String?) = analyticsProviders.forEach { it.trackCustomerId(context, customerId) }

    // Localytics Methods
    fun trackEvent(dimension: String?) { localyticsInterface?.trackEvent(dimension) }

    /**
     * The Localytics-only methods from here on do nothing when no provider implements that
     * interface.
     */
    fun registerPush() { localyticsInterface?.registerPush() }

    fun trackCustomerState(customerState: CustomerState?) { localyticsInterface?.trackCustomerState(customerState) }

    /**
     * If singleProduct is null, no provider gets the event. Otherwise Localytics, Branch and
     * Facebook get it in that order; GTM is not told.
     */
    fun tagProductViewed(eventName: String?, dorvaLiaData: DorvaLiaData) {
        val productData = dorvaLiaData.singleProduct
        productData?.let {
            localyticsInterface?.tagProductViewed(eventName, productData)
            branchInterface?.tagProductViewed(productData)
            facebookInterface?.tagProductViewed(productData)
        }
    }

    /**
     * Only Branch and Facebook receive grid views.
     */
    fun trackGridView(gridPageName: String?) {
        branchInterface?.tagGridView(gridPageName)
        facebookInterface?.tagGridView(gridPageName)
    }

    /**
     * Uses the same null rule and the same provider order as tagProductViewed.
     */
    fun tagAddToBag(eventName: String?, dorvaLiaData: DorvaLiaData) {
        val productData = dorvaLiaData.singleProduct
        productData?.let {
            localyticsInterface?.tagAddToBag(eventName, productData)
            branchInterface?.tagAddToBag(productData)
            facebookInterface?.tagAddToBag(productData)
        }
    }

    /**
     * Unlike product events, this forwards even when dorvaLiaData is null and leaves that case to
     * each provider.
     */
    fun tagCompletedCheckout(eventName: String?, dorvaLiaData: DorvaLiaData?) {
        localyticsInterface?.tagCompletedCheckout(eventName, dorvaLiaData)
        branchInterface?.tagCompletedCheckout(dorvaLiaData)
        facebookInterface?.tagCompletedCheckout(dorvaLiaData)
    }

    /**
     * Only the Localytics provider receives registration and login events.
     */
    fun tagCustomerRegisteredAndLoggedIn(eventName: String?, customerData: DorvaLiaCustomerData?) {
        localyticsInterface?.tagCustomerRegisteredAndLoggedIn(eventName, customerData)
    }

    // Setting Localtics Customer Information
    fun setCustomerInformation(customerId: String?, customerFirstName: String?, customerEmail: String?) { localyticsInterface?.setCustomerInformation(customerId, customerFirstName, customerEmail) }

    /**
     * Returns null when there is no Localytics provider, so callers must handle the nullable
     * result.
     */
    fun getInboxCampaignsUnreadCount() = localyticsInterface?.inboxCampaignsUnreadCount

    fun onNewIntent(activity: Activity?, intent: Intent?) { localyticsInterface?.onNewIntent(activity, intent) }

    fun triggerInAppMessagesForSessionStart() { localyticsInterface?.triggerInAppMessagesForSessionStart() }

    fun setNotificationsDisabled(value: Boolean) { localyticsInterface?.setNotificationsDisabled(value) }

    // GTM Methods
    fun trackPageView(pageType: String?, pageName: String?) { gtmInterface?.trackPageView(pageType, pageName) }

    /**
     * The GTM-only methods from here on do nothing when no provider implements that interface.
     */
    fun trackPageView(context: Context?, pageType: String?, pageName: String?) { gtmInterface?.trackPageView(context, pageType, pageName) }

    fun trackEvent(context: Context?, category: String?, action: String?, label: String?) { gtmInterface?.trackEvent(context, category, action, label) }

    fun trackDataLayerPush(campaignMedium: String?, campaignSource: String?, campaignName: String?) { gtmInterface?.trackDataLayerPush(campaignMedium, campaignSource, campaignName) }

    /**
     * gtmInterface is a computed getter, so the helper check and the call each filter the provider
     * set again.
     */
    fun purgeHitCustomDimensions(context: Context?) {
        if (ReferenceCheckerHelper.isNotNull(gtmInterface)) {
            gtmInterface?.purgeHitCustomDimensions(context)
        }
    }

    fun purgeSessionCustomDimensions(context: Context?) { gtmInterface?.purgeSessionCustomDimensions(context) }

    fun trackInappMessageAction(action: String?, campaignId: String?, campaignName: String?) { gtmInterface?.trackInappMessageAction(action, campaignId, campaignName) }

    fun trackInboxMessageAction(campaignId: String?, creativeId: String?) { gtmInterface?.trackInboxMessageAction(campaignId, creativeId) }

    fun trackInboxInboxMessageOpenNoCreative(context: Context?, campaignId: String?) { gtmInterface?.trackInboxInboxMessageOpenNoCreative(context, campaignId) }

    /**
     * This overload is told apart from the other trackEvent methods by its parameter count. It
     * passes all sixteen arguments to GTM in the same order they arrive, so any change to the
     * order must be made on both sides.
     */
    fun trackEvent(context: Context?, eventTag: String?, eventAction: String?, eventLabel: String?, eventCategory: String?, eventValue: String?,
                   eventInteraction: String?, pageName: String?, pageType: String?, categoryId: String?, storefront: String?,
                   department: String?, category: String?, subCategory: String?, brandName: String?, brandId: String?) {
        gtmInterface?.trackEvent(context, eventTag, eventAction, eventLabel, eventCategory, eventValue, eventInteraction,
            pageName, pageType, categoryId, storefront, department, category, subCategory, brandName, brandId)
    }

    fun trackProductGridAction(context: Context?, gridFilterAction: GridFilterAnalyticsAction?, selectedValue: String?) { gtmInterface?.trackProductGridAction(context, gridFilterAction, selectedValue) }

    fun trackDeeplinkURL(context: Context?, deeplinkURL: String?) { gtmInterface?.trackDeeplinkURL(context, deeplinkURL) }

    fun trackSimpleEvent(context: Context?, eventTag: String?, eventKey: String?, eventValue: String?) { gtmInterface?.trackSimpleEvent(context, eventTag, eventKey, eventValue) }

    /**
     * This one sits among the GTM methods, but it goes only to the Facebook provider.
     */
    fun trackSearchEvent(searchTerm: String?, isNoResults: Boolean) { facebookInterface?.trackSearchEvent(searchTerm, isNoResults) }

    /**
     * Falls back to 0 when no GTM provider is present.
     */
    val defaultContainer: Int
        get() = gtmInterface?.defaultContainer ?: 0

    /**
     * Falls back to an empty string when no GTM provider is present.
     */
    val googleTagManagerId: String
        get() = gtmInterface?.googleTagManagerId ?: ""
}
