/*
 * Adds headers that identify the app to every request and logs the request's URL and method before
 * passing it on. The companion also supplies a set of default form headers.
 */
package com.zennetor.android.refresh.data.di.interceptors

import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

import com.zennetor.android.refresh.shared.Labeled

class HttpHeaderInterceptor(private val appVersionProvider: Labeled)  : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addHeader appends, so a header already on the request under one of these names is kept
        // alongside the new value.
        val requestBuilder = request.newBuilder()

        // Add build-specific headers
        buildHeaders.forEach { (key, value) ->
            requestBuilder.addHeader(key, value)
        }

        Logger.debug(TAG, "Request URL: ${request.url} + Method: ${request.method}")

        return chain.proceed(requestBuilder.build())
    }

    /**
     * Rebuilt on each access, so every request reads the current label, which fills two of the
     * three values.
     */
    private val buildHeaders: Map<String, String>
        get() = run {
            val appVersion = appVersionProvider.label
            buildMap {
                put("hsn-capabilities", "localytics|NativeSignin")
                put("Hsnnativeapp", "Android:$appVersion")
                put("hsn-native-app-version", appVersion)
            }
        }

    companion object {
        private const val TAG = "HttpHeaderInterceptor"
        /**
         * Returns a new mutable map on each call, so callers can change entries without affecting
         * other callers.
         */
        fun getDefaultHeaders(): MutableMap<String, String> = mutableMapOf(
            "accept" to "application/json",
            "Content-Type" to "application/x-www-form-urlencoded",
            "x-requested-with" to "XMLHttpRequest",
        )
    }
}
