/*
 * Opens a special product view built from two intents. One carries the origin category through
 * ContentIntentBuilder. The other carries the product URL and path through
 * SpecialProductIntentBuilder. The first intent's extras are merged into the second before
 * LinkHelper opens it.
 */
package app.deeplink.command;

import android.content.Context;
import android.content.Intent;

import app.deeplink.Deeplink;
import intents.ContentIntentBuilder;
import intents.SpecialProductIntentBuilder;
import app.link.LinkHelper;
import app.tracking2.UrlUtils;
import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.enumerator.LinkType;

public class SpecialProductDeeplink extends DeeplinkHandler {

    public SpecialProductDeeplink(Deeplink params) {
        super(params);
    }

    @Override
    public void handle(Context context, String type, Boolean requireLogin, DeeplinkLocation deeplinkLocation) {
        Intent paramsIntent = new Intent();
        ContentIntentBuilder builderParams = new ContentIntentBuilder(paramsIntent);
        // The url is made absolute for loading, while setPath below keeps the raw deeplink url.
        String linkUrl = UrlUtils.toAbsoluteUrl(this.params.getUrl());
        Intent intent = new Intent();
        SpecialProductIntentBuilder builder = new SpecialProductIntentBuilder(intent);
        builder.setUrl(linkUrl);
        builder.setPath(this.params.getUrl());
        builder.setFromDeeplink(true);
        // With no origin category, paramsIntent stays empty and the merge below adds nothing.
        if (this.params.getOrigin() != null && this.params.getOrigin().getCategory() != null) {
            builderParams.setCategory(this.params.getOrigin().getCategory());
        }
        // putExtras copies every extra of paramsIntent into intent, so the category arrives under
        // ContentIntentBuilder's key.
        intent.putExtras(paramsIntent);
        LinkHelper.openLink(context, LinkType.SpecialProductView, requireLogin, intent);
    }
}
