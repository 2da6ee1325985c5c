/*
 * Opens the deeplink url in a web view page through LinkHelper.
 */
package app.deeplink.command;

import android.content.Context;

import app.deeplink.Deeplink;
import app.link.LinkHelper;
import app.tracking2.IntentFactory;
import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.enumerator.LinkType;

public class WebViewDeeplink extends DeeplinkHandler {

    public WebViewDeeplink(Deeplink params) {
        super(params);
    }

    @Override
    public void handle(Context context, String type, Boolean requireLogin, DeeplinkLocation deeplinkLocation) {
        // No base URL is prefixed and nothing is appended; the url goes to createPageIntent
        // exactly as received.
        LinkHelper.openLink(context, LinkType.WebViewLink, requireLogin, IntentFactory.createPageIntent(this.params.getUrl(), false));
    }
}
