/*
 * Fetches a deeplink by building a Request from the URL and the user agent string Utils derives
 * from the context, then passing it to NetworkClient.instance.execute with LinkType2.DEEPLINK and
 * the caller's continuation, returning that call's result unchanged.
 */
package com.solsario.inked.network.api;

import al.Request;

import android.content.Context;

import com.solsario.inked.utils.Utils;

import th.Continuation;

public final class DeeplinkApi {

    public final Object fetchDeeplink(
            String url,
            Context context,
            Continuation completion) {
        return NetworkClient.instance.execute(
                buildRequest(context, url),
                LinkType2.DEEPLINK,
                completion);
    }

    private final Request buildRequest(Context context, String url) {

        String userAgent = Utils.INSTANCE.getUserAgent(context);

        Request.Builder builder = new Request.Builder();

        builder.k(url);

        builder.d("User-Agent", userAgent);

        return builder.build();
    }
}
