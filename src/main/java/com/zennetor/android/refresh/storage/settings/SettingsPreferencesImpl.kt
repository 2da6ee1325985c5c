/*
 * Persists the selected app environment and a debug-mode flag in a Preferences DataStore. Getters
 * map the store's data flow through the Keys entries, so collectors get a fresh value after each
 * suspending edit.
 */
package com.zennetor.android.refresh.storage.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import environment.AppEnvironment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * DataStore-backed implementation of the settings preferences.
 */
public class SettingsPreferencesImpl(
  private val dataStore: DataStore<Preferences>
) : SettingsStore {
  /**
   * Changing these key strings would leave values already saved under the old names unread.
   */
  public object Keys {
    private val ENVIRONMENT_KEY: Preferences.Key<String> =
        stringPreferencesKey("settings.environment")

    private val DEBUG_MODE_ENABLED_KEY: Preferences.Key<Boolean> =
        booleanPreferencesKey("settings.debugModeEnabled")

    /**
     * Returns the key storing the flavor name of the selected environment.
     */
    public val environmentKey: Preferences.Key<String>
      get() = ENVIRONMENT_KEY

    /**
     * Returns the key storing whether dev mode is enabled.
     */
    public val debugModeEnabledKey: Preferences.Key<Boolean>
      get() = DEBUG_MODE_ENABLED_KEY
  }

  fun getSelectedEnvironment(): Flow<AppEnvironment?> =
      dataStore.data.map { preferences ->
        val flavorsName = preferences[Keys.environmentKey]
        // Matches the stored name against each AppEnvironment's flavorsName; a missing key or
        // unknown name yields null.
        AppEnvironment.values().firstOrNull { it.flavorsName == flavorsName }
      }

  suspend fun setEnvironment(environment: AppEnvironment) {
    dataStore.edit { preferences ->
      preferences[Keys.environmentKey] = environment.flavorsName
    }
  }

  /**
   * Emits false until a value is written.
   */
  fun isDevModeEnabled(): Flow<Boolean> =
      dataStore.data.map { preferences ->
        preferences[Keys.debugModeEnabledKey] ?: false
      }

  /**
   * Stores the argument as-is, so false turns dev mode off.
   */
  suspend fun enableDevMode(debugModeEnabled: Boolean) {
    dataStore.edit { preferences ->
      preferences[Keys.debugModeEnabledKey] = debugModeEnabled
    }
  }
}
