package config

/**
 * Analytics values for the page-layout source: the defaults and the source of the page now shown.
 */
object PageLayoutSource {
    const val DEFAULT = "NA"
    const val DEFAULT_VALUE = "NA"
    const val DEFAULT_EVENT_VALUE = "NA"

    @JvmStatic
    var source: String = DEFAULT
}
