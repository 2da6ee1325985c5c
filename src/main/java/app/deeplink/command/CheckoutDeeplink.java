/*
 * Opens a checkout deeplink in a web view. An empty url or "bag" opens the bag page; any other url
 * opens a page under the site's checkout path.
 */
package app.deeplink.command;

import android.content.Context;
import android.text.TextUtils;

import config.SiteConfig;
import app.deeplink.Deeplink;
import app.link.LinkHelper;
import app.tracking2.IntentFactory;
import app.urls.UrlBuilder;
import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.enumerator.LinkType;

public class CheckoutDeeplink extends DeeplinkHandler {

    public CheckoutDeeplink(Deeplink params) {
        super(params);
    }

    @Override
    public void handle(Context context, String type, Boolean requireLogin, DeeplinkLocation deeplinkLocation) {
        // The "bag" test ignores case. Url "shipping" gives "<base>/checkout/shipping", while an
        // empty url, null or "BAG" all give UrlBuilder.bagUrl().
        String url = !TextUtils.isEmpty(this.params.getUrl()) && !this.params.getUrl().toLowerCase().equals("bag")
                ? String.format("%s/%s/%s", SiteConfig.getBaseUrl(), "checkout", this.params.getUrl()) : UrlBuilder.bagUrl();
        LinkHelper.openLink(context, LinkType.WebViewLink, requireLogin, IntentFactory.createPageIntent(url, false));
    }
}
