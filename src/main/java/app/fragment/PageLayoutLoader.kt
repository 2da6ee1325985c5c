/*
 * Reads a JSON string from the "pageLayout" argument, parses it with Gson, shows the layout and
 * records a page view. When parsing throws, the error is logged and nothing is shown or tracked.
 * The page name is "Feature" only when categoryChain is null and layout is set. For example, a
 * layout with a categoryChain is tracked as "Storefront".
 */
package app.fragment

import app.analytics.Analytics2
import config.PageLayoutSource
import com.google.gson.Gson
import com.zennetor.android.library.models.pagelayout.PageLayout
import logging.Logger

// Parses the page layout JSON, shows it and tracks the page view as a feature or storefront page.
class PageLayoutLoader : PageLayoutFragment() {

    override fun loadContent() {
        val pageLayout: PageLayout? = try {
            // With no argument, Gson returns null for a null string, so the let block below is
            // skipped.
            Gson().fromJson(arguments?.getString("pageLayout"), PageLayout::class.java)
        } catch (e: Exception) {
            Logger.error(TAG, e)
            null
        }

        pageLayout?.let { layout ->
            showPageLayout(layout)
            val pageName = if (layout.categoryChain == null && layout.layout != null) "Feature" else "Storefront"
            Analytics2.getInstance().trackPageView("Page Layout", pageName, layout, PageLayoutSource.DEFAULT)
        }
    }

    companion object {
        private val TAG: String = PageLayoutLoader::class.java.simpleName
    }
}
