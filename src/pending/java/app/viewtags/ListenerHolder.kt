package app.viewtags

internal class ListenerHolder {
    /**
     * ArrayList keeps duplicates; remove drops only the first equal entry.
     */
    private val listeners = ArrayList<ViewListener>()

    /**
     * Adds a listener to the tagged view.
     */
    fun addListener(listener: ViewListener) {
        listeners.add(listener)
    }

    /**
     * Removes a listener from the tagged view.
     */
    fun removeListener(listener: ViewListener) {
        listeners.remove(listener)
    }
}
