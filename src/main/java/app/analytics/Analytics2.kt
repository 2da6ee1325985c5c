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
 * each registered, enabled tracker of the kind (the interfaces in app.tracking) that takes it,
 * through the method whose implementations do what the call means (whatever that method is named);
 * a call that no tracker method does reaches none.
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

    fun refresh() {}

    fun reset(context: Context?) {}

    /** The customer has signed out: the session trackers mark the customer state cold (a logout). */
    fun onSignOut() = each<SessionListener> { it.setCustomerState(CustomerState.Cold) }

    /** The splash screen has gone: clearSession shows the session-start in-app messages held back until then. */
    fun onSessionPause() = each<SessionListener> { it.clearSession() }

    fun setCustomer(customer: CustomerBO?) {
        this.customer = customer
        each<AnalyticsBase> { it.setCustomer(customer) }
    }

    fun setCustomer(customerId: String?, name: String?, email: String?) {
        each<SessionListener> { it.trackLink(customerId, name, email) }
    }

    fun setCustomer(activity: Context?, customerId: String?) = each<AnalyticsBase> { it.startSession(activity, customerId) }

    fun setCustomerState(state: CustomerState) = each<SessionListener> { it.setCustomerState(state) }

    fun setOptOut(optedOut: Boolean) = each<SessionListener> { it.setOptedOut(optedOut) }

    /** The bag item count of the customer last set, 0 before one is set. */
    fun getBagCount(): Int = customer?.bagItemCount ?: 0

    fun initPush() {
        pushPending = false
        each<SessionListener> { it.endSession() }
    }

    fun setPushPending(pending: Boolean) {
        pushPending = pending
    }

    fun setTaxonomy(taxonomy: String?) {}

    fun setTestName(testName: String?) {}

    fun trackTest(testName: String?) {}

    fun trackEvent(name: String?) {}

    fun trackEvent(name: String?, data: DorvaLiaCustomerData) = trackCustomerEvent(name, data)

    /** A metrics event: PageEventTracker.trackOrder sends the event of that category, action and label. */
    fun trackEvent(category: String?, action: String?, label: String?) =
        trackMetric(null, action, action, label, category, null, null, null, null, null, null, null, null, null, null, null)

    /** A search outcome: the action names the page, and the term is the search term. */
    fun trackEvent(action: String?, pageType: String?, layout: PageLayout?, searchTerm: String?) =
        trackPageView(action, pageType, layout, searchTerm)

    fun trackMetric(
        context: Context?, name: String?, action: String?, label: String?, category: String?, value: String?,
        interaction: String?, pageName: String?, pageType: String?, categoryId: String?, storeFront: String?,
        department: String?, categoryName: String?, subCategory: String?, brand: String?, brandId: String?,
    ) = each<PageEventTracker> {
        it.trackOrder(name ?: "", action, label, category, value, interaction, pageName, pageType, categoryId, storeFront,
            department, categoryName, subCategory, brand, brandId)
    }

    /** A screen action: the action and label name the event, the category the screen. */
    fun trackAction(
        context: Context?, action: String?, label: String?, value: String?, category: String?, interaction: String?,
        pageName: String?, pageType: String?, categoryId: String?, storeFront: String?, department: String?,
        categoryName: String?, subCategory: String?, brand: String?, nonInteraction: String?, extra: String?,
    ) = trackMetric(context, action, action, label, category, value, interaction, pageName, pageType, categoryId,
        storeFront, department, categoryName, subCategory, brand, null)

    fun trackProduct(
        eventAction: String?, eventLabel: String?, eventCategory: String?, pageName: String? = null,
        pageType: String? = null, categoryId: String? = null, category1: String? = null, category2: String? = null,
        category3: String? = null, category4: String? = null, brandName: String? = null, brandId: String? = null,
    ) = trackMetric(null, eventAction, eventAction, eventLabel, eventCategory, null, null, pageName, pageType, categoryId,
        category1, category2, category3, category4, brandName, brandId)

    fun trackButton(activity: Activity?, buttonId: ButtonId, text: String?) = each<PageEventTracker> { it.trackEvent(buttonId, text) }

    fun trackPageView(pageName: String?, pageType: String?) = trackPageView(pageName, pageType, null, null)

    fun trackPageView(pageName: String?, pageType: String?, layout: PageLayout?, source: String?) {
        each<PageEventTracker> { it.trackPageLayout(pageName, pageType, layout, source) }
        layout?.refinement?.let { category -> each<PageLayoutListener> { it.trackLayout(category, layout) } }
    }

    fun trackPage(pageName: String?, pageType: String?, layout: PageLayout?, source: String?) =
        trackPageView(pageName, pageType, layout, source)

    /** A grid: a product listing page by its refinement (its category's layout goes with the grid's page view). */
    fun trackProductGrid(refinement: String?, layout: PageLayout?) {
        if (refinement.isNullOrEmpty()) return
        each<ProductEventListener> { it.trackProductId(refinement) }
    }

    fun cacheLayout(key: String, layout: PageLayout) {
        layouts[key] = layout
    }

    fun setPageLayout(searchTerm: String, layout: PageLayout) = cacheLayout(searchTerm, layout)

    /** A search submitted: a metrics event, a search submit (CartEventListener.trackFilter) and a search (trackScreenName). */
    fun trackSearch(category: String?, action: String?, searchTerm: String?) {
        trackEvent(category, action, searchTerm)
        if (searchTerm.isNullOrEmpty()) return
        each<CartEventListener> { it.trackFilter(searchTerm, searchTerm) }
        each<PageLayoutListener> { it.trackScreenName(searchTerm) }
    }

    fun trackSearchResult(query: String?, page: String?) = each<PageEventTracker> { it.trackSearch(page, query, null, "result") }

    /** A suggestion chosen: a search page event, and an autocomplete select (CartEventListener.trackPromo) from its section. */
    fun trackSearchSuggestion(query: String?, page: String?, source: String?) {
        each<PageEventTracker> { it.trackSearch(page, query, null, source) }
        if (query != null && source != null) each<CartEventListener> { it.trackPromo(query, query, source) }
    }

    /** The search box has the focus: CartEventListener.trackCategoryView sends the input focus. */
    fun onSearchFocus(query: String?) = each<CartEventListener> { it.trackCategoryView(query ?: "") }

    fun trackIntent(activity: Activity, intent: Intent) = each<SessionListener> { it.handleDeepLink(activity, intent) }

    fun trackBranchOpen(context: Context?, url: String) = each<PageEventTracker> { it.trackScreen(url) }

    /** The inbox is viewed: AnalyticsBase.initialize sends the inbox viewed. */
    fun trackInboxOpen(activity: Activity?) = each<AnalyticsBase> { it.initialize(activity) }

    /** A message is read: AnalyticsBase.start sends the inbox message read. */
    fun trackInboxOpened(context: Context?) = each<AnalyticsBase> { it.start(context) }

    fun trackMessageInbox(context: Context?) = each<AnalyticsBase> { it.initialize(context) }

    /** A campaign opened from the inbox: its campaign data, and its listing viewed (AnalyticsBase.setProperty). */
    fun trackInboxCampaign(campaignId: String?, name: String?) {
        each<PageEventTracker> { it.trackPageView(campaignId, "inbox", name) }
        each<AnalyticsBase> { it.setProperty(campaignId ?: "", name ?: "") }
    }

    fun trackCampaignAction(context: Context?, campaignId: String?) {}

    /** A push-to-inbox message viewed: AnalyticsBase.setStoreId sends it by its title. */
    fun trackCampaignTitle(title: String?) = each<AnalyticsBase> { it.setStoreId(title ?: "") }

    /** Products added to the bag: ProductEventListener.trackAddToCart. */
    fun trackAddToBag(eventName: String?, data: DorvaLiaData, pageName: String?) = data.products?.forEach { product ->
        each<ProductEventListener> { it.trackAddToCart(product) }
        each<SessionListener> { it.trackProductAction(eventName, product) }
        each<CartEventListener> { it.trackWishlist(product, eventName) }
    }

    fun trackCheckoutCompleted(eventName: String?, data: DorvaLiaData) {
        each<ProductEventListener> { it.trackPurchase(data) }
        each<SessionListener> { it.trackDorvaLia(eventName, data) }
        each<PageLayoutListener> { it.trackPageEvent(data) }
        each<CartEventListener> { it.trackSearchEvent(data) }
    }

    /** A product viewed: ProductEventListener.trackProductView. */
    fun trackProductViewed(eventName: String?, data: DorvaLiaData) = data.singleProduct?.let { product ->
        each<PageLayoutListener> { it.trackProductDetail(product) }
        each<ProductEventListener> { it.trackProductView(product) }
        each<SessionListener> { it.trackProductClick(eventName, product) }
    }

    fun trackCustomerEvent(eventName: String?, data: DorvaLiaCustomerData) = each<SessionListener> { it.trackCustomer(eventName, data) }

    companion object {
        private val shared by lazy { Analytics2() }

        @JvmStatic
        fun getInstance(): Analytics2 = shared
    }
}
