/*
 * Hands every caller one shared Closeable: of ignores both arguments and close does nothing, so
 * repeated closes have no effect.
 */
package app.sink;

import java.io.Closeable;

public final class SharedCloseable implements Closeable {
    private static final SharedCloseable shared = new SharedCloseable(false, null);

    private SharedCloseable(boolean shouldTrackClose, Holder onNoLongerShared) {
    }

    public static SharedCloseable of(boolean shouldTrackClose, ResourceOwner resource) {
        return shared;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }
}
