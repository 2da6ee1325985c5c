/*
 * Writes a user's email, name and session status alias into a Preferences DataStore, and clear
 * deletes those same three entries. Each method runs a single edit transaction, so the three keys
 * are updated or removed together.
 */
package com.zennetor.android.refresh.storage.account

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.zennetor.android.refresh.data.model.storage.User

class AccountPreferencesImpl(private val dataStore: DataStore<Preferences>) : AccountPreferences {

    override suspend fun saveUser(user: User) {
        dataStore.edit { preferences ->
            preferences[AccountKeys.emailKey] = user.email
            preferences[AccountKeys.nameKey] = user.name
            // The status key is an Int key, so the alias must be an Int to be stored.
            preferences[AccountKeys.statusKey] = user.sessionStatus.alias
        }
    }

    override suspend fun clear() {
        dataStore.edit { preferences ->
            preferences.remove(AccountKeys.emailKey)
            preferences.remove(AccountKeys.nameKey)
            preferences.remove(AccountKeys.statusKey)
        }
    }

    object AccountKeys {
        val nameKey = stringPreferencesKey("user.name")
        val emailKey = stringPreferencesKey("user.email")
        val statusKey = intPreferencesKey("user.account_status")
    }

}
