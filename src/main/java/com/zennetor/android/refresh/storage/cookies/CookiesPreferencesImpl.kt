/*
 * Keeps one set of cookie strings under a single string-set key in a Preferences DataStore.
 * setCookie replaces the stored set, clear removes the key, and getCookie reads the value once.
 */
package com.zennetor.android.refresh.storage.cookies

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class CookiesPreferencesImpl(private val dataStore: DataStore<Preferences>) : CookieStorage {

    override suspend fun setCookie(cookie: Set<String>) {
        dataStore.edit { preferences ->
            preferences[CookiesKeys.cookieKey] = cookie
        }
    }

    override suspend fun clear() {
        dataStore.edit { preferences ->
            preferences.remove(CookiesKeys.cookieKey)
        }
    }

    override suspend fun getCookie(): Set<String>? {
        // first() returns the current value without watching for later changes. The result is null
        // if the key was never set or has been cleared.
        val cookies = dataStore.data.map { preferences -> preferences[CookiesKeys.cookieKey] }
        return cookies.first()

    }


    object CookiesKeys {
        val cookieKey = stringSetPreferencesKey("cookie")
    }

}
