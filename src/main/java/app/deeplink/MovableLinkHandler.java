package app.deeplink;

import android.app.Activity;

import com.zennetor.android.library.enumerator.DeeplinkLocation;

/**
 * Takes links that reach the app from outside its own screens (push messages, in-app messages,
 * the launch intent) and routes those that the app's deep-link parsers read to their screens.
 */
public class MovableLinkHandler {
    private final Activity activity;
    private final DeeplinkRouter router;

    public MovableLinkHandler(Activity activity, DeeplinkRouter router) {
        this.activity = activity;
        this.router = router;
    }

    /** True when one of the app's deep-link parsers reads the link. */
    public boolean isMovableLink(String link) {
        return link != null && new CompositeDeeplinkParser().parse(activity, link) != null;
    }

    public void handleDeeplink(String link, DeeplinkLocation location) {
        router.handle(activity, link, null, false, location);
    }
}
