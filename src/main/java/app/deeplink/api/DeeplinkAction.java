package app.deeplink.api;

import android.content.Context;

import com.zennetor.android.library.enumerator.DeeplinkLocation;

/**
 * Carries out a parsed deep link: opens its screen from the given context.
 */
public interface DeeplinkAction {
    void handle(Context context, String source, Boolean requireLogin, DeeplinkLocation deeplinkLocation);
}
