/*
 * Opens the message inbox. It first records the inbox analytics event, then asks LinkHelper to
 * open a MessageInbox link with an empty intent. The deeplink params are not read.
 */
package app.deeplink.command;

import android.content.Context;
import android.content.Intent;

import app.analytics.Analytics2;
import app.deeplink.Deeplink;
import app.link.LinkHelper;
import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.enumerator.LinkType;

public class MessageInboxDeeplink extends DeeplinkHandler {

    public MessageInboxDeeplink(Deeplink params) {
        super(params);
    }

    @Override
    public void handle(Context context, String type, Boolean requireLogin, DeeplinkLocation deeplinkLocation) {
        // The event is tracked before the link is opened, whatever requireLogin is.
        Analytics2.getInstance().trackMessageInbox(context);
        LinkHelper.openLink(context, LinkType.MessageInbox, requireLogin, new Intent());
    }
}
