/*
 * Sets up the Adobe mobile SDK through one shared, lazily created instance. initialize hands the
 * application to MobileCore and sets privacy, logging and configuration. It then starts lifecycle
 * tracking, registers the extensions, sets analytics cookies and prefetches Target test locations.
 * Configuration values come from AdobeConfigSource, and the Target interactor built with a Gson
 * instance is passed to the test runner.
 */
package app.adobe

import android.app.Application
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.UserProfile
import com.google.gson.GsonBuilder
import com.zennetor.android.library.adobe.adobeInteractor.AdobeTargetExperienceInteractionImpl
import cookies.AnalyticsCookies
import logging.Logger

class AdobeExtensions {

    /**
     * Sets privacy, configuration, and extension registrations for this client.
     */
    fun initialize(application: Application) {
        // Supplies the app ID, property token and environment ID used by the configuration calls
        // below.
        val config: AdobeConfigSource = AdobeConfig()
        val gson = GsonBuilder().create()
        val interactor = AdobeTargetExperienceInteractionImpl(gson)
        val testRunner = AdobeTestRunner(interactor)

        MobileCore.setApplication(application)
        MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN)
        MobileCore.setLogLevel(LoggingMode.DEBUG)
        MobileCore.configureWithAppID(config.appId())

        // Adds the Target property token and environment ID on top of the configuration loaded for
        // the app ID just above.
        MobileCore.updateConfiguration(
            mapOf(
                "target.propertyToken" to config.propertyToken(),
                "target.environmentId" to config.environmentId()
            )
        )
        MobileCore.lifecycleStart(null)

        // The trailing callback only logs a message once registration reports completion.
        MobileCore.registerExtensions(
            listOf(
                Target.EXTENSION,
                UserProfile.EXTENSION,
                Identity.EXTENSION,
                com.adobe.marketing.mobile.edge.identity.Identity.EXTENSION,
                Signal.EXTENSION,
                Lifecycle.EXTENSION,
                Analytics.EXTENSION,
                Assurance.EXTENSION
            )
        ) { Logger.log("Adobe Target Extensions registered") }

        // These run right after registerExtensions returns, not inside its completion callback.
        AnalyticsCookies.setAdobeVisitorCookie()
        AnalyticsCookies.setEcidCookie()

        // Prefetches the Target test locations through the interactor built at the top of this
        // method.
        testRunner.runTests()
    }

    /**
     * Returns the platform name.
     */
    fun getPlatformName(): String {
        return "PHONEAPP"
    }

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads of instance all get the
     * same object.
     */
    companion object {
        private val lazyInstance: Lazy<AdobeExtensions> =
            lazy { AdobeExtensions() }

        val instance: AdobeExtensions
            get() = lazyInstance.value
    }
}
