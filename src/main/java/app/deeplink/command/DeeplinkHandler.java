/*
 * Base for deeplink handlers, holding the Deeplink whose url, extra and origin each subclass reads
 * in handle.
 */
package app.deeplink.command;

import app.deeplink.Deeplink;
import app.deeplink.api.DeeplinkAction;

public abstract class DeeplinkHandler implements DeeplinkAction {

    protected Deeplink params;

    public DeeplinkHandler(Deeplink params) {
        this.params = params;
    }
}
