/*
 * Thin Bundle helpers that forward to Bundle's own methods.
 */
package app.savedstate

import android.os.Bundle

internal fun asBundle(source: Bundle): Bundle = source

internal fun Bundle.putAll(from: Bundle) = this.putAll(from)

internal fun Bundle.putBundle(key: String, value: Bundle) = this.putBundle(key, value)

/**
 * Copies the list into an ArrayList because putStringArrayList needs one.
 */
internal fun Bundle.putStringList(key: String, value: List<String>) =
    this.putStringArrayList(key, ArrayList(value))

internal fun Bundle.removeKey(key: String) {
    remove(key)
}
