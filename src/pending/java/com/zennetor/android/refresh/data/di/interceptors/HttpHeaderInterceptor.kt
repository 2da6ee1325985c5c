package com.zennetor.android.refresh.data.di.interceptors

import al.d0_2
import al.w_2

import com.zennetor.android.refresh.shared.Labeled

class HttpHeaderInterceptor(private val appVersionProvider: Labeled)  : w_2 {

    override fun a(chain: w_2.a_2): d0_2 {
        val request = chain.e()
        val requestBuilder = request.h()

        // Add build-specific headers
        buildHeaders.forEach { (key, value) ->
            requestBuilder.a(key, value)
        }

        // Logs from the original request object, not from the one built with the headers above.
        val logger = vl.a_2.g(TAG)
        logger.a("Request URL: ${request.j()} + Method: ${request.g()}")

        return chain.b(requestBuilder.b())
    }

    /**
     * This getter is rebuilt for every request, so a changed label is picked up. For example,
     * label "5.2" gives "Android:5.2".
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
         * Each call returns a new mutable map, so callers can change it without affecting one
         * another.
         */
        fun getDefaultHeaders(): MutableMap<String, String> = mutableMapOf(
            "accept" to "application/json",
            "Content-Type" to "application/x-www-form-urlencoded",
            "x-requested-with" to "XMLHttpRequest",
        )
    }
}
