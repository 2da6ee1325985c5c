package app.locale

import java.util.Locale

// Locale compared, hashed and printed by its language tag.
class LocaleWrapper {

    private val locale: Locale

    /** Get the Locale being wrapped. */
    fun getLocale(): Locale {
        return locale
    }

    /** The language tag of the wrapped Locale. */
    fun getLanguageTag(): String {
        return LocaleTags.toLanguageTag(locale)
    }

    /**
     * Malformed tags do not throw. They wrap whatever locale the store's parseLocale returns.
     */
    constructor(tag: String) : this(LocaleStore.instance.parseLocale(tag))

    constructor(locale: Locale) {
        this.locale = locale
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other !is LocaleWrapper) {
            return false
        }

        if (this === other) {
            return true
        }

        // Two wrappers holding different Locale objects are equal when their language tags match.
        // hashCode and toString use the same tag.
        return getLanguageTag() == other.getLanguageTag()
    }

    override fun hashCode(): Int {
        return getLanguageTag().hashCode()
    }

    override fun toString(): String {
        return getLanguageTag()
    }

    companion object {
        /** Get the first of the current locales. */
        fun getCurrent(): LocaleWrapper {
            return LocaleStore.instance.getLocales()[0]
        }
    }
}
