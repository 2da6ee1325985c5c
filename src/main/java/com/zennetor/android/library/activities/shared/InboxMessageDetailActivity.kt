package com.zennetor.android.library.activities.shared

import android.os.Bundle
import com.zennetor.android.library.activities.BaseActivity
import com.localytics.androidx.InboxCampaign
import com.localytics.androidx.InboxDetailFragment
import resources.LayoutIds
import resources.ViewIds

/**
 * An activity to display the detail of an inbox message passed in the intent.
 */
class InboxMessageDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_inbox_message_detail)

        // Only on first creation. After recreation the fragment manager restores the fragment, so
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // During initial setup, plug in the details fragment.
            val campaign = intent.getParcelableExtra<InboxCampaign>("campaign")
            // Without a "campaign" extra the container stays empty.
            campaign?.let {
                val fragment = InboxDetailFragment.newInstance(it)
                fragmentManager.beginTransaction()
                    .replace(ViewIds.inbox_detail_container, fragment, "InboxMessageDetailFragment")
                    .commit()
            }

        }

    }

    override fun initContent() {
        // Don't auto set content, since layout is already set.
        // Don't need to set content for inbox messages
    }

    companion object

}
