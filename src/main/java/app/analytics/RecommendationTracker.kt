/*
 * Sends recommendation events under "RE:recommendations". A click uses the title as action and
 * "product_<id>" as label, for example product_42. A view uses the possibly null name and the
 * label "na".
 */
package app.analytics

import app.analytics.Analytics2

object RecommendationTracker {

    fun trackProductClick(productTitle: String, productId: Int) {
        Analytics2.getInstance().trackProduct(
            eventAction = productTitle,
            eventLabel = "product_${productId}",
            eventCategory = "RE:recommendations"
        )
    }

    fun trackRecommendationView(productName: String?) {
        Analytics2.getInstance().trackProduct(
            eventAction = productName,
            eventLabel = "na",
            eventCategory = "RE:recommendations"
        )
    }
}
