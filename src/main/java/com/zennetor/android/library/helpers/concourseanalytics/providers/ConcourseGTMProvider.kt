/*
 * Implements the GTM interface by pushing key-value maps onto the Tag Manager data layer, which
 * init obtains. init also keeps the Application, which is used to look up the container id and
 * default container by resource name. Until init runs, every push does nothing and both lookups
 * report nothing found. The shared dimension key lists in the companion are used both to fill
 * event dimensions and to clear them.
 */
package com.zennetor.android.library.helpers.concourseanalytics.providers

import android.app.Application
import android.content.Context
import com.google.android.gms.tagmanager.DataLayer
import com.google.android.gms.tagmanager.TagManager
import com.zennetor.android.library.constants.analytics.GridFilterAnalyticsAction
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseGTMInterface
import com.zennetor.android.library.models.bo.CustomerBO

/**
 * Google Tag Manager provider: pushes each event onto the Tag Manager data layer. The container
 * id and default container are the app's `gtm_container_id` string and `gtm_default_container`
 * raw resource, when it ships them.
 */
class ConcourseGTMProvider : ConcourseGTMInterface {

    /**
     * Both fields are set only by init; resourceId and push rely on them being non-null.
     */
    private var app: Application? = null
    private var dataLayer: DataLayer? = null

    override fun init(app: Application) {
        this.app = app
        dataLayer = TagManager.getInstance(app).dataLayer
    }

    /**
     * DataLayer.mapOf reads its arguments as alternating keys and values. For example,
     * push("event", "x") pushes the map {event=x}.
     */
    private fun push(vararg keysAndValues: Any?) { dataLayer?.push(DataLayer.mapOf(*keysAndValues)) }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists. The elvis operator
     * gives 0 as well before init.
     */
    private fun resourceId(name: String, type: String): Int =
        app?.let { it.resources.getIdentifier(name, type, it.packageName) } ?: 0

    /**
     * A nonzero id can only come back after init has set app, so app!! holds here. A missing
     * string gives "".
     */
    override fun getGoogleTagManagerId(): String =
        resourceId("gtm_container_id", "string").let { if (it == 0) "" else app!!.getString(it) }

    /**
     * Returns 0 when the app ships no raw resource of that name.
     */
    override fun getDefaultContainer(): Int = resourceId("gtm_default_container", "raw")

    /**
     * Sends the event, category and action under the campaign medium, source and name keys.
     */
    override fun trackDataLayerPush(event: String?, category: String?, action: String?) =
        push("campaignMedium", event, "campaignSource", category, "campaignName", action)

    /**
     * The context is not used; the call goes to the two-argument form.
     */
    override fun trackPageView(context: Context?, campaignName: String?, data: String?) = trackPageView(campaignName, data)

    override fun trackPageView(campaignName: String?, data: String?) =
        push("event", "openScreen", "pageType", campaignName, "screenName", data)

    override fun trackEvent(context: Context?, actionCategory: String?, actionDescription: String?, webViewTitle: String?) =
        push("event", "trackEvent", "eventCategory", actionCategory, "eventAction", actionDescription, "eventLabel", webViewTitle)

    /**
     * Zips the eleven dimension key names with the eleven values and flattens each pair into key
     * then value. For example, a value "x" for the third dimension is pushed as "eventDimension3",
     * "x". zip stops at the shorter list.
     */
    override fun trackEvent(
        context: Context?, eventCategory: String?, eventAction: String?, actionTarget: String?, eventValue: String?,
        eventDimension1: String?, eventDimension2: String?, eventDimension3: String?, eventDimension4: String?,
        eventDimension5: String?, eventDimension6: String?, eventDimension7: String?, eventDimension8: String?,
        eventDimension9: String?, eventDimension10: String?, eventDimension11: String?
    ) = push(
        "event", "trackEvent", "eventCategory", eventCategory, "eventAction", eventAction, "eventTarget", actionTarget,
        "eventValue", eventValue, *HIT_DIMENSIONS.zip(listOf(eventDimension1, eventDimension2, eventDimension3,
            eventDimension4, eventDimension5, eventDimension6, eventDimension7, eventDimension8, eventDimension9,
            eventDimension10, eventDimension11)).flatMap { listOf(it.first, it.second) }.toTypedArray()
    )

    override fun trackSimpleEvent(context: Context?, actionCategory: String?, actionDescription: String?, webViewTitle: String?) =
        push("event", actionCategory, actionDescription, webViewTitle)

    /**
     * A null action is pushed as a null eventAction.
     */
    override fun trackProductGridAction(context: Context?, action: GridFilterAnalyticsAction?, fullRefinementText: String?) =
        push("event", "productGridAction", "eventAction", action?.name, "eventLabel", fullRefinementText)

    override fun trackInboxMessageAction(campaignName: String?, analyticsConsoleAction: String?) =
        push("event", "inboxMessageAction", "campaignName", campaignName, "eventAction", analyticsConsoleAction)

    override fun trackInappMessageAction(campaignName: String?, analyticsConsoleAction: String?, campaignID: String?) =
        push("event", "inappMessageAction", "campaignName", campaignName, "eventAction", analyticsConsoleAction, "campaignId", campaignID)

    override fun trackInboxInboxMessageOpenNoCreative(context: Context?, campaignID: String?) =
        push("event", "inboxMessageOpenNoCreative", "campaignId", campaignID)

    /**
     * Pushes each session key with a null value, clearing customerId and doNotSell in the data
     * layer.
     */
    override fun purgeSessionCustomDimensions(context: Context?) = push(*SESSION_DIMENSIONS.flatMap { listOf(it, null) }.toTypedArray())

    /**
     * Sets eventDimension1 through eventDimension11 to null, so they do not carry over into the
     * next hit.
     */
    override fun purgeHitCustomDimensions(context: Context?) = push(*HIT_DIMENSIONS.flatMap { listOf(it, null) }.toTypedArray())

    override fun trackDeeplinkURL(context: Context?, eventAction: String?) = push("event", "deeplink", "eventAction", eventAction)

    /**
     * A customer with no id pushes customerId as null.
     */
    override fun trackCustomerChanged(customer: CustomerBO) = push("customerId", customer.customerId)

    override fun trackDoNotSellChange(isDoNotSell: Boolean) = push("doNotSell", isDoNotSell)

    override fun trackInboxViewed(context: Context) = push("event", "inboxViewed")

    override fun trackInboxMessageViewed(context: Context) = push("event", "inboxMessageViewed")

    override fun trackInboxMessageViewed(campaignId: String, campaignName: String) =
        push("event", "inboxMessageViewed", "campaignId", campaignId, "campaignName", campaignName)

    override fun trackPushToInboxMessageViewed(title: String) = push("event", "pushToInboxMessageViewed", "eventLabel", title)

    override fun trackProductFavorite(context: Context, favoriteState: String, productId: String) =
        push("event", "productFavorite", "eventAction", favoriteState, "productId", productId)

    override fun trackProductShare(context: Context) = push("event", "productShare")

    override fun trackCustomerId(context: Context, customerId: String) = push("customerId", customerId)

    /**
     * HIT_DIMENSIONS holds eventDimension1 to eventDimension11. It must stay as long as
     * trackEvent's eleven dimension parameters, or zip will drop the extra ones.
     */
    companion object {
        private val HIT_DIMENSIONS = (1..11).map { "eventDimension$it" }
        private val SESSION_DIMENSIONS = listOf("customerId", "doNotSell")
    }
}
