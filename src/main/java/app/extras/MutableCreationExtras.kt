package app.extras

/**
 * Mutable implementation of [CreationExtras].
 */
public class MutableCreationExtras : CreationExtras {

    /**
     * Entries are copied into this holder's own map, so later changes to initialExtras are not
     * seen.
     */
    public constructor(initialExtras: Map<CreationExtras.Key, Any?>) : super() {
        extras.putAll(initialExtras)
    }

    /**
     * Creates a [MutableCreationExtras] holding a copy of the extras of [initialExtras].
     */
    @JvmOverloads
    public constructor(
        initialExtras: CreationExtras = CreationExtras.EmptyCreationExtras,
    ) : this(initialExtras.extras)

    /**
     * Unchecked cast: a wrong T fails where the caller uses the value. A missing key and a stored
     * null both return null.
     */
    @Suppress("UNCHECKED_CAST")
    override public fun <T : Any?> get(key: CreationExtras.Key): T? = extras[key] as T?

    /**
     * Sets new [extra] by specified [key]
     */
    public operator fun <T : Any?> set(key: CreationExtras.Key, extra: T) {
        // Replaces any earlier value for key.
        extras[key] = extra
    }
}
