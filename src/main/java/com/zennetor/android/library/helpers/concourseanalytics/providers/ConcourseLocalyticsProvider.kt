/*
 * Forwards the app's analytics calls to the Localytics SDK. init sets up auto-integration, a push
 * listener that swaps the notification small icon, and an analytics listener. The product, bag and
 * checkout methods first update profile attributes. They then build string attribute maps through
 * the companion helpers, which turn null or empty values into "none", and tag the named event with
 * or without that map. The customer methods set identity fields and write the customer state into
 * custom dimension 0. Most tagging methods catch exceptions and pass them to Logger, so a failed
 * tracking call does not reach the caller.
 */
package com.zennetor.android.library.helpers.concourseanalytics.providers

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat

import com.zennetor.android.R
import config.LocalyticsConstants as LocalyticsAnalyticsConstants
import com.zennetor.android.library.enumerator.CustomerState
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseLocalyticsInterface as ConcourseLocalytics
import app.dorvalia.DorvaLiaUtils
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaCustomerData
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData
import listeners.LocalyticsAnalyticsListener
import logging.Logger
import com.zennetor.android.library.models.bo.CustomerBO
import com.localytics.androidx.Localytics
import com.localytics.androidx.MessagingListenerV2Adapter
import com.localytics.androidx.PushCampaign

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

import kotlin.math.roundToLong

/**
 * This class implements all interface methods for Localytics Analytics provider.
 */
class ConcourseLocalyticsProvider : ConcourseLocalytics {

    private val logTag = ConcourseLocalyticsProvider::class.java.simpleName

    /**
     * Turns on auto-integration, then registers both listeners. The messaging listener only sets
     * the small icon on the builder it is given and returns that builder for the SDK to post.
     */
    override fun init(app: Application) {
        Localytics.autoIntegrate(app)
        Localytics.setMessagingListener(object : MessagingListenerV2Adapter() {
            override fun localyticsWillShowPushNotification(
                builder: NotificationCompat.Builder,
                campaign: PushCampaign
            ): NotificationCompat.Builder {
                // Show the app's own push icon on Localytics notifications
                return builder.setSmallIcon(getSmallIcon())
            }
        })
        Localytics.setAnalyticsListener(LocalyticsAnalyticsListener())
    }

    override fun trackCustomerId(context: Context, customerID: String) {}

    override fun trackCustomerState(customerState: CustomerState) {
        // Custom dimension 0 holds the customer state as text. tagCustomerRegisteredAndLoggedIn
        // writes Hot into the same slot, so the two must keep using index 0.
        Localytics.setCustomDimension(0, customerState.toString());

        // Only the Cold state logs the customer out. Every other state changes the dimension and
        // leaves the customer identity as it is.
        if (customerState === CustomerState.Cold) {
            Localytics.tagCustomerLoggedOut(null);
        }
    }

    override fun trackEvent(dimension: String) {
        Localytics.tagEvent(dimension)
    }

    /**
     * An empty event name returns before any profile attribute is written. Otherwise the
     * last-browsed profile fields are updated before the event is tagged. If a field throws
     * partway through, the partly filled map is still sent.
     */
    override fun tagProductViewed(eventName: String, productData: DorvaLiaProductData) {
        try {
            if (eventName.isEmpty()) return

            tagLastProductInformationBrowsed(productData)
            val localyticsAttributes = createProductAttributes(productData)
            if (localyticsAttributes.isNullOrEmpty())
                Localytics.tagEvent(eventName)
            else
                Localytics.tagEvent(eventName, localyticsAttributes)
        } catch (ex: Exception) {
            Logger.logError(logTag, ex)
        }
    }

    /**
     * Follows the same steps as tagProductViewed; only the event name the caller passes tells the
     * two apart.
     */
    override fun tagAddToBag(eventName: String, productData: DorvaLiaProductData) {
        try {
            if (eventName.isEmpty()) return

            tagLastProductInformationBrowsed(productData)
            val localyticsAttributes = createProductAttributes(productData)

            if (localyticsAttributes.isNullOrEmpty())
                Localytics.tagEvent(eventName)
            else
                Localytics.tagEvent(eventName, localyticsAttributes)
        } catch (ex: Exception) {
            Logger.logError(logTag, ex)
        }
    }

    override fun tagCompletedCheckout(eventName: String, eventData: DorvaLiaData) {
        try {
            if (eventName.isEmpty()) return

            val totalItemCount = eventData.totalItemCount
            // Adds the item count to the running profile total only when it is positive. A null or
            // zero count is skipped.
            if (totalItemCount != null && totalItemCount > 0)
                Localytics.incrementProfileAttribute("Total Items Purchased", totalItemCount.toLong())

            val localyticsAttributes = createCheckoutAttribute(eventData)
            // When no attribute map could be built, the event is tagged bare and returns early, so
            // neither subtotal update below runs.
            if (localyticsAttributes.isNullOrEmpty()) {
                Localytics.tagEvent(eventName)
                return
            }

            val subtotal = eventData.subtotal
            // The profile total adds the subtotal cut down to whole units, while the event value
            // is the subtotal in hundredths, rounded. For example, 12.34 adds 12 to the profile
            // and tags the event with the value 1234.
            if (subtotal != null && subtotal > 0) {
                Localytics.incrementProfileAttribute("Total Value of Purchases", subtotal.toLong())
                Localytics.tagEvent(eventName, localyticsAttributes, (subtotal * 100.0).roundToLong())
            } else {
                Localytics.tagEvent(eventName, localyticsAttributes)
            }

        } catch (ex: Exception) {
            Logger.logError(logTag, ex)
        }
    }

    override fun tagCustomerRegisteredAndLoggedIn(eventName: String, customerData: DorvaLiaCustomerData) {
        try {
            if (eventName.isEmpty()) return

            if (customerData.custEmail.isNotEmpty()) {
                Localytics.setCustomerEmail(customerData.custEmail)
            }
            if (customerData.custFirstName.isNotEmpty()) {
                Localytics.setCustomerFirstName(customerData.custFirstName)
            }

            // Forces dimension 0 to Hot whatever the caller's earlier state, in the same slot
            // trackCustomerState uses.
            Localytics.setCustomDimension(0, CustomerState.Hot.toString())

            if (customerData.custID.isNotEmpty()) {
                Localytics.setCustomerId(customerData.custID);
            }

            // Tagged after the email, first name and ID have been set, so these identity fields
            // are already in place when the event is recorded.
            Localytics.tagEvent(eventName)

            // Only an event named "registered", in any letter case, stamps the profile with
            // today's date. The format is a four-digit year, a two-digit month and a two-digit
            // day, built in the device's default time zone.
            if (eventName.equals("registered", ignoreCase = true)) {
                val cal = Calendar.getInstance()
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val createDate = sdf.format(cal.time)

                Localytics.setProfileAttribute("Account Created Date", createDate)
            }
        } catch (ex: Exception) {
            Logger.logError(logTag, ex)
        }
    }

    /**
     * Each of the three profile attributes is overwritten only when its field is non-empty. An
     * empty field leaves the value from an earlier browse in place.
     */
    override fun tagLastProductInformationBrowsed(productData: DorvaLiaProductData) {
        if (productData.productName.isNotEmpty()) {
            Localytics.setProfileAttribute("Last Product Browsed", productData.productName)
        }
        if (productData.storefront.isNotEmpty()) {
            Localytics.setProfileAttribute("Last Storefront Browsed", productData.storefront)
        }
        if (productData.category.isNotEmpty()) {
            Localytics.setProfileAttribute("Last Category Browsed", productData.category)
        }
    }

    override fun setNotificationsDisabled(value: Boolean) {
        Localytics.setNotificationsDisabled(value)
    }

    override fun registerPush() {
        Localytics.registerPush()
    }

    override fun onNewIntent(activity: Activity, intent: Intent) {
        Localytics.onNewIntent(activity, intent)
    }

    override fun triggerInAppMessagesForSessionStart() {
        Localytics.triggerInAppMessagesForSessionStart()
    }

    override fun getInboxCampaignsUnreadCount(): Int = Localytics.getInboxCampaignsUnreadCount()

    /**
     * Passes all three values through with no empty checks, unlike
     * tagCustomerRegisteredAndLoggedIn, so empty strings reach the SDK as they are.
     */
    override fun setCustomerInformation(
        customerId: String,
        customerFirstName: String,
        customerEmail: String
    ) {
        Localytics.setCustomerId(customerId)
        Localytics.setCustomerFirstName(customerFirstName)
        Localytics.setCustomerEmail(customerEmail)
    }

    override fun trackInboxMessageViewed(campaignId: String, campaignName: String) {
        val attributes = HashMap<String, String>()
        // An empty ID or name is sent as "none" so the key is never blank.
        attributes["ID"] = if (campaignId.isNotEmpty()) campaignId else "none"
        attributes["Name"] = if (campaignName.isNotEmpty()) campaignName else "none"

        Localytics.tagEvent("Inbox Listing Viewed", attributes)
    }

    override fun trackCustomerChanged(customer: CustomerBO) {
        // A null customer field becomes an empty string, which setCustomerInformation then
        // forwards unchanged.
        setCustomerInformation(customer.customerId ?: "", customer.name ?: "", customer.email ?: "")
    }

    override fun trackProductFavorite(context: Context, favoriteState: String, productId: String) {
        // Only the exact, case-sensitive strings "Favorite" and "Unfavorite" tag an event. Any
        // other value does nothing.
        if (favoriteState == "Favorite") {
            try {
                val localyticsAttributes: MutableMap<String, String> = HashMap()
                localyticsAttributes["ID"] = productId
                if (!localyticsAttributes.isEmpty()) {
                    Localytics.tagEvent("Product Favorited", localyticsAttributes)
                }
            } catch (ex: Exception) {
                Logger.logError(logTag, ex)
            }
        } else if (favoriteState == "Unfavorite") {
            try {
                val localyticsAttributes: MutableMap<String, String> = HashMap()
                localyticsAttributes["ID"] = productId
                if (!localyticsAttributes.isEmpty()) {
                    Localytics.tagEvent("Product Unfavorited", localyticsAttributes)
                }
            } catch (ex: Exception) {
                Logger.logError(logTag, ex)
            }
        }
    }

    override fun trackProductShare(context: Context) {
        Localytics.tagEvent("Product Shared")
    }

    /**
     * An empty title is sent as "none". A title longer than the constant limit keeps only its
     * first characters up to that limit: with a limit of N, a title of N+3 characters loses its
     * last 3.
     */
    override fun trackPushToInboxMessageViewed(title: String) {
        var fixedTitle = title
        if (fixedTitle.isEmpty()) {
            fixedTitle = "none"
        } else if (fixedTitle.length > maxTitleLength()) {
            fixedTitle = fixedTitle.substring(0, maxTitleLength())
        }

        val attributes = HashMap<String, String>()
        attributes["Title"] = fixedTitle
        Localytics.tagEvent("Push To Inbox Message Viewed", attributes)
    }

    override fun trackInboxViewed(context: Context) {
        Localytics.tagEvent("Viewed Inbox")
    }

    override fun trackInboxMessageViewed(context: Context) {
    }

    override fun trackDoNotSellChange(isDoNotSell: Boolean) {
    }

    companion object {

        /**
         * A separate tag for the companion helpers, which cannot reach the instance field logTag.
         * Both hold the same class simple name.
         */
        private val LOG_TAG = ConcourseLocalyticsProvider::class.java.simpleName

        /**
         * Called by the push listener for each Localytics notification. Devices on Lollipop or
         * later get the push logo drawable; older devices get the other drawable.
         */
        fun getSmallIcon(): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                R.drawable.hsnpushlogo
            else
                R.drawable.hsn
        }

        /**
         * The ID is taken as DorvaLiaDataParser returns it, without the "none" substitution
         * applied to the other fields.
         */
        private fun createProductAttributes(productData: DorvaLiaProductData): Map<String, String>? {
            // Stays null only if creating the map itself throws. Once the map exists, a later
            // exception returns it with just the keys filled so far.
            var productViewAttributes: MutableMap<String, String>? = null
            try {
                productViewAttributes = HashMap()
                productViewAttributes["Brand"] = stringValue(productData.brand)
                productViewAttributes["Category"] = stringValue(productData.category)
                productViewAttributes["Department"] = stringValue(productData.department)

                val productId = DorvaLiaUtils.getProductOrMatrixId(productData)
                productViewAttributes["ID"] = productId
                productViewAttributes["Name"] = stringValue(productData.productName)
                productViewAttributes["Price"] = stringValue(productData.price)
                productViewAttributes["Storefront"] = stringValue(productData.storefront)
            } catch (ex: Exception) {
                Logger.logError(LOG_TAG, ex)
            }

            return productViewAttributes
        }

        /**
         * Fills eight keys, each through stringValue. Numbers come out as their toString form, so
         * a Double 5.0 is sent as "5.0", and a null field is sent as "none".
         */
        private fun createCheckoutAttribute(dorvaLiaData: DorvaLiaData): Map<String, String>? {
            var checkoutAttributes: MutableMap<String, String>? = null
            try {
                checkoutAttributes = HashMap()

                checkoutAttributes["Shipping Amount"] = stringValue(dorvaLiaData.shippingAmount)
                checkoutAttributes["Payment Type"] = stringValue(dorvaLiaData.paymentType)
                checkoutAttributes["Total Item Count"] = stringValue(dorvaLiaData.totalItemCount)
                checkoutAttributes["Order ID"] = stringValue(dorvaLiaData.orderId)
                checkoutAttributes["Tax Amount"] = stringValue(dorvaLiaData.taxAmount)
                checkoutAttributes["Subtotal"] = stringValue(dorvaLiaData.subtotal)
                checkoutAttributes["Discount Amount"] = stringValue(dorvaLiaData.discountAmount)
                checkoutAttributes["Grand Total"] = stringValue(dorvaLiaData.grandTotal)
            } catch (ex: Exception) {
                Logger.logError(LOG_TAG, ex)
            }

            return checkoutAttributes
        }

        /**
         * Returns "none" for null input, for input whose text is empty, and for a toString call
         * that throws (after logging it). A zero keeps its text, so 0 becomes "0", not "none".
         */
        private fun <T> stringValue(inputValue: T?): String {
            try {
                if (inputValue != null) {
                    val result = inputValue.toString()
                    if (!result.isEmpty()) return result
                }
            } catch (ex: Exception) {
                Logger.logError(LOG_TAG, ex)
            }

            return "none"
        }

        /**
         * Reads the limit from the constants on each call. trackPushToInboxMessageViewed uses it
         * for both the length check and the cut.
         */
        private fun maxTitleLength(): Int = LocalyticsAnalyticsConstants.LOCALYTICS_MAX_LENGTH
    }
}
