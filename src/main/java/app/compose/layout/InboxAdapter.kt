package app.compose.layout

import android.content.Context
import com.localytics.androidx.InboxListAdapter

/**
 * The inbox list's adapter: the messages that the Localytics SDK loads.
 */
class InboxAdapter(context: Context) : InboxListAdapter(context)
