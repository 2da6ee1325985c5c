/*
 * Implements LocaleResolver on top of the platform's default LocaleList. getLocales wraps each
 * platform Locale in a LocaleWrapper and caches the result together with the LocaleList instance
 * it came from. parseLocale turns a BCP 47 tag into a Locale and logs an error when the result is
 * undetermined.
 */
package app.locale

import android.os.LocaleList
import android.util.Log
import java.util.ArrayList
import java.util.Locale
import v1.SyncLock

// Wraps the platform locale list; the wrapped list is rebuilt only when the platform list instance changes.
class SystemLocaleResolver : LocaleResolver {

    /**
     * Guards both cache fields, so they are always read and replaced as a pair.
     */
    private val lock = SyncLock()
    private var platformLocales: LocaleList? = null
    private var cachedLocales: LocaleListCompat? = null

    override fun getLocales(): LocaleListCompat {
        // Fetched outside the lock; only the cache comparison and update are synchronized.
        val platformList = LocaleList.getDefault()
        return synchronized(lock) {
            val cached = cachedLocales
            // Compares by reference, so a new but equal LocaleList instance still causes a
            // rebuild.
            if (cached == null || platformList !== platformLocales) {
                val n = platformList.size()
                val wrapped = ArrayList<LocaleWrapper>(n)
                for (i in 0 until n) {
                    // Keeps the platform's preference order in the wrapped list.
                    wrapped.add(LocaleWrapper(platformList.get(i)))
                }
                val built = LocaleListCompat(wrapped)
                platformLocales = platformList
                cachedLocales = built
                built
            } else {
                cached
            }
        }
    }

    override fun parseLocale(languageTag: String): Locale {
        val locale = Locale.forLanguageTag(languageTag)
        // For example, "en_US" parses to the root locale, whose tag is "und". A literal "und"
        // input also logs, and the locale is returned either way.
        if ("und" == locale.toLanguageTag()) {
            Log.e(LocaleLog.tag(), "The language tag $languageTag is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.")
        }
        return locale
    }

}
