package com.zennetor.android.library.enumerator;

/** TV networks that deep links name. */
public enum NetworkType {
    HSN, HSN2;

    /** The network named in a deep link (case ignored); HSN when none matches. */
    public static NetworkType fromDeeplink(String value) {
        for (NetworkType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return HSN;
    }
}
