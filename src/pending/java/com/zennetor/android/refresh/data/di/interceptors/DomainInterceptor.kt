package com.zennetor.android.refresh.data.di.interceptors

import al.b0_2
import al.d0_2
import al.v_2
import al.w_2

import domain.DomainProvider

/**
 * Interceptor that moves outgoing requests to the scheme, host and port of the domain given by [DomainProvider].
 * Requests are left unchanged when that domain can't be parsed.
 */
class DomainInterceptor (private val domainProvider: DomainProvider) : w_2 {

    override fun a(chain: w_2.a_2): d0_2 {
        val source: b0_2 = chain.e()
        val sourceUrl: v_2 = source.j()
        val targetOrigin: String = domainProvider.getDomain().trim().removeSuffix("/")
        val targetUrl: v_2 = v_2.k.f(targetOrigin) ?: return chain.b(source)
        // Parts not overwritten here, such as path and query, come from the original URL.
        val output: v_2 = sourceUrl.k()
            .v(targetUrl.v())
            .k(targetUrl.i())
            .q(targetUrl.o())
            .f()

        val response = chain.b(
            source.h()
                .j(output)
                .b(),
        )
        return response
    }
}
