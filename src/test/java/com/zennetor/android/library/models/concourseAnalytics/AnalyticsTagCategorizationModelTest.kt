/*
 * Pins how AnalyticsTagCategorizationModel splits a tag on "-_-" into category, action and label,
 * and how the page name passes through or fills a missing action.
 */
package com.zennetor.android.library.models.concourseAnalytics

import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsTagCategorizationModelTest {

    @Test
    fun segmentsMapToEventFieldsByPosition() {
        // Segments Home, Deals, NA and Extra give "RE:home", "deals" and an empty label, and the
        // fourth segment goes unused.
        val model = AnalyticsTagCategorizationModel("Home-_-Deals-_-NA-_-Extra", "none")
        assertEquals("RE:home", model.eventCategory)
        assertEquals("deals", model.eventAction)
        assertEquals("", model.eventLabel)
        assertEquals("none", model.pageName)
    }

    @Test
    fun missingSegmentsKeepDefaultAndLabelDropsAddFeature() {
        // With no separator the action falls back to the page name, and the label is that name
        // with "addfeature" removed.
        val short = AnalyticsTagCategorizationModel("Home", "x-addfeature")
        assertEquals("RE:home", short.eventCategory)
        assertEquals("x-addfeature", short.eventAction)
        assertEquals("x-", short.eventLabel)

        // "addfeature" is removed whatever its case and the result is lower-cased, and a null page
        // name is accepted.
        val feature = AnalyticsTagCategorizationModel("A-_-B-_-Promo_AddFeature", null)
        assertEquals("promo_", feature.eventLabel)
    }
}
