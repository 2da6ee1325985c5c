package app.referrer

/**
 * Every field is a var, so it can change after the result is built.
 */
data class InstallReferrerResult(
    var appStore: String?,
    var latestInstallTimestamp: Long,
    var latestRawReferrer: String?,
    var latestClickTimestamp: Long,
    /** By default click through as true */
    var isClickThrough: Boolean = true,
)
