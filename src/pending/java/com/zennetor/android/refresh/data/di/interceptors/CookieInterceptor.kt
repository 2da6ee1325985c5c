package com.zennetor.android.refresh.data.di.interceptors

import al.d0_2
import al.w_2

import com.zennetor.android.refresh.repository.cookies.CookieRepository

import kotlinx.coroutines.runBlocking

class CookieInterceptor(private val cookiesRepository: CookieRepository) : w_2 {

    companion object

    override fun a(chain: w_2.a_2): d0_2 {
        val requestBuilder = chain.e().h().apply {
            // runBlocking holds the calling thread until the suspending repository call returns. A
            // null result adds no cookie.
            runBlocking {
                // Each stored cookie is passed as its own "Cookie" entry.
                cookiesRepository.getCookies()?.forEach { cookie ->
                    a("Cookie", cookie)
                }
            }
        }
        val response = chain.b(requestBuilder.b())

        // Cookies are stored only when the response carries at least one Set-Cookie value.
        if (response.t("Set-Cookie").isNotEmpty()) {
            // Save the received cookies
            runBlocking {
                cookiesRepository.addCookie(response.t("Set-Cookie"))
            }
        }
        return response
    }
}
