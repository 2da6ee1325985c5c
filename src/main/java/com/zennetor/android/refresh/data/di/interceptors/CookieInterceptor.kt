/*
 * Attaches stored cookies to each outgoing request and saves any cookies the server sends back,
 * using CookieRepository for both. runBlocking holds the calling network thread while the
 * repository suspends.
 */
package com.zennetor.android.refresh.data.di.interceptors

import okhttp3.Interceptor
import okhttp3.Response

import com.zennetor.android.refresh.repository.cookies.CookieRepository

import kotlinx.coroutines.runBlocking

class CookieInterceptor(private val cookiesRepository: CookieRepository) : Interceptor {

    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder().apply {
            runBlocking {
                // A null result adds nothing, and each stored value becomes its own Cookie header.
                cookiesRepository.loadCookies()?.forEach { cookie ->
                    addHeader("Cookie", cookie)
                }
            }
        }
        val response = chain.proceed(requestBuilder.build())

        if (response.headers("Set-Cookie").isNotEmpty()) {
            // Save the received cookies
            runBlocking {
                cookiesRepository.saveCookies(response.headers("Set-Cookie"))
            }
        }
        return response
    }
}
