/*
 * Splits an analytics tag on the "-_-" separator to build an event category, action and label,
 * after first setting every field to the shared default. The first segment is lowercased and
 * prefixed with "RE:" to form the category. The second segment, lowercased, becomes the action.
 * The third segment, lowercased, becomes the label, and "na" becomes an empty string. Any segments
 * after the third are ignored. Fields that are not set keep the default, which may be null.
 */
package com.zennetor.android.library.models.concourseAnalytics

import java.util.Locale

class AnalyticsTagCategorizationModel(analyticsTag: String, defaultValue: String?) {

    val storeFrontName: String?
    val departmentName: String?
    val categoryName: String?
    val subCategoryName: String?
    val brandName: String?
    val categoryId: String?
    val eventInteraction: String?
    var eventCategory: String?
    var eventAction: String?
    var eventLabel: String?
    var pageName: String?
    var pageType: String?

    init {
        @Suppress("JoinDeclarationAndAssignment")
        var value: String?

        storeFrontName = defaultValue
        departmentName = defaultValue
        categoryName = defaultValue
        subCategoryName = defaultValue
        brandName = defaultValue
        categoryId = defaultValue
        eventInteraction = defaultValue
        eventCategory = defaultValue
        eventAction = defaultValue
        eventLabel = defaultValue
        pageName = defaultValue
        pageType = defaultValue

        // For example, "Home-_-Click-_-NA" gives category "RE:home", action "click" and label "".
        // A tag without the separator sets only the category.
        analyticsTag.split("-_-")
                .onEachIndexed { index, s ->
                    when (index) {
                        0 -> {
                            value = s.lowercase(Locale.ROOT)
                            eventCategory = "RE:$value"
                        }
                        1 -> {
                            value = s.lowercase(Locale.ROOT)
                            eventAction = value
                        }
                        2 -> {
                            value = s.lowercase(Locale.ROOT)
                            if ("na" == value) {
                                value = ""
                            }
                            eventLabel = value
                        }
                    }
                }

        // Removes every "addfeature" substring from the label. This also applies to the default
        // label when the tag has fewer than three segments. A null label stays null.
        eventLabel = eventLabel?.replace("addfeature", "")

    }

}
