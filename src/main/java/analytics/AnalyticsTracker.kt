/*
 * Forwards the app's page, search, button, order and message events to Adobe's MobileCore,
 * building a string map of metrics fields for each. Every public entry point funnels into
 * sendEvent, which uses trackAction, or sendEventState, which uses trackState; both copy the map
 * and add the property name and device type. gaPropertyName is the only state the methods share,
 * and attachApplication replaces its initial value with the platform name. Several interface
 * methods do nothing.
 */
package analytics

import android.app.Application
import android.content.Context
import android.net.Uri
import app.adobe.AdobeExtensions
import config.PageLayoutSource
import app.tracking.PageEventTracker
import button.ButtonId
import com.adobe.marketing.mobile.MobileCore
import com.zennetor.android.library.models.bo.CustomerBO
import com.zennetor.android.library.models.concourseAnalytics.PageCategorizationModel
import com.zennetor.android.library.models.pagelayout.PageLayout
import java.util.Locale

class AnalyticsTracker : PageEventTracker {

    /**
     * Every outgoing map carries this value; until attachApplication runs, it holds the initial
     * value shown here.
     */
    private var gaPropertyName = "PHONEAPP"

    // Adds the property name and device type to the event data before sending it
    private fun sendEvent(eventName: String?, eventData: Map<String, String?>?) {
        // When eventData is null, extendedData stays null and the two extra keys are not added;
        // otherwise the copy leaves the caller's map, often an immutable mapOf, as it was.
        val extendedData = eventData?.toMutableMap()?.apply {
            put("google_analytics_property_name", gaPropertyName)
            put("device_type", "phone")
        }
        // A null name drops the event entirely, so callers that pass a nullable page, category or
        // pageType name send nothing when it is null.
        if (eventName != null) {
            MobileCore.trackAction(eventName, extendedData)
        }
    }

    /**
     * Applies the same enrichment as sendEvent but reports a screen state through trackState; the
     * search, category and page-layout methods use it.
     */
    private fun sendEventState(eventName: String?, eventData: Map<String, String?>?) {
        val extendedData = eventData?.toMutableMap()?.apply {
            put("google_analytics_property_name", gaPropertyName)
            put("device_type", "phone")
        }
        if (eventName != null) {
            MobileCore.trackState(eventName, extendedData)
        }
    }

    /**
     * A null or empty search term gives page_view "1" and any other term gives "3"; for example,
     * null gives "1" and "shoes" gives "3".
     */
    private fun pageViewFor(searchTerm: String?): String =
        if (searchTerm.isNullOrEmpty()) "1" else "3"

    private fun trackGridFilterEvent(
        eventAction: String?,
        eventLabel: String?
    ) {
        // Only a null label is rejected, so an empty label is still sent; the filter-open and
        // sort-selected buttons rely on this, while an empty action stops the event.
        if (eventAction.isNullOrEmpty() || eventLabel == null) return

        sendEvent(
            eventAction, mapOf(
                "metrics_event_category" to "RE:gridfilter",
                "metrics_event_action" to eventAction,
                "metrics_event_label" to eventLabel,
                "metrics_event_value" to "0",
                "metrics_event_is_non_interaction" to "1"
            )
        )
    }

    /**
     * Initializes the Adobe extensions, then takes the platform name from them, so events sent
     * after this call carry that name as the property name.
     */
    override fun attachApplication(app: Application) {
        AdobeExtensions.instance.initialize(app)
        gaPropertyName = AdobeExtensions.instance.getPlatformName()
    }

    /**
     * The context is ignored, and a fixed non-interaction event is sent.
     */
    override fun initialize(context: Context?) {

        sendEvent(
            "message", mapOf(
                "metrics_event_category" to "RE:localytics",
                "metrics_event_action" to "message",
                "metrics_event_label" to "inbox",
                "metrics_event_value" to "0",
                "metrics_event_is_non_interaction" to "1"
            )
        )
    }

    override fun setStoreId(storeId: String?) {

    }

    override fun setProperty(propertyName: String?, propertyValue: String?) {
    }

    /**
     * Passes a null context, which startSession ignores; a null customer still sends the event
     * with customer_id set to null.
     */
    override fun setCustomer(customer: CustomerBO?) {
        startSession(null, customer?.customerId)
    }

    override fun startSession(context: Context?, customerId: String?) {

        sendEvent(
            "customerIdentity", mapOf(
                "customer_id" to customerId
            )
        )
    }

    override fun start(context: Context?) {

        sendEvent(
            "inbox", mapOf(
                "metrics_event_category" to "RE:message",
                "metrics_event_action" to "inbox",
                "metrics_event_label" to "read",
                "metrics_event_value" to "0",
                "metrics_event_is_non_interaction" to "1"
            )
        )
    }

    /**
     * Unlike the other fixed events, this one omits metrics_event_is_non_interaction.
     */
    override fun stop(context: Context?) {

        sendEvent(
            "productpage", mapOf(
                "metrics_event_category" to "RE:social",
                "metrics_event_action" to "productpage",
                "metrics_event_label" to "androidshare",
                "metrics_event_value" to "0"
            )
        )
    }

    override fun logEvent(context: Context?, event: String?, value: String?) {

    }

    override fun trackPageView(pushId: String?, pushType: String?, description: String?) {

        // All three values are required, but only description is sent, as the campaign name;
        // pushId and pushType are only checked.
        if (pushId.isNullOrEmpty() ||
            pushType.isNullOrEmpty() ||
            description.isNullOrEmpty()
        ) {
            return
        }

        sendEvent(
            "campaigndata", mapOf(
                "campaignMedium" to "mobile",
                "campaignSource" to "push",
                "campaignName" to description
            )
        )
    }

    override fun trackSearch(
        pageName: String?,
        searchTerm: String?,
        abCapturePlaceHolder: String?,
        tapstreamSearchSource: String?
    ) {
        // Only non-null arguments become keys, so the state carries just what the caller supplied;
        // a null pageName also stops the send in sendEventState.
        val props = mutableMapOf<String, String?>()

        if (pageName != null) {
            props["page_name"] = pageName
        }
        if (searchTerm != null) {
            props["search_term"] = searchTerm
        }
        if (abCapturePlaceHolder != null) {
            // abCapturePlaceHolder is stored under page_view and tapstreamSearchSource under
            // signInReason, so the keys follow this mapping rather than the parameter names.
            props["page_view"] = abCapturePlaceHolder
        }
        if (tapstreamSearchSource != null) {
            props["signInReason"] = tapstreamSearchSource
        }

        sendEventState(pageName, props)
    }

    override fun trackCategory(categoryId: String?, categoryName: String?, searchTerm: String?) {

        // Unlike trackSearch, this map keeps null values; categoryName serves as both the state
        // name and page_name, and categoryId goes to page_type.
        sendEventState(
            categoryName, mapOf(
                "page_name" to categoryName,
                "page_type" to categoryId,
                "search_term" to searchTerm,
                "page_view" to pageViewFor(searchTerm)
            )
        )
    }

    override fun trackPageLayout(
        pageName: String,
        pageType: String,
        layout: PageLayout?,
        searchTerm: String?
    ) {
        // Without a layout, the view falls back to a category state, with pageType passed as the
        // category id.
        if (layout == null) {
            trackCategory(pageType, pageName, searchTerm)
            return
        }

        val map = mutableMapOf<String, String?>()
        // Derives the page and category fields from the layout; the derived page name wins over
        // the passed one whenever it is not null.
        val categorization = PageCategorizationModel(pageType, layout)
        map["page_name"] = categorization.pageName ?: pageName
        map["page_type"] = pageType
        map["search_term"] = searchTerm
        map["page_view"] = pageViewFor(searchTerm)

        // All five metrics fields carry the same default value from PageLayoutSource.
        map["metrics_event_category"] = PageLayoutSource.DEFAULT_EVENT_VALUE
        map["metrics_event_action"] = PageLayoutSource.DEFAULT_EVENT_VALUE
        map["metrics_event_label"] = PageLayoutSource.DEFAULT_EVENT_VALUE
        map["metrics_event_value"] = PageLayoutSource.DEFAULT_EVENT_VALUE
        map["metrics_event_is_non_interaction"] = PageLayoutSource.DEFAULT_EVENT_VALUE

        map["storefront_name"] = categorization.storeFrontName
        map["department_name"] = categorization.departmentName
        map["category_name"] = categorization.categoryName
        map["subcategory_name"] = categorization.subCategoryName

        map["product_brand_name"] = categorization.brandName
        // The brand id here is always "0", while trackOrder sends whatever id the caller supplies.
        map["product_brand_id"] = "0"
        map["product_primary_category_id"] = categorization.categoryId

        sendEventState(categorization.pageName ?: pageName, map)
    }

    override fun trackTag(tagType: String?, tagValue: String?) {
        // Both parts are required, and they are joined as type:value, so "deal" and "summer" give
        // the label "deal:summer".
        if (tagType.isNullOrEmpty() || tagValue.isNullOrEmpty()) return

        sendEvent(
            "inbox", mapOf(
                "metrics_event_category" to "RE:message",
                "metrics_event_action" to "inbox",
                "metrics_event_label" to String.format("%s:%s", tagType, tagValue),
                "metrics_event_value" to "0",
                "metrics_event_is_non_interaction" to "1"
            )
        )
    }

    override fun trackScreen(deeplinkURL: String) {
        // Campaign data is sent only when the deep link has all three of utm_campaign, utm_source
        // and utm_medium; otherwise the call does nothing.
        val uri = Uri.parse(deeplinkURL)

        val campaignName = uri.getQueryParameter("utm_campaign")
        val campaignSource = uri.getQueryParameter("utm_source")
        val campaignMedium = uri.getQueryParameter("utm_medium")
        if (campaignName != null && campaignSource != null && campaignMedium != null) {
            sendEvent(
                "campaigndata", mapOf(
                    "campaignMedium" to campaignMedium,
                    "campaignSource" to campaignSource,
                    "campaignName" to campaignName
                )
            )
        }

    }

    override fun trackEvent(action: ButtonId, text: String?) {
        // Each branch chooses an action and a label and passes them to trackGridFilterEvent; the
        // text argument is used only for BUTTON_FILTER_SELECT.
        when (action) {
            ButtonId.BUTTON_APPLY -> {
                val label = "apply"
                trackGridFilterEvent("selections", label)
            }
            ButtonId.BUTTON_CANCEL -> {
                val label = "cancel"
                trackGridFilterEvent("selections", label)
            }
            ButtonId.BUTTON_CLEAR_ALL -> {
                val label = "clearall"
                trackGridFilterEvent("selections", label)
            }
            ButtonId.BUTTON_FILTER -> {
                // The empty label passes trackGridFilterEvent's null check, so this event is sent
                // with a blank label.
                trackGridFilterEvent("open", "")
            }
            ButtonId.BUTTON_FILTER_CANCEL -> {
                val label = "back"
                trackGridFilterEvent("selections", label)
            }
            ButtonId.BUTTON_FILTER_DONE -> {
                val label = "done"
                trackGridFilterEvent("selections", label)
            }
            ButtonId.BUTTON_FILTER_SELECT -> {
                // A null text sends nothing; otherwise spaces are removed and the label is
                // lowercased with Locale.ROOT, so "Price Low" becomes "pricelow".
                text?.let {
                    val label = text.replace(" ", "")
                    trackGridFilterEvent("filter", label.lowercase(Locale.ROOT))
                }
            }
            ButtonId.BUTTON_SORT_CANCEL -> {
                val label = "back"
                trackGridFilterEvent("sortby", label)
            }
            ButtonId.BUTTON_SORT_SELECTED -> {
                val label = ""
                trackGridFilterEvent("sortby", label)
            }
        }
    }

    override fun trackOrder(
        eventTag: String,
        eventAction: String?,
        eventLabel: String?,
        eventCategory: String?,
        eventValue: String?,
        isNonInteraction: String?,
        pageName: String?,
        pageType: String?,
        categoryId: String?,
        storeFrontName: String?,
        departmentName: String?,
        categoryName: String?,
        subCategoryName: String?,
        brandName: String?,
        brandId: String?
    ) {
        // Category and action are required, and the action also serves as the event name.
        if (eventCategory.isNullOrEmpty() || eventAction.isNullOrEmpty()) return

        val data = mutableMapOf<String, String?>()
        // Optional fields are added only when they are not null, so unlike trackPageLayout this
        // map never holds null values.
        if (pageName != null) data["page_name"] = pageName
        if (pageType != null) data["page_type"] =
            pageType

        data["metrics_event_category"] = eventCategory
        data["metrics_event_action"] = eventAction

        if (eventLabel != null) data["metrics_event_label"] = eventLabel
        if (eventValue != null) data["metrics_event_value"] = eventValue
        if (isNonInteraction != null) data["metrics_event_is_non_interaction"] = isNonInteraction

        if (storeFrontName != null) data["storefront_name"] = storeFrontName
        if (departmentName != null) data["department_name"] = departmentName
        if (categoryName != null) data["category_name"] = categoryName
        if (subCategoryName != null) data["subcategory_name"] = subCategoryName
        if (brandName != null) data["product_brand_name"] = brandName
        if (brandId != null) data["product_brand_id"] = brandId
        if (categoryId != null) data["product_primary_category_id"] = categoryId

        sendEvent(eventAction, data)
    }

    override fun trackError(eventLabel: String?) {
        // An error is reported as a message/inbox event whose label is the error text.
        if (eventLabel.isNullOrEmpty()) return

        sendEvent(
            "inbox", mapOf(
                "metrics_event_category" to "RE:message",
                "metrics_event_action" to "inbox",
                "metrics_event_label" to eventLabel,
                "metrics_event_value" to "0",
                "metrics_event_is_non_interaction" to "1"
            )
        )
    }

    override fun trackBrand(pageType: String?, brandName: String?, label: String?) {

        // pageType is not checked here; when it is null, sendEvent drops the event.
        if (brandName.isNullOrEmpty() || label.isNullOrEmpty()) return

        sendEvent(
            pageType, mapOf(
                "metrics_event_category" to "RE:inapp",
                "metrics_event_action" to pageType,
                "metrics_event_label" to String.format(
                    "%s:%s",
                    brandName,
                    label
                ),
                "metrics_event_value" to "0",
                "metrics_event_is_non_interaction" to "1"
            )
        )
    }
}
