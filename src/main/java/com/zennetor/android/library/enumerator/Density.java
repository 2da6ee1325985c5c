/*
 * Screen densities; UNKNOWN comes first, so its ordinal is zero.
 */
package com.zennetor.android.library.enumerator;

public enum Density {
    UNKNOWN, LDPI, MDPI, HDPI, XHDPI
}
