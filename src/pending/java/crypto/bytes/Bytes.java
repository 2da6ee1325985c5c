/*
 * An immutable byte sequence that copies its input, so later changes to the caller's array do not
 * affect it, and that compares and hashes by content.
 */
package crypto.bytes;

import java.util.Arrays;

import v9.m_2;

public final class Bytes {

    private final byte[] data;

    /**
     * The array is allocated before the copy, so a negative length throws
     * NegativeArraySizeException. An offset or length outside data throws
     * IndexOutOfBoundsException from arraycopy.
     */
    private Bytes(byte[] data, int offset, int length) {
        this.data = new byte[length];
        System.arraycopy(data, offset, this.data, 0, length);
    }

    public static Bytes wrap(byte[] data) {
        if (data == null) {
            throw new NullPointerException("data must be non-null");
        }
        return wrapRange(data, 0, data.length);
    }

    /**
     * Copies length bytes starting at offset. For example, offset 1 and length 2 of {1, 2, 3, 4}
     * give {2, 3}.
     */
    public static Bytes wrapRange(byte[] data, int offset, int length) {
        if (data == null) {
            throw new NullPointerException("data must be non-null");
        }
        return new Bytes(data, offset, length);
    }

    public int length() {
        return this.data.length;
    }

    @Override
    public boolean equals(Object instance) {
        if (!(instance instanceof Bytes)) {
            return false;
        }
        return Arrays.equals(((Bytes) instance).data, this.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.data);
    }

    @Override
    public String toString() {
        return "Bytes(" + m_2.b(this.data) + ")";
    }
}
