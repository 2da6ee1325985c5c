/*
 * Wraps a SavedStateBackend and exposes it as a SavedStateRegistry, while the attach, restore and
 * save calls forward straight to the backend. Instances come only from create, which gives the
 * backend a callback that adds an OwnerLifecycleObserver to the owner's lifecycle.
 */
package app.savedstate

import android.os.Bundle
import app.savedstateimpl.SavedStateBackend

class SavedStateController private constructor(
    private val controller: SavedStateBackend
) {

    /**
     * Built over the same backend that the perform calls use.
     */
    private val registry = SavedStateRegistry(controller)

    val savedStateRegistry: SavedStateRegistry
        get() = registry

    fun performAttach() {
        controller.performAttach()
    }

    fun performRestore(bundle: Bundle?) {
        controller.performRestore(bundle)
    }

    fun performSave(outBundle: Bundle) {
        controller.performSave(outBundle)
    }

    companion object {
        /**
         * Creates a controller for the given owner; the backend's callback adds a lifecycle observer to the owner.
         */
        @JvmStatic
        fun create(owner: SavedStateOwner): SavedStateController {
            // The lambda is only handed over here, and the observer is added whenever the backend
            // invokes it.
            val controller = SavedStateBackend(owner) {
                attachObserver(owner)
            }
            return SavedStateController(controller)
        }

        private fun attachObserver(owner: SavedStateOwner) {
            owner.lifecycle.addObserver(OwnerLifecycleObserver(owner = owner))
        }
    }
}
