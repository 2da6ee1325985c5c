/*
 * Implements SessionListener by sending app events to Localytics: tagged events with string
 * attributes, customer identity, profile attributes and running purchase totals. Companion helpers
 * flatten order and product data into attribute maps in which missing or empty values become
 * "none". Product maps also copy the product into organization-scoped "added to bag" or "viewed"
 * profile attributes, depending on the event name. attachApplication should run first, because it
 * auto-integrates Localytics and installs the messaging and analytics listeners. The messaging
 * listener holds back session-start in-app messages until clearSession triggers them.
 * trackCustomer, trackDorvaLia, logEvent and the two product methods catch and log exceptions
 * instead of rethrowing them.
 */
package analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.dorvalia.DorvaLiaUtils
import app.tracking.SessionListener
import app.tracking2.DimensionResources
import com.zennetor.android.library.enumerator.CustomerState
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaCustomerData
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData
import com.zennetor.android.library.models.bo.CustomerBO
import com.localytics.androidx.Localytics
import com.localytics.androidx.MessagingListenerV2Adapter
import com.localytics.androidx.PushCampaign
import config.LocalyticsConstants
import resources.AppConstants
import formatting.CurrencyFormatter
import listeners.LocalyticsAnalyticsListener
import logging.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class LocalyticsAnalytics : SessionListener {
    /**
     * Log tag for instance methods; the companion uses its own logTag.
     */
    private val instanceTag =
        LocalyticsAnalytics::class.java.simpleName

    companion object LocalyticsHelper {
        private val logTag: String = LocalyticsAnalytics::class.java.simpleName

        /**
         * Read from AppConstants.FALLBACK_LIMIT on every access; its only use is as the push
         * notification small icon in LocalyticsMessagingListener.
         */
        private val configuredLimit: Int
            get() = AppConstants.FALLBACK_LIMIT

        /**
         * Converted with toInt on every read; setStoreId uses it as the cut-off length for message
         * titles.
         */
        private val maxValueLength: Int
            get() = LocalyticsConstants.LOCALYTICS_MAX_LENGTH.toInt()

        /**
         * Returns value.toString() unless the value is null, its text is empty, or toString throws
         * (that error is logged); all three cases yield "none". For example, 0 gives "0" and ""
         * gives "none".
         */
        private fun valueOrNone(value: Any?): String {
            try {
                if (value != null) {
                    val text: String = value.toString()
                    if (text.isNotEmpty()) {
                        return text
                    }
                }
            } catch (e: Exception) {
                Logger.logError(logTag, e)
            }
            return "none"
        }

        /**
         * Maps eight order fields to string attributes through valueOrNone. If a getter throws,
         * the error is logged and the map comes back holding only the entries put before the
         * failure, so callers can receive a partial map.
         */
        private fun buildOrderMap(data: DorvaLiaData): HashMap<String?, String?>? {
            var map: HashMap<String?, String?>? = null
            try {
                map = HashMap<String?, String?>()
                map.put("Shipping Amount", this.valueOrNone(data.getShippingAmount()))
                map.put("Payment Type", this.valueOrNone(data.getPaymentType()))
                map.put("Total Item Count", this.valueOrNone(data.getTotalItemCount()))
                map.put("Order ID", this.valueOrNone(data.getOrderId()))
                map.put("Tax Amount", this.valueOrNone(data.getTaxAmount()))
                map.put("Subtotal", this.valueOrNone(data.getSubtotal()))
                map.put("Discount Amount", this.valueOrNone(data.getDiscountAmount()))
                map.put("Grand Total", this.valueOrNone(data.getGrandTotal()))
            } catch (e: Exception) {
                Logger.logError(logTag, e)
            }
            return map
        }

        /**
         * Works in two phases. First it builds the attribute map and returns null if any getter
         * throws, so the caller then tags the event without attributes. Next it copies the product
         * into organization-scoped profile attributes, depending on the event name. Errors in the
         * second phase are logged, and the full map is still returned.
         */
        private fun buildProductMap(
            eventName: String,
            productData: DorvaLiaProductData
        ): HashMap<String?, String?>? {
            val map: HashMap<String?, String?> = HashMap<String?, String?>()
            try {
                map.put("Brand", this.valueOrNone(productData.getBrand()))
                map.put("Category", this.valueOrNone(productData.getCategory()))
                map.put("Department", this.valueOrNone(productData.getDepartment()))
                // ID comes straight from DorvaLiaUtils without the "none" fallback the other
                // fields get.
                map.put("ID", DorvaLiaUtils.getProductOrMatrixId(productData))
                map.put("Name", this.valueOrNone(productData.getProductName()))
                map.put("Price", this.valueOrNone(productData.getPrice()))
                map.put("Storefront", this.valueOrNone(productData.getStorefront()))
            } catch (e: Exception) {
                Logger.logError(logTag, e)
                return null
            }
            try {
                // Names are compared in lowercase. "Add To Bag" takes the add-to-bag path below,
                // "Product Viewed" takes the viewed path, and any other name sets no profile
                // attributes and just returns the map.
                if ("add to bag" != eventName.lowercase(Locale.getDefault())) {
                    if ("product viewed" == eventName.lowercase(Locale.getDefault())) {
                        Localytics.setProfileAttribute(
                            "LL Product Viewed Brand",
                            this.valueOrNone(productData.getBrand()),
                            Localytics.ProfileScope.ORGANIZATION
                        )
                        Localytics.setProfileAttribute(
                            "LL Product Viewed Category",
                            this.valueOrNone(productData.getCategory()),
                            Localytics.ProfileScope.ORGANIZATION
                        )
                        Localytics.setProfileAttribute(
                            "LL Product Viewed Department",
                            this.valueOrNone(productData.getDepartment()),
                            Localytics.ProfileScope.ORGANIZATION
                        )
                        Localytics.setProfileAttribute(
                            "LL Product Viewed ID",
                            DorvaLiaUtils.getProductOrMatrixId(productData),
                            Localytics.ProfileScope.ORGANIZATION
                        )
                        Localytics.setProfileAttribute(
                            "LL Product Viewed Name",
                            this.valueOrNone(productData.getProductName()),
                            Localytics.ProfileScope.ORGANIZATION
                        )
                        Localytics.setProfileAttribute(
                            "LL Product Viewed Storefront",
                            this.valueOrNone(productData.getStorefront()),
                            Localytics.ProfileScope.ORGANIZATION
                        )
                    }
                    return map
                }
                // Reached only for "add to bag". It stores the same six fields as the viewed path
                // under Add to Bag keys; neither path stores Price.
                Localytics.setProfileAttribute(
                    "LL Add to Bag Brand",
                    this.valueOrNone(productData.getBrand()),
                    Localytics.ProfileScope.ORGANIZATION
                )
                Localytics.setProfileAttribute(
                    "LL Add to Bag Category",
                    this.valueOrNone(productData.getCategory()),
                    Localytics.ProfileScope.ORGANIZATION
                )
                Localytics.setProfileAttribute(
                    "LL Add to Bag Department",
                    this.valueOrNone(productData.getDepartment()),
                    Localytics.ProfileScope.ORGANIZATION
                )
                Localytics.setProfileAttribute(
                    "LL Add to Bag ID",
                    DorvaLiaUtils.getProductOrMatrixId(productData),
                    Localytics.ProfileScope.ORGANIZATION
                )
                Localytics.setProfileAttribute(
                    "LL Add to Bag Name",
                    this.valueOrNone(productData.getProductName()),
                    Localytics.ProfileScope.ORGANIZATION
                )
                Localytics.setProfileAttribute(
                    "LL Add to Bag Storefront",
                    this.valueOrNone(productData.getStorefront()),
                    Localytics.ProfileScope.ORGANIZATION
                )
            } catch (e: Exception) {
                Logger.logError(logTag, e)
            }
            return map
        }
    }

    /**
     * Only null is skipped, so an empty string is still written; setCustomer turns a null id into
     * "", and that value arrives here.
     */
    private fun setOrganizationCustomerId(customerId: String?) {
        if (customerId != null) {
            Localytics.setProfileAttribute(
                "hsn_customerId",
                customerId,
                Localytics.ProfileScope.ORGANIZATION
            )
        }
    }

    /**
     * Order: autoIntegrate first, then the messaging listener (push appearance and delayed in-app
     * messages), then the analytics listener.
     */
    override fun attachApplication(app: Application) {
        Localytics.autoIntegrate(app)

        Localytics.setMessagingListener(LocalyticsMessagingListener(app))

        Localytics.setAnalyticsListener(LocalyticsAnalyticsListener())
    }

    /**
     * LocalyticsMessagingListener asks Localytics to delay session-start in-app messages, so those
     * messages appear only when this is called.
     */
    override fun clearSession() {
        Localytics.triggerInAppMessagesForSessionStart()
    }

    /**
     * Reports Localytics' unread inbox campaign count as the session count.
     */
    override fun getSessionCount(): Int {
        return Localytics.getInboxCampaignsUnreadCount()
    }

    override fun handleDeepLink(activity: Activity, intent: Intent?) {
        Localytics.onNewIntent(activity, intent)
    }

    /**
     * Ignores the context and tags "Viewed Inbox".
     */
    override fun initialize(context: Context?) {
        Localytics.tagEvent("Viewed Inbox")
    }

    /**
     * Only the exact, case-sensitive values "Favorite" and "Unfavorite" do anything. Each one sets
     * an organization-scoped profile attribute to the product ID and tags an event whose single ID
     * attribute is productId, which may be null. Any other state, including null, is ignored.
     */
    override fun logEvent(context: Context?, favoriteState: String?, productId: String?) {
        if ("Favorite" == favoriteState) {
            try {
                val attributes: HashMap<String?, String?> = HashMap<String?, String?>()
                attributes.put("ID", productId)
                if (attributes.isNotEmpty()) {
                    Localytics.setProfileAttribute(
                        "LL Product Favorited ID",
                        productId,
                        Localytics.ProfileScope.ORGANIZATION
                    )
                    Localytics.tagEvent("Product Favorited", attributes)
                }
            } catch (e: Exception) {
                Logger.logError(this.instanceTag, e)
            }
        } else if ("Unfavorite" == favoriteState) {
            try {
                val attributes: HashMap<String?, String?> = HashMap<String?, String?>()
                attributes.put("ID", productId)
                if (attributes.isNotEmpty()) {
                    Localytics.setProfileAttribute(
                        "LL Product Unfavorited ID",
                        productId,
                        Localytics.ProfileScope.ORGANIZATION
                    )
                    Localytics.tagEvent("Product Unfavorited", attributes)
                }
            } catch (e: Exception) {
                Logger.logError(this.instanceTag, e)
            }
        }
    }

    /**
     * Registers the device for Localytics push.
     */
    override fun endSession() {
        Localytics.registerPush()
    }

    /**
     * A null customer is ignored. A null id, name or email becomes an empty string before
     * trackLink, so Localytics receives "" rather than null.
     */
    override fun setCustomer(customer: CustomerBO?) {
        customer ?: return
        this.trackLink(customer.customerId ?: "", customer.name ?: "", customer.email ?: "")
    }

    /**
     * Custom dimension 0 holds the state's string form; the Cold state also tags a logout with no
     * attributes.
     */
    override fun setCustomerState(customerState: CustomerState) {
        Localytics.setCustomDimension(0, customerState.toString())
        if (customerState == CustomerState.Cold) {
            Localytics.tagCustomerLoggedOut(null)
        }
    }

    /**
     * true disables Localytics notifications; false enables them again.
     */
    override fun setOptedOut(optedOut: Boolean) {
        Localytics.setNotificationsDisabled(optedOut)
    }

    /**
     * Each null or empty argument is sent as "none"; for example, (null, "Spring") gives ID=none
     * and Name=Spring.
     */
    override fun setProperty(campaignId: String?, campaignName: String?) {
        val attributes: HashMap<String?, String?> = HashMap<String?, String?>()
        attributes.put("ID", if (campaignId.isNullOrEmpty()) "none" else campaignId)
        attributes.put("Name", if (campaignName.isNullOrEmpty()) "none" else campaignName)
        Localytics.tagEvent("Inbox Listing Viewed", attributes)
    }

    /**
     * A null or empty title becomes "none". A title longer than maxValueLength keeps only its
     * first maxValueLength characters; with a limit of 10, a 25-character title keeps its first
     * 10. A title exactly at the limit is kept whole.
     */
    override fun setStoreId(title: String?) {
        var trimmedTitle = title ?: ""
        if (trimmedTitle.length == 0) {
            trimmedTitle = "none"
        } else if (trimmedTitle.length > maxValueLength) {
            trimmedTitle = trimmedTitle.substring(0, maxValueLength)
        }
        val attributes: HashMap<String?, String?> = HashMap<String?, String?>()
        attributes.put("Title", trimmedTitle)
        Localytics.tagEvent("Push To Inbox Message Viewed", attributes)
    }

    /**
     * Each of the three last-browsed attributes is set only when its value is non-null and
     * non-empty, so a product that lacks a field leaves the earlier value in place. These calls
     * pass no scope, unlike the ORGANIZATION-scoped calls above.
     */
    fun setProductProfileAttributes(productData: DorvaLiaProductData) {
        if (productData.getProductName() != null && productData.getProductName().length != 0) {
            Localytics.setProfileAttribute("Last Product Browsed", productData.getProductName())
        }
        if (productData.getStorefront() != null && productData.getStorefront().length != 0) {
            Localytics.setProfileAttribute("Last Storefront Browsed", productData.getStorefront())
        }
        if (productData.getCategory() != null && productData.getCategory().length != 0) {
            Localytics.setProfileAttribute("Last Category Browsed", productData.getCategory())
        }
    }

    override fun start(context: Context?) {
    }

    override fun startSession(context: Context?, customerID: String?) {
    }

    /**
     * Ignores the context and tags "Product Shared".
     */
    override fun stop(context: Context?) {
        Localytics.tagEvent("Product Shared")
    }

    /**
     * A null or empty event name returns before any profile change. Email, first name and ID are
     * set only when non-empty, while dimension 0 is always set to Hot. A null field would throw on
     * .length; the catch logs the error and skips the remaining steps, including the event tag.
     */
    override fun trackCustomer(eventName: String?, customerData: DorvaLiaCustomerData) {
        try {
            if (eventName.isNullOrEmpty()) {
                return
            }
            if (customerData.getCustEmail().length > 0) {
                Localytics.setCustomerEmail(customerData.getCustEmail())
            }
            if (customerData.getCustFirstName().length > 0) {
                Localytics.setCustomerFirstName(customerData.getCustFirstName())
            }
            Localytics.setCustomDimension(0, CustomerState.Hot.toString())
            if (customerData.getCustID().length > 0) {
                this.setOrganizationCustomerId(customerData.getCustID())
                Localytics.setCustomerId(customerData.getCustID())
            }
            Localytics.tagEvent(eventName)
            // For "registered" in any letter case, stores today's date as yyyy-MM-dd, using
            // Locale.US and the device's default time zone.
            if (eventName.equals("registered", ignoreCase = true)) {
                val calendar: Calendar = Calendar.getInstance()
                Localytics.setProfileAttribute(
                    "Account Created Date",
                    SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime())
                )
            }
        } catch (e: Exception) {
            Logger.logError(instanceTag, e)
        }
    }

    /**
     * A null or empty name returns early. An item count above 0 is added to Total Items Purchased.
     */
    override fun trackDorvaLia(eventName: String?, eventData: DorvaLiaData) {
        try {
            if (eventName.isNullOrEmpty()) {
                return
            }
            if (eventData.getTotalItemCount() != null && eventData.getTotalItemCount() > 0) {
                Localytics.incrementProfileAttribute(
                    "Total Items Purchased",
                    eventData.getTotalItemCount().toLong()
                )
            }
            val attributes: Map<String?, String?>? = LocalyticsHelper.buildOrderMap(eventData)
            // With a non-empty order map and a positive subtotal, the subtotal in whole units is
            // added to Total Value of Purchases; toLong truncates, so 12.5 adds 12. The event then
            // carries subtotal*100 through CurrencyFormatter.toLongValue, for example 1250.0 for
            // 12.5. Otherwise the event is tagged without a value, or without attributes when the
            // map is null or empty.
            if (attributes != null && attributes.isNotEmpty()) {
                if (eventData.getSubtotal() != null && eventData.getSubtotal() > 0.0) {
                    Localytics.incrementProfileAttribute(
                        "Total Value of Purchases",
                        eventData.getSubtotal().toLong()
                    )
                    Localytics.tagEvent(
                        eventName,
                        attributes,
                        CurrencyFormatter.toLongValue(eventData.getSubtotal() * 100)
                    )
                } else {
                    Localytics.tagEvent(eventName, attributes)
                }
            } else {
                Localytics.tagEvent(eventName)
            }
        } catch (e: Exception) {
            Logger.logError(instanceTag, e)
        }
    }

    /**
     * Writes the organization-scoped id (skipped when null) before the customer id, first name and
     * email, which are passed as given.
     */
    override fun trackLink(customerId: String?, firstName: String?, email: String?) {
        this.setOrganizationCustomerId(customerId)
        Localytics.setCustomerId(customerId)
        Localytics.setCustomerFirstName(firstName)
        Localytics.setCustomerEmail(email)
    }

    /**
     * First updates the last-browsed attributes, then builds the map, which may also set
     * add-to-bag or viewed profile attributes. A null map, caused by a getter failure, means the
     * event is tagged without attributes.
     */
    override fun trackProductAction(eventName: String?, productData: DorvaLiaProductData) {
        try {
            if (eventName.isNullOrEmpty()) {
                return
            }
            this.setProductProfileAttributes(productData)
            val attributes: Map<String?, String?>? = LocalyticsHelper.buildProductMap(eventName, productData)
            if (attributes != null && attributes.isNotEmpty()) {
                Localytics.tagEvent(eventName, attributes)
            } else {
                Localytics.tagEvent(eventName)
            }
        } catch (e: Exception) {
            Logger.logError(instanceTag, e)
        }
    }

    /**
     * Follows the same steps as trackProductAction. The blank-name check runs first, so a blank
     * name touches no profile attributes.
     */
    override fun trackProductClick(eventName: String?, productData: DorvaLiaProductData) {
        try {
            if (eventName.isNullOrEmpty()) {
                return
            }
            this.setProductProfileAttributes(productData)
            val attributes: Map<String?, String?>? = LocalyticsHelper.buildProductMap(eventName, productData)
            if (attributes != null && attributes.isNotEmpty()) {
                Localytics.tagEvent(eventName, attributes)
            } else {
                Localytics.tagEvent(eventName)
            }
        } catch (e: Exception) {
            Logger.logError(instanceTag, e)
        }
    }

    /**
     * Installed by attachApplication; it keeps the Application to resolve the notification colour.
     */
    class LocalyticsMessagingListener internal constructor(private val app: Application) :
        MessagingListenerV2Adapter() {
        /**
         * Returning true makes Localytics hold session-start in-app messages until clearSession
         * triggers them.
         */
        override fun localyticsShouldDelaySessionStartInAppMessages(): Boolean {
            return true
        }

        /**
         * Every Localytics push gets configuredLimit as its small icon and
         * DimensionResources.getLargeSpacing(app) as its colour; the campaign is not consulted.
         */
        override fun localyticsWillShowPushNotification(
            builder: NotificationCompat.Builder,
            pushCampaign: PushCampaign
        ): NotificationCompat.Builder {
            return builder.setSmallIcon(LocalyticsHelper.configuredLimit)
                .setColor(DimensionResources.getLargeSpacing(app))
        }
    }
}
