package com.zennetor.android.library.helpers.concourseanalytics.providers

import android.app.Application
import analytics.BranchTracker
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseBranchInterface
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaData
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData
import com.zennetor.android.library.models.bo.CustomerBO
import io.branch.referral.Branch

/**
 * Branch provider: hands each event to the app's BranchTracker, which logs it with the Branch SDK.
 * Branch runs only when the app has set it up (its key ships), so the events wait for that.
 */
class ConcourseBranchProvider : ConcourseBranchInterface {

    private var tracker: BranchTracker? = null

    override fun init(app: Application) {
        tracker = if (Branch.getInstance() != null) BranchTracker() else null
    }

    override fun tagProductViewed(eventData: DorvaLiaProductData) { tracker?.trackProductView(eventData) }

    override fun tagAddToBag(eventData: DorvaLiaProductData) { tracker?.trackAddToCart(eventData) }

    override fun tagCompletedCheckout(eventData: DorvaLiaData?) { eventData?.let { tracker?.trackPurchase(it) } }

    override fun tagGridView(gridName: String?) { gridName?.let { tracker?.trackProductId(it) } }

    override fun trackCustomerChanged(customer: CustomerBO) {
        customer.customerId?.let { tracker?.startSession(Branch.getInstance().applicationContext, it) }
    }
}
