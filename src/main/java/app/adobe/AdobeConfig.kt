package app.adobe

import app.context.AppContextHolder
import com.zennetor.android.R

/**
 * Where the Adobe configuration comes from.
 */
interface AdobeConfigSource {
    fun appId(): String
    fun propertyToken(): String
    fun environmentId(): String
}

/**
 * The Adobe configuration from the app's string resources.
 */
class AdobeConfig : AdobeConfigSource {
    private fun string(id: Int): String = AppContextHolder.getContext().getString(id)

    override fun appId(): String = string(R.string.adobe_app_id)

    override fun propertyToken(): String = string(R.string.adobe_target_property_token)

    override fun environmentId(): String = string(R.string.adobe_target_environment_id)
}
