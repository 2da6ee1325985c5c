/*
 * Gathers small helpers used by the SDK. They check hosts and substrings in URL strings and create
 * random identifiers. They also build a user-agent string from the device's telephony type and OS
 * release, and load an API key from the app manifest's metadata into the repository.
 */
package com.solsario.inked.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import com.solsario.inked.data.MovableRepository
import java.net.URI
import java.util.Date
import java.util.UUID
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Utils {
    private fun getDeviceType(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val phoneType = telephonyManager.phoneType

        // Devices with no phone radio report PHONE_TYPE_NONE and are labelled as tablets; every
        // other phone type is labelled android.
        return when (phoneType) {
            TelephonyManager.PHONE_TYPE_NONE -> "androidTablet"
            else -> "android"
        }
    }

    fun isHostAccepted(urlString: String, acceptedHosts: List<String>): Boolean {
        // A string with no host part gives a null host, which a list of non-null strings never
        // contains, so the result is false; malformed input makes URI throw.
        val host = URI(urlString).host
        return acceptedHosts.contains(host)
    }

    fun String.containsAnyOf(list: List<String>): Boolean {
        if (list.isEmpty()) return false
        for (value in list) {
            if (this.contains(value)) return true
        }
        return false
    }

    fun generateAnonymousId(): String {
        // Example: a time of 1700000000000 and a random draw of 0.123 give
        // anon-1700000000000-1230000000.
        return "anon-${Date().time}-${ceil(Math.random() * 10000000000L).toLong()}"
    }

    /**
     * verifies a path contains none of the excluded paths
     */
    fun String.isNotExcludedPath(): Boolean {
        val paths = AdPaths.getPaths()
        // This is a plain substring match, so an excluded entry appearing anywhere in the string
        // excludes it.
        return !paths.stream().anyMatch { excludedPath -> this.contains(excludedPath) }
    }

    fun getUserAgent(context: Context): String {
        return "SolsaRioSDK/1.1.2 Android/${getDeviceType(context)}/${Build.VERSION.RELEASE}  "
    }

    fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }

    fun readApiKey(context: Context) {
        val repository = MovableRepository(context)
        // Any failure while reading metadata, such as a package-not-found error, is swallowed and
        // nothing is saved.
        kotlin.runCatching {
            val ai = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val bundle = ai.metaData

            bundle?.let {
                val apiToken = bundle.getString("com.solsario.inked.API_KEY")
                if (apiToken.isNullOrEmpty()) {
                    Log.d("TAG", "configure the API_Key correctly ")
                } else {
                    // The key is written asynchronously, so it may not be readable straight after
                    // this returns.
                    CoroutineScope(Dispatchers.IO).launch {
                        repository.saveApiKey(apiToken)
                    }
                }
            }
        }
    }
}
