/*
 * Stores and reads values in the app's preferences DataStore under caller-supplied string keys,
 * using a typed key for strings, longs and string sets. Each read returns a flow that emits again
 * whenever the store changes, and substitutes a default when the key is missing or reading fails
 * with IOException. Writes are suspend edits.
 */
package com.solsario.inked.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longKey
import androidx.datastore.preferences.core.stringKey
import androidx.datastore.preferences.core.stringSetKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.io.IOException

class MovableDataManager(private val context: Context) : InkedDataStore {

    /**
     * A missing key or an IOException yields an empty set, so callers never receive null.
     */
    override suspend fun readList(key: String) = context.inkedDatastore.data
        .map { prefs -> prefs[stringSetKey(key)] ?: setOf() }
        .catch { error ->
            if (error is IOException) {
                emit(setOf())
            }
        }

    /**
     * An absent key and a stored empty string both arrive as the same value.
     */
    override suspend fun readString(key: String) = context.inkedDatastore.data
        .map { prefs -> prefs[stringKey(key)] ?: "" }
        .catch { error ->
            if (error is IOException) {
                emit("")
            }
        }

    override suspend fun writeLong(key: String, value: Long) {
        context.inkedDatastore.edit { prefs -> prefs[longKey(key)] = value }
    }

    override suspend fun writeList(key: String, value: Set<String>) {
        context.inkedDatastore.edit { prefs -> prefs[stringSetKey(key)] = value }
    }

    /**
     * The value -1L marks a missing key, so a stored -1 cannot be told apart from one.
     */
    override suspend fun readLong(key: String): Flow<Long> = context.inkedDatastore.data
        .map { prefs -> prefs[longKey(key)] ?: -1L }
        .catch { error ->
            if (error is IOException) {
                emit(-1L)
            }
        }

    override suspend fun writeString(key: String, value: String) {
        context.inkedDatastore.edit { prefs -> prefs[stringKey(key)] = value }
    }

    // Only removes a string-set entry stored under this key
    override suspend fun deletePreference(key: String) {
        context.inkedDatastore.edit { prefs -> prefs.remove(stringSetKey(key)) }
    }
}
