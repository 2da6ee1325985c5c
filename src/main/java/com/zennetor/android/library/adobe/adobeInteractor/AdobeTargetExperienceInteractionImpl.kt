/*
 * Wraps Adobe Target calls. prefetch warms content for several mbox names, and its outcome only
 * reaches the log. retrieveLocationContent turns one callback-based location request into a
 * coroutine channel that receives the parsed TargetContent. A Target error or a parse failure
 * closes the channel with an exception, which a consumer iterating it then sees. The injected Gson
 * is used only for that parsing.
 */
package com.zennetor.android.library.adobe.adobeInteractor

import app.adobe.TargetContent
import com.adobe.marketing.mobile.AdobeCallbackWithError
import com.adobe.marketing.mobile.AdobeError
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.target.TargetParameters
import com.adobe.marketing.mobile.target.TargetPrefetch
import com.adobe.marketing.mobile.target.TargetRequest
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.produce
import logging.Logger

class AdobeTargetExperienceInteractionImpl(private val gson: Gson) : AdobeTargetInteractor {

    override fun prefetch(vararg marketingBoxNames: String) {
        val callback = PrefetchCallback()
        // One empty parameters object is shared by every prefetch entry.
        val targetRequestOptions = TargetParameters.Builder().build()
        Target.prefetchContent(
                marketingBoxNames.map {
                    TargetPrefetch(it, targetRequestOptions)
                },
                null,
                callback
        )
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun CoroutineScope.retrieveLocationContent(
        marketingBoxName: String
    ) = produce<TargetContent> {

        val callback = object : AdobeCallbackWithError<String> {
            override fun call(content: String?) {
                parseContent(content)
            }

            override fun fail(error: AdobeError) {
                Logger.logError("retrieveLocationContent error received -> ${error.errorCode} -  ${error.errorName}")
                close(java.lang.Exception(error.errorName))
            }

            fun parseContent(content: String?) {
                try {
                    val targetContent = gson.fromJson(content.orEmpty(), TargetContent::class.java)
                    // trySend does not suspend inside the callback. The !! turns a null parse
                    // result, which Gson returns for empty input, into an exception that the catch
                    // uses to close the channel.
                    trySend(targetContent!!)
                } catch (e: Throwable) {
                    Logger.logError("Couldn't parse the content")
                    close(e)
                }
            }

        }
        val adobeTarget =
            TargetRequest(marketingBoxName, null, "default", callback)
        Target.retrieveLocationContent(listOf(adobeTarget), null)

        // Keeps the producer open until the callback closes the channel or the collector cancels.
        // Without it the block would end and close the channel before the asynchronous callback
        // runs.
        awaitClose()
    }

    class PrefetchCallback() : AdobeCallbackWithError<String> {
        override fun call(content: String?) {
            onSuccess(content)
        }

        override fun fail(error: AdobeError) {
            Logger.logError("prefetch error received -> ${error.errorCode} - ${error.errorName}")
        }

        fun onSuccess(content: String?) {
            Logger.logDebug("prefetch is successful: ${content == null}")
        }
    }
}
