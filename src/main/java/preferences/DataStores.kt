package preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's one preferences DataStore, shared by the account, cookie and settings storage.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "refresh")
