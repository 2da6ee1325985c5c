/*
 * Inflates the main fragment layout and shows its placeholder frame filled with white. It is a
 * platform android.app.Fragment rather than an androidx one.
 */
package app.fragment

import android.app.Fragment
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import resources.LayoutIds
import resources.ViewIds

// Shows the main fragment layout with its placeholder frame made visible on a white background.
class PlaceholderFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(LayoutIds.fragment_main, container, false)
        // requireViewById throws IllegalArgumentException when the id is absent, instead of
        // returning null.
        val base = rootView.requireViewById<FrameLayout>(ViewIds.placeholder_container)
        base.visibility = android.view.View.VISIBLE
        base.setBackgroundColor(Color.WHITE)
        return rootView
    }

    companion object {
        /**
         * Lets Java callers use PlaceholderFragment.newInstance() without going through Companion.
         */
        @JvmStatic
        fun newInstance(): PlaceholderFragment {
            return PlaceholderFragment()
        }
    }
}
