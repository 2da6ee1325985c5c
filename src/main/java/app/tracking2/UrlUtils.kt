/*
 * Classifies and completes url strings against SiteConfig's base url: making partial paths
 * absolute, reading numeric ensemble or product ids from the last path segment, checking whether a
 * url belongs to the site or a subdomain, and spotting app deep links. The url helpers return -1,
 * false or an empty string on null or empty input instead of throwing.
 */
package app.tracking2

import android.content.Intent
import android.net.Uri
import config.SiteConfig

object UrlUtils {

    @JvmStatic
    fun toAbsoluteUrl(partialUrl: String?): String = when {
        partialUrl.isNullOrEmpty() -> ""
        // Any string starting with an http or https scheme in any case is returned as-is; others
        // get the base url and exactly one joining slash.
        partialUrl.startsWith("HTTP://", ignoreCase = true) ||
        partialUrl.startsWith("HTTPS://", ignoreCase = true) -> partialUrl
        else -> SiteConfig.baseUrl() + (if (partialUrl[0] == '/') partialUrl else "/$partialUrl")
    }

    @JvmStatic
    fun getEnsembleId(url: String?): Int = when {
        url.isNullOrEmpty() || !url.contains("/ENSEMBLE/", ignoreCase = true) -> -1
        else -> url.parseLastPathId()
    }

    @JvmStatic
    fun getProductId(url: String?): Int = when {
        url.isNullOrEmpty() -> -1
        // Either the singular or the plural product marker qualifies.
        !url.contains("/PRODUCT/", ignoreCase = true) &&
        !url.contains("/PRODUCTS/", ignoreCase = true) -> -1
        else -> url.parseLastPathId()
    }

    @JvmStatic
    fun isSiteUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val siteAuthority = Uri.parse(SiteConfig.baseUrl()).authority
        if (siteAuthority.isNullOrEmpty()) return false
        // A subdomain of the site authority matches through the dot check, while a bare suffix
        // without a dot does not.
        val authority = url.urlAuthority() ?: return false
        return authority.equals(siteAuthority, ignoreCase = true) ||
            authority.endsWith(".$siteAuthority", ignoreCase = true)
    }

    private fun String.urlAuthority(): String? {
        val parsed = Uri.parse(this)
        // Schemeless input like "example.com/x" has no authority when parsed, so it is reparsed
        // with a leading "//" to read its host.
        return if (parsed.scheme == null && parsed.authority == null) {
            Uri.parse("//$this").authority
        } else {
            parsed.authority
        }
    }

    @JvmStatic
    fun isAppDeepLink(intent: Intent): Boolean =
        intent.data?.toString()?.contains("hsnapp://", ignoreCase = true) == true

    /**
     * A missing or non-numeric last segment, or a number beyond Int range, yields -1 because
     * toIntOrNull returns null.
     */
    private fun String.parseLastPathId(): Int =
        Uri.parse(this).lastPathSegment?.toIntOrNull() ?: -1
}
