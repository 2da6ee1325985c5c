package com.zennetor.android.refresh.repository.cookies

/**
 * The session cookies of the account API: loaded for each request, saved from each answer, and
 * cleared on sign-out. (CookieRepository.java is the Java view of these suspending calls.)
 */
interface CookieRepository {
    suspend fun loadCookies(): List<String>?

    suspend fun saveCookies(cookies: List<String>)

    suspend fun clearCookies()
}
