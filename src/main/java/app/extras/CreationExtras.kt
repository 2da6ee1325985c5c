package app.extras

/**
 * Holder for extra values, each identified by a [Key].
 *
 * Two instances are equal when they hold the same extras.
 *
 * See [MutableCreationExtras] for a mutable implementation.
 */
public abstract class CreationExtras internal constructor() {

    /**
     * LinkedHashMap keeps insertion order, so toString lists extras in the order they were added.
     * Equality and hashCode still ignore order.
     */
    internal val extras: MutableMap<Key, Any?> = LinkedHashMap()

    public interface Key

    /**
     * Extras that hold nothing.
     */
    public object EmptyCreationExtras : CreationExtras() {
        /**
         * Always null, and extras stays empty, so this equals any other instance holding nothing.
         */
        override public fun <T : Any?> get(key: Key): T? = null
    }

    /**
     * Returns existing extra with the given key or `null`.
     *
     * @param [key] the key identifying the extra
     * @return the extra
     */
    public abstract fun <T : Any?> get(key: Key): T?

    override public fun equals(other: Any?): Boolean = other is CreationExtras && extras == other.extras

    /**
     * Built from the map alone, so it stays consistent with equals.
     */
    override public fun hashCode(): Int = extras.hashCode()

    override public fun toString(): String = "CreationExtras(extras=$extras)"

    public companion object
}
