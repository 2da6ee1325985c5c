/*
 * Passes "application/json" to MediaType.Companion once, during class initialization, and returns
 * the resulting MediaType from every getJsonMediaType call.
 */
package com.solsario.inked.network.api;

import al.MediaType;

public abstract class JsonMediaTypes {
    private static final MediaType JSON_MEDIA_TYPE;

    static {
        MediaType.Companion companion = MediaType.Companion;
        JSON_MEDIA_TYPE = companion.b("application/json");
    }

    public static final MediaType getJsonMediaType() {
        return JSON_MEDIA_TYPE;
    }
}
