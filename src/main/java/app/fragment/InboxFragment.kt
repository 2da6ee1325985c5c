/*
 * Shows inbox campaigns in a pull-to-refresh list and handles a tapped row. onCreate builds the
 * link handler and tracker before any view exists, so the click and link code can use those
 * lateinit fields; onCreateView then wires the list, adapter and refresh listener and loads data
 * once. A tap marks the campaign read, records analytics, and then opens either a detail activity
 * or the campaign's link. A link goes to the movable link handler when it accepts it, and
 * otherwise to a new DeeplinkRouter. Reloads come from pull-to-refresh or the public refresh(),
 * and both end in the adapter's getData callback.
 */
package app.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zennetor.android.library.activities.shared.InboxMessageDetailActivity
import com.zennetor.android.library.enumerator.DeeplinkLocation
import com.localytics.androidx.InboxCampaign
import com.localytics.androidx.InboxListAdapter
import app.analytics.InboxTracker
import app.deeplink.DeeplinkRouter
import app.deeplink.MovableLinkHandler
import resources.LayoutIds
import resources.ViewIds
import app.compose.layout.InboxAdapter

// Inbox message list with pull-to-refresh.
class InboxFragment : Fragment(), AdapterView.OnItemClickListener {

    /**
     * Null until onCreateView assigns it, so a refresh before that loads nothing.
     */
    private var listAdapter: InboxListAdapter? = null
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var movableLinkHandler: MovableLinkHandler
    private var refreshLayout: SwipeRefreshLayout? = null
    private lateinit var inboxAnalyticsHandler: InboxTracker

    // Marks the clicked campaign read, tracks the click and opens its detail screen or deeplink.
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Relies on the list holding the InboxAdapter set in onCreateView.
        val adapter = parent.adapter as InboxListAdapter
        // A position with no campaign returns before anything is marked or tracked.
        val campaign = adapter.getItem(position) as InboxCampaign? ?: return
        campaign.isRead = true
        // Redraws the row so it shows as read before any navigation starts.
        adapter.notifyDataSetChanged()

        // Push-to-inbox campaigns skip the creative check and take their link from deepLinkUrl.
        if (campaign.isPushToInboxCampaign) {
            val tracker = inboxAnalyticsHandler
            tracker.trackCampaignTitle(campaign)
            openCampaignLink(campaign)
            return
        }

        val tracker = inboxAnalyticsHandler
        tracker.trackCampaignOpen(campaign)
        // A creative takes precedence over attributes; a campaign with neither is marked read and
        // tracked as opened, but nothing opens.
        if (campaign.hasCreative()) {
            val tracker2 = inboxAnalyticsHandler
            tracker2.trackInboxOpened(requireContext())
            openDetail(campaign)
        } else if (!campaign.attributes.isNullOrEmpty()) {
            // The link is opened before the action is tracked.
            openCampaignLink(campaign)
            val tracker2 = inboxAnalyticsHandler
            tracker2.trackCampaignAction(requireContext(), campaign)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        movableLinkHandler = MovableLinkHandler(requireActivity(), DeeplinkRouter())
        inboxAnalyticsHandler = InboxTracker()
        // Tracked once per fragment creation, not on each view recreation.
        inboxAnalyticsHandler.trackInboxHomepage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(LayoutIds.fragment_main, container, false)

        val inboxContainer = rootView.findViewById<View>(ViewIds.fragment_inbox_r1) as FrameLayout
        // Passing the frame as root attaches the empty-inbox layout to it directly.
        LayoutInflater.from(activity).inflate(LayoutIds.inbox_empty, inboxContainer)

        refreshLayout = rootView.findViewById<View>(ViewIds.inbox_main_container) as SwipeRefreshLayout
        val listView = rootView.findViewById<View>(ViewIds.inbox_list) as ListView
        listView.onItemClickListener = this
        // ListView shows this view in place of the list while the adapter reports no items.
        listView.emptyView = rootView.findViewById(ViewIds.content)
        listAdapter = InboxAdapter(requireActivity())
        listView.adapter = listAdapter

        // The first load runs before the refresh listener is set, so a pull can only start after
        // it.
        refreshList()
        refreshLayout?.setOnRefreshListener { onRefreshRequested() }
        return rootView
    }

    // Push-to-inbox campaigns carry their deeplink URL; others keep it under the "deeplink" attribute.
    private fun getDeepLink(campaign: InboxCampaign): String? {
        return campaign.deepLinkUrl
    }

    private fun getDeepLinkParam(campaign: InboxCampaign): String? {
        // A missing key gives null, which openCampaignLink treats as no link.
        return if (campaign.attributes.containsKey(DEEPLINK_PARAM_KEY)) {
            campaign.attributes[DEEPLINK_PARAM_KEY]
        } else {
            null
        }
    }

    // Opens the campaign's link through the movable link handler when it accepts it,
    // otherwise through the deeplink router.
    private fun openCampaignLink(campaign: InboxCampaign) {
        val link = if (campaign.isPushToInboxCampaign) getDeepLink(campaign) else getDeepLinkParam(campaign)
        // A null or empty link opens nothing.
        if (link.isNullOrEmpty()) return
        if (movableLinkHandler.isMovableLink(link)) {
            movableLinkHandler.handleDeeplink(link, DeeplinkLocation.InboxMessage)
        } else {
            // A fresh router is created for each call.
            DeeplinkRouter().handle(activity, link, "", false, DeeplinkLocation.InboxMessage)
        }
    }

    private fun onRefreshRequested() {
        refreshList()
    }

    // Stops the refresh spinner and reloads the inbox data into the adapter.
    private fun refreshList() {
        // The spinner is stopped right away, not when the data arrives.
        refreshLayout?.isRefreshing = false
        listAdapter?.let { adapter ->
            adapter.getData {
                // Runs when getData delivers, so the list redraws with the loaded campaigns.
                notifyAdapter(adapter)
            }
        }
    }

    private fun openDetail(campaign: InboxCampaign) {
        val intent = Intent(activity, InboxMessageDetailActivity::class.java)
        // The campaign travels in the intent under the ARG_CAMPAIGN key.
        intent.putExtra(ARG_CAMPAIGN, campaign)
        startActivity(intent)
    }

    /**
     * Lets code outside the fragment trigger the same reload as a pull.
     */
    fun refresh() {
        refreshList()
    }

    private fun notifyAdapter(adapter: InboxListAdapter) {
        adapter.notifyDataSetChanged()
    }

    companion object {
        private const val ARG_CAMPAIGN = "campaign"
        private const val DEEPLINK_PARAM_KEY = "deeplink"

        @JvmStatic
        fun create(): InboxFragment {
            return InboxFragment()
        }
    }
}
