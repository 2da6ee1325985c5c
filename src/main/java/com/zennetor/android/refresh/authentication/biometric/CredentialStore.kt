package com.zennetor.android.refresh.authentication.biometric

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.credentialStore: DataStore<Preferences> by preferencesDataStore(name = "credentials")

/**
 * The DataStore of the saved credentials, apart from the app's other preferences so that clearing
 * it leaves them alone.
 */
fun Context.getDataStore(): DataStore<Preferences> = credentialStore
