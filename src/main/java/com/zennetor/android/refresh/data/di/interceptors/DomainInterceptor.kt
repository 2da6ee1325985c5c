package com.zennetor.android.refresh.data.di.interceptors

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import domain.DomainProvider

/**
 * Interceptor that moves outgoing requests to the scheme, host and port of the domain given by [DomainProvider].
 * Requests are left unchanged when that domain can't be parsed.
 */
class DomainInterceptor (private val domainProvider: DomainProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val source: Request = chain.request()
        val sourceUrl: HttpUrl = source.url
        val targetOrigin: String = domainProvider.getDomain().trim().removeSuffix("/")
        val targetUrl: HttpUrl = targetOrigin.toHttpUrlOrNull() ?: return chain.proceed(source)
        // Parts not overwritten here, such as path and query, come from the original URL.
        val output: HttpUrl = sourceUrl.newBuilder()
            .scheme(targetUrl.scheme)
            .host(targetUrl.host)
            .port(targetUrl.port)
            .build()

        val response = chain.proceed(
            source.newBuilder()
                .url(output)
                .build(),
        )
        return response
    }
}
