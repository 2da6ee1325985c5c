package com.zennetor.android.refresh.repository.cookies

import android.webkit.CookieManager
import com.zennetor.android.refresh.repository.debug.DebugRepository
import com.zennetor.android.refresh.storage.cookies.CookieStorage
import domain.DomainProvider
import java.net.HttpCookie
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class CookiesRepositoryImpl(
    private val settingsRepository: DebugRepository,
    private val cookiesPreferences: CookieStorage,
    private val ioDispatcher: CoroutineDispatcher,
    private val domainProvider: DomainProvider
) : CookieRepository {

    override suspend fun loadCookies(): List<String>? = withContext(ioDispatcher) {
        val url = domainProvider.getDomain()

        val cookieManager = CookieManager.getInstance()
        val rawCookie = runCatching {
            cookieManager.getCookie(url)
        }.getOrNull()

        // Cookies held by the WebView are split into single "name=value" entries
        val cookieFromWeb = rawCookie?.trim()?.takeIf { it.isNotEmpty() }
        // WebView cookies take precedence; stored cookies are used only when the WebView has none
        // for the domain or reading it failed.
        if (cookieFromWeb != null) {
            return@withContext cookieFromWeb
                .split(";")
                .asSequence()
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .filter { it.contains("=") }
                .map { normalizeCookie(it) }
                .toList()
        }

        // Otherwise fall back to the stored cookies
        val saved = cookiesPreferences.getCookie()

        // Yields null when nothing is stored.
        saved?.flatMap { setCookie ->
            HttpCookie.parse(setCookie).map { it.toString() }
        }
    }

    override suspend fun saveCookies(cookies: List<String>) {
        withContext(ioDispatcher) {
            // Merging reads the stored cookies, so it must run before saveCookies overwrites them.
            val mergedCookies = mergeCookie(cookies)

            val url = domainProvider.getDomain()

            // Persist the merged cookies
            cookiesPreferences.setCookie(mergedCookies)

            // Push them into the WebView cookie store
            val cookieManager = CookieManager.getInstance()

            cookieManager.setAcceptCookie(true)

            mergedCookies.forEach { cookie ->
                cookieManager.setCookie(url, cookie)
            }

            cookieManager.flush()
        }
    }

    override suspend fun clearCookies() {
        cookiesPreferences.clear()

        // Without a callback the call needs no Looper, so it works from the IO dispatcher too
        CookieManager.getInstance()
            .removeAllCookies(null)
    }

    // New cookies win over stored ones with the same name
    private suspend fun mergeCookie(cookies: List<String>): Set<String> {
        val cookieMap = mutableMapOf<String, String>()

        // Keyed by cookie name, valued by the whole input string; a later entry with the same name
        // replaces an earlier one.
        for (cookieString in cookies) {
            val parsed = HttpCookie.parse(cookieString)
            parsed.forEach { cookie ->
                cookieMap[cookie.name] = cookieString
            }
        }

        val prevCookies = cookiesPreferences.getCookie() ?: emptySet()

        // Stored cookies only fill names the new list lacks: new ["a=1"] with stored {"a=0",
        // "b=2"} gives {"a=1", "b=2"}.
        for (cookieString in prevCookies) {
            val parsed = HttpCookie.parse(cookieString)

            parsed.forEach { cookie ->
                if (!cookieMap.contains(cookie.name))
                    cookieMap[cookie.name] = cookieString
            }
        }

        // A string holding several cookies sits under several names; the set keeps it once.
        return cookieMap.values.toSet()
    }

    // Normalizes a single cookie string; keeps the input if it cannot be parsed
    private fun normalizeCookie(cookie: String): String {
        // Falls back to the input when parsing throws or yields no cookie.
        return runCatching {
            HttpCookie.parse(cookie).firstOrNull()?.toString()
        }.getOrNull() ?: cookie
    }
}
