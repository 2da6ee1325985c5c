/*
 * Entry point for opening a deep link. handle parses the string with CompositeDeeplinkParser, then
 * dispatch builds the matching command and runs it with the caller's context, source screen, login
 * flag and location. A new parser and factory are made on every call, so nothing is kept between
 * links.
 */
package app.deeplink;

import android.content.Context;

import com.zennetor.android.library.enumerator.DeeplinkLocation;

import app.deeplink.api.DeeplinkAction;

public class DeeplinkRouter {

    public DeeplinkRouter() {

    }

    private void dispatch(Deeplink deeplink, Context context, String source, Boolean forceLogin, DeeplinkLocation deeplinkLocation) {
        DeeplinkCommandFactory commandFactory = new DeeplinkCommandFactory();

        DeeplinkAction command = commandFactory.createCommand(deeplink);
        // The sourceScreen given to handle arrives here as source.
        command.handle(context, source, forceLogin, deeplinkLocation);
    }

    public void handle(Context context, String uriString, String sourceScreen, Boolean forceLogin, DeeplinkLocation deeplinkLocation) {
        CompositeDeeplinkParser parser = new CompositeDeeplinkParser();
        Deeplink deeplink = parser.parse(context, uriString);
        // Unrecognised strings are dropped silently, and nothing is dispatched.
        if (deeplink != null)
            dispatch(deeplink, context, sourceScreen, forceLogin, deeplinkLocation);
    }
}
