package cookies

import app.cookie.SessionCookies

/**
 * Adobe Visitor / ECID cookie helpers.
 */
object AnalyticsCookies {

    /** Adobe Visitor cookie with the value `MCMID|{visitor id}`. */
    fun setAdobeVisitorCookie() =
        setCookie("AMCV_YOUR_ADOBE_ORG_ID%40AdobeOrg=" + mcmidValue())

    /** ECID cookie. */
    fun setEcidCookie() =
        setCookie("ecid=" + VisitorIdProvider.getVisitorId())

    /**
     * Yields "MCMID|" followed by the visitor id, e.g. "MCMID|abc" for visitor id "abc".
     */
    private fun mcmidValue(): String =
        "MCMID|${VisitorIdProvider.getVisitorId()}"

    /** Sets a single cookie through the shared cookie manager, if one is available. */
    private fun setCookie(value: String, domain: String = ".shop.example") {
        // Without a cookie manager the call returns here, so both public setters then set nothing.
        val cookieManager = SessionCookies.getCookieManager() ?: return
        cookieManager.setCookie(domain, value, null)
        cookieManager.setAcceptCookie(true)
        // Flush writes the cookie to persistent storage.
        cookieManager.flush()
    }
}
