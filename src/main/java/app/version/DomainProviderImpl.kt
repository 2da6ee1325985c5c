package app.version

import config.SiteConfig
import domain.DomainProvider

/**
 * The account API lives on the site: its domain is the site's base URL from the app's settings.
 */
class DomainProviderImpl : DomainProvider {
    override fun getDomain(): String = SiteConfig.getBaseUrl()

    override fun getDomainUrl(): String = getDomain() + "/"
}
