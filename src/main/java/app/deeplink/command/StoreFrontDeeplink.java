/*
 * Opens a storefront deeplink natively, with the url as the path. When the deeplink carries an
 * origin query, its sort, category, view-all and promo values are copied onto the intent before
 * LinkHelper opens it as a StoreFrontLink.
 */
package app.deeplink.command;

import android.content.Context;
import android.content.Intent;

import app.deeplink.Deeplink;
import intents.ContentIntentBuilder;
import app.link.LinkHelper;
import app.tracking2.DeepLinkQuery;
import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.enumerator.LinkType;

public class StoreFrontDeeplink extends DeeplinkHandler {

    public StoreFrontDeeplink(Deeplink params) {
        super(params);
    }

    @Override
    public void handle(Context context, String type, Boolean requireLogin, DeeplinkLocation deeplinkLocation) {
        Intent intent = new Intent();
        ContentIntentBuilder builder = new ContentIntentBuilder(intent);

        builder.setPath(this.params.getUrl());
        DeepLinkQuery deepLinkQuery = this.params.getOrigin();

        // Without an origin only the path is set, and no default sort is applied, unlike the
        // content page handler.
        if (deepLinkQuery != null) {
            builder.setSortType(deepLinkQuery.getSortType());
            builder.setCategory(deepLinkQuery.getCategory());
            builder.setViewAll(deepLinkQuery.getViewAll());
            builder.setPromoId(deepLinkQuery.getPromoId());
        }
        LinkHelper.openLink(context, LinkType.StoreFrontLink, requireLogin, intent);
    }
}
