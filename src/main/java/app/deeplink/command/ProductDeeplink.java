/*
 * Opens a product deeplink as a web page at the site's product slug path, built from the deeplink
 * url.
 */
package app.deeplink.command;

import android.content.Context;

import app.deeplink.Deeplink;
import app.link.LinkHelper;
import app.tracking2.IntentFactory;
import app.tracking2.UrlUtils;
import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.enumerator.LinkType;

public class ProductDeeplink extends DeeplinkHandler {

    public ProductDeeplink(Deeplink params) {
        super(params);
    }

    @Override
    public void handle(Context context, String type, Boolean requireLogin, DeeplinkLocation deeplinkLocation) {
        // The pattern is made absolute first and formatted afterwards, so its %s placeholders must
        // survive toAbsoluteUrl. Url "blue-mug" yields "<absolute base>/products/slug/blue-mug".
        String url = String.format(UrlUtils.toAbsoluteUrl("/products/%s/%s"), "slug", this.params.getUrl());
        LinkHelper.openLink(context, LinkType.WebViewLink, requireLogin, IntentFactory.createPageIntent(url, false));
    }
}
