/*
 * Builds one OkHttpClient when the class initializes and hands that same instance to every
 * getClient caller. Before build runs, its builder receives two false flags, an
 * HttpLoggingInterceptor passed Level.NONE, a uf.a_2 instance, and a 3-second value for three
 * separate settings.
 */
package com.solsario.inked.network.api;

import al.OkHttpClient;

import java.util.concurrent.TimeUnit;

import nl.HttpLoggingInterceptor;

public final class HttpClientFactory {
    private static final OkHttpClient OK_HTTP_CLIENT;

    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    public static final int MAX_RETRIES = 8;

    private HttpClientFactory() {
    }

    static {
        // Static initializers run in textual order, so INSTANCE is already assigned here; moving
        // this block above that field would make createClientBuilder run on null.
        OK_HTTP_CLIENT = INSTANCE.createClientBuilder().build();
    }

    private final OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.d(false);
        builder.e(false);

        builder.a(createLoggingInterceptor());

        builder.a(new uf.a_2());

        applyTimeouts(builder);
        return builder;
    }

    private final HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(null, 1, null);
        interceptor.c(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    private final void applyTimeouts(OkHttpClient.Builder builder) {
        TimeUnit unit = TimeUnit.SECONDS;
        builder.c(3L, unit);
        builder.J(3L, unit);
        builder.K(3L, unit);
    }

    public final OkHttpClient getClient() {
        return OK_HTTP_CLIENT;
    }
}
