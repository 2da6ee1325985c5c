/*
 * Sends a prepared request through the Firebase Performance wrapper around OkHttp's enqueue and
 * suspends the caller until ResponseCallback resumes it. The callback maps each outcome to a
 * String or null according to LinkType and the result value: a URL string for DEEPLINK, the body
 * for BEHAVIORAL, a header value for 440, and null for I/O failures and other values. APIService
 * uses the BEHAVIORAL form for both its credential request and its event requests.
 */
package com.solsario.inked.network.api

import al.b0_2
import al.d0_2
import al.e0_2
import al.e_2
import al.f_2
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.Logger

object NetworkClient {

    val logger = Logger()

    /**
     * suspendCoroutine permits only one resume, so each handled outcome in ResponseCallback
     * resumes the continuation exactly once.
     */
    suspend fun execute(request: b0_2, linkType: LinkType): String? =
        suspendCoroutine { continuation ->
            FirebasePerfOkHttpClient.enqueue(
                HttpClientFactory.getClient().a(request),
                ResponseCallback(
                    linkType,
                    continuation, request
                )
            )
        }

    /**
     * request is kept only for the BEHAVIORAL log line. The continuation belongs to the suspended
     * execute call.
     */
    class ResponseCallback(
        private val linkType: LinkType,
        private val continuation: Continuation<String?>,
        private val request: b0_2
    ) :
        f_2 {
        override fun onFailure(call: e_2, e: IOException) {
            logger.log(6, "Something Went Wrong").attachThrowable(e)
            // Resuming with null lets the caller treat an I/O failure the same way as an unusable
            // response, instead of throwing.
            continuation.resume(null)
        }

        override fun onResponse(call: e_2, response: d0_2) {
            when {
                ResponseCodes.SUCCESSFUL_RESPONSE_CODE_RANGE.contains(response.e()) -> {
                    when (linkType) {
                        LinkType.DEEPLINK -> {
                            // Resolves to the final URL of the request
                            continuation.resume(response.K().j().x().toString())
                        }
                        LinkType.BEHAVIORAL -> {
                            // BEHAVIORAL returns the body only when this value is positive.
                            if (responseBody(response).c() > 0) {
                                logger.log(4, "Behavioral event ${request.g()}: ${response.e()}")
                                continuation.resume(response.a()?.h())
                            } else {
                                continuation.resume(null)
                            }
                        }
                        else -> continuation.resume(null)
                    }
                    // This is called only after the continuation has resumed, in each of the three
                    // branches.
                    bl.d_2.m(response)
                }
                response.e() == 440 -> {
                    // Hands back the last-seen header value
                    continuation.resume(d0_2.n(response, "MI-LAST-SEEN", null, 2, null))
                    bl.d_2.m(response)
                }
                else -> {
                    logger.log(6, "Network Request Failed  Code ${response.e()}: " + response.a()?.h())
                    continuation.resume(null)
                    bl.d_2.m(response)
                }
            }
        }

        private fun responseBody(response: d0_2): e0_2 {
            // If the value is null, checkNotNull throws IllegalStateException with this message
            // instead of returning.
            return checkNotNull(response.a()) { "response body == null" }
        }

    }
}
