/*
 * Suspending contract for saving, reading and clearing a set of cookie strings.
 */
package com.zennetor.android.refresh.storage.cookies

interface CookieStorage {

    suspend fun setCookie(cookie: Set<String>)

    suspend fun clear()

    suspend fun getCookie(): Set<String>?
}
