/*
 * Holds one permission name string as a constant.
 */
package com.zennetor.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zennetor.android.permission.C2D_MESSAGE";
    }
}
