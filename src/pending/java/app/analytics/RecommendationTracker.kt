package app.analytics

import tracking.Analytics2

object RecommendationTracker {

    fun trackProductClick(productTitle: String, productId: Int) {
        Analytics2.get().trackProduct(
            eventAction = productTitle,
            eventLabel = "product_${productId}",
            eventCategory = "RE:recommendations"
        )
    }

    fun trackRecommendationView(productName: String?) {
        Analytics2.get().trackProduct(
            eventAction = productName,
            eventLabel = "na",
            eventCategory = "RE:recommendations"
        )
    }
}
