package domain

/**
 * The host of the account API: its origin, and the same as a base URL ending in "/".
 */
interface DomainProvider {
    fun getDomain(): String

    fun getDomainUrl(): String
}
