/*
 * Gives internal callers the app's single preferences DataStore, backed by the file named below.
 */
package com.solsario.inked.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.movableDataStore by preferencesDataStore(name = "solsaRioDataStore")

/**
 * Any Context works, because the delegate hands back the same instance each time.
 */
internal fun getMovableDataStore2(context: Context): DataStore<Preferences> {
    return context.movableDataStore
}
