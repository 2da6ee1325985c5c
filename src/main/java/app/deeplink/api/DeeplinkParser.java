package app.deeplink.api;

import android.content.Context;

import app.deeplink.Deeplink;

/**
 * Turns a link that opened the app into a Deeplink, or null when the link is not one it reads.
 */
public interface DeeplinkParser {
    Deeplink parse(Context context, String uriString);
}
