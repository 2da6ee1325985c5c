package app.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.tracking.AnalyticsBase
import app.tracking.CartEventListener
import app.tracking.PageEventTracker
import app.tracking.PageLayoutListener
import app.tracking.ProductEventListener
import app.tracking.SessionListener
import button.ButtonId
import com.zennetor.android.library.enumerator.CustomerState
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaCustomerData
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData
import com.zennetor.android.library.models.bo.CustomerBO
import com.zennetor.android.library.models.pagelayout.PageLayout
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's analytics hub: the app registers its trackers here, and every event is handed on to
 * each registered, enabled tracker of the kind (the interfaces in app.tracking) that takes it.
 * While the hub is inactive, events are dropped; the app is active again, and so is the hub, when
 * one of its screens comes to the front.
 */
class Analytics2 private constructor() {
    private val trackers = CopyOnWriteArrayList<AnalyticsBase>()
    private val layouts = HashMap<String, PageLayout>()
    private var context: Context? = null
    private var active = true
    private var pushPending = false
    private var customer: CustomerBO? = null

    fun register(tracker: AnalyticsBase) {
        trackers.add(tracker)
        context?.let { tracker.initialize(it) }
    }

    private inline fun <reified T> each(action: (T) -> Unit) {
        if (!active) return
        trackers.filterIsInstance<T>().filter { (it as AnalyticsBase).isEnabled }.forEach(action)
    }

    fun attachApplication(application: Application) {
        context = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) = setActive(true)
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        trackers.forEach { it.attachApplication(application) }
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    /** Restarts every tracker on the app context. */
    fun refresh() = each<AnalyticsBase> { it.start(context) }

    fun reset(context: Context?) = each<SessionListener> { it.clearSession() }

    fun onSignOut() = each<SessionListener> { it.clearSession() }

    fun onSessionPause() = each<SessionListener> { it.endSession() }

    fun setCustomer(customer: CustomerBO?) {
        this.customer = customer
        each<AnalyticsBase> { it.setCustomer(customer) }
    }

    fun setCustomer(customerId: String?, name: String?, email: String?) {
        val data = DorvaLiaCustomerData().apply {
            setCustID(customerId)
            setCustFirstName(name)
            setCustEmail(email)
        }
        each<SessionListener> { it.trackCustomer(CustomerState.Hot.name, data) }
    }

    fun setCustomer(activity: Context?, customerId: String?) = each<AnalyticsBase> { it.startSession(activity, customerId) }

    fun setCustomerState(state: CustomerState) = each<SessionListener> { it.setCustomerState(state) }

    fun setOptOut(optedOut: Boolean) = each<SessionListener> { it.setOptedOut(optedOut) }

    /** The bag item count of the customer last set, 0 before one is set. */
    fun getBagCount(): Int = customer?.bagItemCount ?: 0

    fun initPush() {
        pushPending = false
        each<AnalyticsBase> { it.setProperty("push", "enabled") }
    }

    fun setPushPending(pending: Boolean) {
        pushPending = pending
    }

    fun setTaxonomy(taxonomy: String?) = each<AnalyticsBase> { it.setProperty("taxonomy", taxonomy) }

    fun setTestName(testName: String?) = each<AnalyticsBase> { it.setProperty("test_name", testName) }

    fun trackTest(testName: String?) = each<AnalyticsBase> { it.logEvent(context, "test", testName) }

    fun trackEvent(name: String?) = each<AnalyticsBase> { it.logEvent(context, name, null) }

    fun trackEvent(name: String?, data: DorvaLiaCustomerData) = trackCustomerEvent(name, data)

    fun trackEvent(category: String?, action: String?, label: String?) =
        each<AnalyticsBase> { it.logEvent(context, "$category:$action", label) }

    /** A search outcome: the action names the page, and the term is the search term. */
    fun trackEvent(action: String?, pageType: String?, layout: PageLayout?, searchTerm: String?) =
        each<PageEventTracker> { it.trackSearch(action, searchTerm, pageType, null) }

    fun trackMetric(
        context: Context?, name: String?, action: String?, label: String?, category: String?, value: String?,
        interaction: String?, pageName: String?, pageType: String?, categoryId: String?, storeFront: String?,
        department: String?, categoryName: String?, subCategory: String?, brand: String?, nonInteraction: String?,
    ) = trackEvent(category, action, label)

    /** A screen action: the action and label name the event, the category the screen. */
    fun trackAction(
        context: Context?, action: String?, label: String?, value: String?, category: String?, interaction: String?,
        pageName: String?, pageType: String?, categoryId: String?, storeFront: String?, department: String?,
        categoryName: String?, subCategory: String?, brand: String?, nonInteraction: String?, extra: String?,
    ) = trackEvent(category, action, label)

    fun trackProduct(
        eventAction: String?, eventLabel: String?, eventCategory: String?, pageName: String? = null,
        pageType: String? = null, categoryId: String? = null, category1: String? = null, category2: String? = null,
        category3: String? = null, category4: String? = null, brandName: String? = null, brandId: String? = null,
    ) = trackEvent(eventCategory, eventAction, eventLabel)

    fun trackButton(activity: Activity?, buttonId: ButtonId, text: String?) = each<PageEventTracker> { it.trackEvent(buttonId, text) }

    fun trackPageView(pageName: String?, pageType: String?) = trackPageView(pageName, pageType, null, null)

    fun trackPageView(pageName: String?, pageType: String?, layout: PageLayout?, source: String?) {
        each<PageEventTracker> { it.trackPageLayout(pageName, pageType, layout, source) }
        if (layout != null) each<PageLayoutListener> { it.trackLayout(pageName, layout) }
    }

    fun trackPage(pageName: String?, pageType: String?, layout: PageLayout?, source: String?) =
        trackPageView(pageName, pageType, layout, source)

    fun trackProductGrid(refinement: String?, layout: PageLayout?) {
        each<CartEventListener> { it.trackCategoryView(refinement) }
        if (layout != null) each<PageLayoutListener> { it.trackLayout(refinement, layout) }
    }

    fun cacheLayout(key: String, layout: PageLayout) {
        layouts[key] = layout
    }

    fun setPageLayout(searchTerm: String, layout: PageLayout) = cacheLayout(searchTerm, layout)

    fun trackSearch(category: String?, action: String?, searchTerm: String?) =
        each<PageEventTracker> { it.trackSearch(action, searchTerm, category, null) }

    fun trackSearchResult(query: String?, page: String?) = each<PageEventTracker> { it.trackSearch(page, query, null, "result") }

    fun trackSearchSuggestion(query: String?, page: String?, source: String?) =
        each<PageEventTracker> { it.trackSearch(page, query, null, source) }

    fun onSearchFocus(query: String?) = each<CartEventListener> { it.trackFilter("search_focus", query) }

    fun trackIntent(activity: Activity, intent: Intent) = each<SessionListener> { it.handleDeepLink(activity, intent) }

    fun trackBranchOpen(context: Context?, url: String) = each<PageEventTracker> { it.trackScreen(url) }

    fun trackInboxOpen(activity: Activity?) = each<AnalyticsBase> { it.start(activity) }

    fun trackInboxOpened(context: Context?) = each<AnalyticsBase> { it.start(context) }

    fun trackMessageInbox(context: Context?) = each<AnalyticsBase> { it.initialize(context) }

    fun trackInboxCampaign(campaignId: String?, name: String?) = each<PageEventTracker> { it.trackPageView(campaignId, "inbox", name) }

    fun trackCampaignAction(context: Context?, campaignId: String?) = each<SessionListener> { it.trackLink("campaign_action", campaignId, null) }

    fun trackCampaignTitle(title: String?) = each<SessionListener> { it.trackLink("campaign_title", null, title) }

    fun trackAddToBag(eventName: String?, data: DorvaLiaData, pageName: String?) =
        data.products?.forEach { product -> each<ProductEventListener> { it.trackAddToCart(product) } }

    fun trackCheckoutCompleted(eventName: String?, data: DorvaLiaData) = each<ProductEventListener> { it.trackPurchase(data) }

    fun trackProductViewed(eventName: String?, data: DorvaLiaData) =
        data.singleProduct?.let { product -> each<PageLayoutListener> { it.trackProductDetail(product) } }

    fun trackCustomerEvent(eventName: String?, data: DorvaLiaCustomerData) = each<SessionListener> { it.trackCustomer(eventName, data) }

    companion object {
        private val shared by lazy { Analytics2() }

        @JvmStatic
        fun getInstance(): Analytics2 = shared
    }
}
