package cookies

import android.content.Context
import app.context.AppContextHolder
import java.util.UUID

/**
 * The visitor id of this installation: made once and kept in the app's preferences.
 */
object VisitorIdProvider {
    private const val PREFS = "visitor"
    private const val KEY_ID = "visitor_id"

    fun getVisitorId(): String {
        val prefs = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_ID, it).apply()
        }
    }
}
