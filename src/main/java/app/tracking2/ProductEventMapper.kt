/*
 * Turns page layouts and product data into string-keyed maps of id, title, url and price, building
 * every url from SiteConfig's base url plus a slugged name. Category entries come from
 * buildCategoryLinks, product lists from toProductItems, and single products with their
 * storefront, department and category links from buildProductData. The private toSlug and
 * resolvePrice helpers are shared by the product builders so urls and prices are formed the same
 * way.
 */
package app.tracking2

import config.SiteConfig
import app.dorvalia.DorvaLiaUtils
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaProductData
import com.zennetor.android.library.models.pagelayout.PageLayout

/**
 * Builds id/title/url maps for categories and products.
 */
object ProductEventMapper {

    /**
     * Matches any single character outside ASCII letters and digits, so accented letters, spaces
     * and symbols are all removed; e.g. "Home & Décor" becomes "homedcor", and null becomes "".
     */
    private val NON_ALPHANUMERIC = Regex("[^A-Za-z0-9]")

    /** Strips all non-alphanumeric characters and lowercases — safe for URL segments. */
    private fun String?.toSlug(): String =
        this?.replace(NON_ALPHANUMERIC, "")?.lowercase() ?: ""

    /** Price unless it is NaN, otherwise the regular price. */
    private fun DorvaLiaProductData.resolvePrice(): Double =
        if (!price.toDouble().isNaN()) price.toDouble()
        else regularPrice.toDouble()

    /**
     * Builds the category entry.
     * If the id equals "items-recently-aired" the url points to /watch instead of /shop.
     */
    fun buildCategoryLinks(layout: PageLayout?, categoryId: String): Map<String, Any?> {
        // The recently-aired id gets a fixed "watch" title and /watch url; any other id takes a
        // title from the layout and a /shop url.
        val (title, url) = if (categoryId == "items-recently-aired") {
            "watch" to "${SiteConfig.baseUrl()}/watch/items-recently-aired"
        } else {
            // A non-empty chain is used even when its first name is null, which yields "slug"
            // without consulting taxonomyName.
            val t = if (!layout?.categoryChain.isNullOrEmpty()) {
                layout?.categoryChain?.firstOrNull()?.name ?: "slug"
            } else {
                layout?.layout?.taxonomyName ?: "slug"
            }
            // e.g. title "Kitchen Tools" with id "123" gives <base>/shop/kitchentools/123.
            t to "${SiteConfig.baseUrl()}/shop/${t.toSlug()}/$categoryId"
        }
        return mapOf("id" to categoryId, "title" to title, "url" to url)
    }

    /**
     * Null input returns null; each product still yields a map, whose id may be null, unlike
     * buildProductData, which drops the product.
     */
    fun toProductItems(products: List<DorvaLiaProductData>?): List<Map<String, Any?>>? =
        products?.map { item ->
            val productId = DorvaLiaUtils.getProductOrMatrixId(item)
            mapOf(
                "id" to productId,
                "title" to item.productName,
                "price" to item.resolvePrice(),
                "url" to "${SiteConfig.baseUrl()}/products/${(item.productName ?: "slug").toSlug()}/$productId",
                "quantity" to item.quantity,
            )
        }

    fun buildProductData(productData: DorvaLiaProductData): Map<String, Any?>? {
        // Without a product or matrix id no map is built, so the caller receives null.
        val productId = DorvaLiaUtils.getProductOrMatrixId(productData) ?: return null
        return mapOf(
            "id" to productId,
            "title" to productData.productName,
            "price" to productData.resolvePrice(),
            "url" to "${SiteConfig.baseUrl()}/products/${(productData.productName ?: "slug").toSlug()}/$productId",
            "categories" to listOf(
                mapOf(
                    "id" to productData.storefront,
                    "url" to "${SiteConfig.baseUrl()}/shop/${productData.storefront.toSlug()}/",
                ),
                mapOf(
                    "id" to productData.department,
                    "url" to "${SiteConfig.baseUrl()}/shop/${productData.department.toSlug()}/",
                ),
                mapOf(
                    "id" to productData.category,
                    "url" to "${SiteConfig.baseUrl()}/shop/${productData.category.toSlug()}/",
                ),
            ),
        )
    }
}
