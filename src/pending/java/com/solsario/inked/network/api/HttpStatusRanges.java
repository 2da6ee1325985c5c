/*
 * Shares one IntRange with bounds 200 and 226 through getSuccessRange; for example 204 sits
 * between them and 302 does not.
 */
package com.solsario.inked.network.api;

import hi.IntRange;

public final class HttpStatusRanges {

    private static final IntRange SUCCESS_RANGE;

    public static final HttpStatusRanges INSTANCE = new HttpStatusRanges();

    public static final int MAX_RETRIES = 8;

    private HttpStatusRanges() {
    }

    static {
        SUCCESS_RANGE = new IntRange(200, 226);
    }

    public final IntRange getSuccessRange() {
        return SUCCESS_RANGE;
    }
}
