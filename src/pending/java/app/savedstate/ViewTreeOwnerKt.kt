/*
 * Stores a SavedStateOwner in a view tag and finds the nearest owner by checking the view, then
 * each parent, stopping at a non-View parent.
 */
package app.savedstate

import android.view.View
import app.viewtree.getViewTreeParent

fun View.findOwner(): SavedStateOwner? {
    var view: View? = this
    while (view != null) {
        val owner = view.getTag(SavedStateTagKeys.ownerTag) as? SavedStateOwner
        if (owner != null) {
            return owner
        }
        view = getViewTreeParent(view) as? View
    }
    return null
}

fun View.setOwner(owner: SavedStateOwner?) {
    setTag(SavedStateTagKeys.ownerTag, owner)
}
