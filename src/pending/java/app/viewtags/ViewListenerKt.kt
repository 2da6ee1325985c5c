package app.viewtags

import android.view.View
import androidx.core.view.ancestors

/**
 * Holds a ListenerHolder per view, created on first access.
 */
private val listenerTagKey = ViewTagKeys.listenerTag

private val flagTagKey = ViewTagKeys.flagTag

fun View.addListener(listener: ViewListener) {
    getListenerHolder(this)
        .addListener(listener)
}

/**
 * Creates and stores a holder on first use, so even removeListener on an untagged view leaves an
 * empty holder attached.
 */
private fun getListenerHolder(view: View): ListenerHolder {
    return view.getTag(listenerTagKey) as? ListenerHolder
        ?: ListenerHolder().also { view.setTag(listenerTagKey, it) }
}

/**
 * Returns true when the flag tag of this view is set to true.
 */
fun View.isFlagSet(): Boolean {
    return getTag(flagTagKey) as? Boolean ?: false
}

/**
 * Walks the ancestor chain and returns true when any ancestor has its flag set.
 */
fun View.hasFlaggedAncestor(): Boolean {
    // Starts at the parent, not this view; parents that are not Views are skipped.
    return ancestors.any { ancestor -> (ancestor as? View)?.isFlagSet() == true }
}

fun View.removeListener(listener: ViewListener) {
    getListenerHolder(this)
        .removeListener(listener)
}
