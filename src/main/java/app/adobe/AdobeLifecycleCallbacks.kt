/*
 * Ties Adobe lifecycle sessions to activity pause and resume: each pause calls lifecyclePause, and
 * each resume calls lifecycleStart with no extra context data. The other callbacks do nothing.
 */
package app.adobe

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adobe.marketing.mobile.MobileCore

/**
 * Pauses and resumes Adobe lifecycle tracking as activities pause and resume.
 */
internal class AdobeLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
        MobileCore.lifecyclePause()
    }

    override fun onActivityResumed(activity: Activity) {
        // This runs on every resume, not only the first, so each pause is followed by a fresh
        // start.
        MobileCore.lifecycleStart(null)
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
