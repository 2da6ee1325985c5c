/*
 * Fills page category names from a page layout's category chain and taxonomy name, then formats
 * them into event category, action and label strings. Chain entries that have names fill
 * storefront, department, category and subcategory by their positions 0 to 3. The first entry also
 * supplies the category id and page name. A taxonomy name replaces the page name, and it fills the
 * storefront only if that is still "None".
 */
package com.zennetor.android.library.models.concourseAnalytics

import com.zennetor.android.library.models.pagelayout.PageLayout

class PageCategorizationModel(val pageType: String, val pageLayout: PageLayout) {

    var storeFrontName: String = "None"
    var departmentName: String = "None"
    var categoryName: String = "None"
    var subCategoryName: String = "None"
    var brandName: String = "None"
    var categoryId: String? = null
    var pageName: String? = null

    /**
     * Each string is built on first read and then cached, so later changes to the public vars are
     * not reflected. For example, pageType "PLP" with no chain gives "PT:PLP|SF:None".
     */
    private val eventCategoryDelegate = lazy { String.format("PT:%s|SF:%s", pageType, storeFrontName) }
    private val eventActionDelegate = lazy { String.format("D:%s|C:%s", departmentName, categoryName) }
    private val eventLabelDelegate = lazy { String.format("SC:%s|B:%s", subCategoryName, brandName) }

    val eventCategory: String
        get() = eventCategoryDelegate.value

    val eventAction: String
        get() = eventActionDelegate.value

    val eventLabel: String
        get() = eventLabelDelegate.value

    init {
        if (!pageLayout.categoryChain.isNullOrEmpty()) {
            val firstCategoryChain = pageLayout.categoryChain.firstOrNull()
            firstCategoryChain?.let { firstChain ->
                categoryId = firstChain.id
                pageName = firstChain.name
            }
            // A null name at some position leaves that field as "None", and later names are not
            // shifted into it.
            pageLayout.categoryChain.onEachIndexed { index, categoryChain ->
                categoryChain.name?.let {
                    when (index) {
                        0 -> storeFrontName = it
                        1 -> departmentName = it
                        2 -> categoryName = it
                        3 -> subCategoryName = it
                    }
                }
            }
        }

        // This runs after the chain, so the taxonomy name wins over the first chain entry's name
        // for pageName.
        pageLayout.layout?.taxonomyName?.let {
            pageName = it
            if (storeFrontName == "None") {
                storeFrontName = it
            }

        }
    }

}
