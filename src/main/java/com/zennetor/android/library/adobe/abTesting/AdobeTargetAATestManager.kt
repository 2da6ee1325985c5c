/*
 * Asks Adobe Target for location content for one mbox name, then parses the returned JSON into
 * TargetContent with Gson inside the callback. Any exception raised while handling the content is
 * caught and logged, never rethrown to the Target SDK.
 */
package com.zennetor.android.library.adobe.abTesting

import app.adobe.TargetContent
import app.analytics.Analytics2
import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.target.TargetRequest
import com.google.gson.Gson
import logging.Logger

object AdobeTargetAATestManager {

    fun trackAdobeTargetAATestEvent(mboxName : String){
        val callb = AdobeCallback<String?> { content ->
            try {
                val targetContent =
                    Gson().fromJson(content, TargetContent::class.java)
                requireNotNull(targetContent)
                Analytics2.getInstance()
                // this path always fails; the exception is logged below
                throw NullPointerException()
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        // The single request carries no parameters and uses the string "default" as the content
        // returned when Target has none.
        val eaNonePrefetch =
            listOf(TargetRequest(mboxName, null, "default", callb))
        Target.retrieveLocationContent(eaNonePrefetch, null)
    }
}
