/*
 * Holds a copy of a byte array that can only be created when a non-null y_2 is passed, and exposes
 * nothing but its length. A null array throws NullPointerException from Bytes.wrap.
 */
package crypto.bytes;

import i9.y_2;

public final class KeyedBytes {

    private final Bytes bytes;

    private KeyedBytes(Bytes bytes) {
        this.bytes = bytes;
    }

    public static KeyedBytes createWithAccess(byte[] bytes, y_2 access) {
        if (access == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }
        return new KeyedBytes(Bytes.wrap(bytes));
    }

    public int size() {
        return this.bytes.length();
    }
}
