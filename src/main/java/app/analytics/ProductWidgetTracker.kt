/*
 * Reports a product click from a page-layout widget, taking page name, category ID and up to four
 * category levels from the widget's categories.
 */
package app.analytics

import com.zennetor.android.library.models.pagelayout.ProductWidget
import config.PageLayoutSource
import app.analytics.Analytics2

class ProductWidgetTracker {

    fun trackWidgetProductClick(productWidget: ProductWidget, pageType: String) {
        // Each field starts as the page layout source, except pageName, which starts as pageType.
        // Categories only overwrite these defaults.
        var pageName: String? = pageType
        var categoryId: String? = PageLayoutSource.source
        var category1: String? = PageLayoutSource.source
        var category2: String? = PageLayoutSource.source
        var category3: String? = PageLayoutSource.source
        var category4: String? = PageLayoutSource.source

        if (!productWidget.categories.isNullOrEmpty()) {
            productWidget.categories.firstOrNull()?.let { category ->
                categoryId = category.id
                pageName = category.name
            }

            // Only indices 0 to 3 are copied. Example: categories [Shoes (id 7), Boots] give
            // categoryId 7, pageName Shoes, category1 Shoes and category2 Boots, while category3
            // and category4 stay the layout source.
            productWidget.categories.forEachIndexed { index, category ->
                when (index) {
                    0 -> category1 = category.name
                    1 -> category2 = category.name
                    2 -> category3 = category.name
                    3 -> category4 = category.name
                }
            }
        }

        Analytics2.getInstance().trackProduct(
            eventAction = "productclick",
            eventLabel = "product_${productWidget.identity}",
            eventCategory = "RE:grid",
            pageName = pageName,
            pageType = pageType,
            categoryId = categoryId,
            category1 = category1,
            category2 = category2,
            category3 = category3,
            category4 = category4,
            brandName = productWidget.brand?.name,
            brandId = productWidget.brand?.id
        )
    }
}
