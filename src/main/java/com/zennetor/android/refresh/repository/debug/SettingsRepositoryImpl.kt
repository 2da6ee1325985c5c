/*
 * Implements DebugRepository over a privately held SettingsStore, adding no members.
 */
package com.zennetor.android.refresh.repository.debug

import com.zennetor.android.refresh.storage.settings.SettingsStore

@Suppress("unused")
class SettingsRepositoryImpl(
    private val settingsPreferences: SettingsStore
) : DebugRepository
