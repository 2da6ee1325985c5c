/*
 * Opens a content page deeplink natively by filling an empty intent through ContentIntentBuilder
 * and passing it to LinkHelper as a ContentPage link.
 */
package app.deeplink.command;

import android.content.Context;
import android.content.Intent;

import app.deeplink.Deeplink;
import intents.ContentIntentBuilder;
import app.link.LinkHelper;
import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductGridSortType;

public class ContentPageDeeplink extends DeeplinkHandler {

    public ContentPageDeeplink(Deeplink params) {
        super(params);
    }

    @Override
    public void handle(Context context, String type, Boolean requireLogin, DeeplinkLocation deeplinkLocation) {
        Intent intent = new Intent();
        ContentIntentBuilder builder = new ContentIntentBuilder(intent);
        builder.setPath(this.params.getUrl());
        // The sort is always the default here; this handler never reads a sort from the deeplink
        // origin.
        builder.setSortType(ProductGridSortType.getDefault());
        builder.setLinkType(LinkType.ContentPage);
        // Without an origin no category is set; with one, its category is copied even if it is
        // null or empty.
        if (params.getOrigin() != null) {
            builder.setCategory(this.params.getOrigin().getCategory());
        }
        LinkHelper.openLink(context, LinkType.ContentPage, requireLogin, intent);
    }
}
