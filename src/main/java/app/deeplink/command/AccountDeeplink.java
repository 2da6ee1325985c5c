/*
 * Routes account deeplinks to web pages. handle lowercases the deeplink url and picks a page. Each
 * open method builds that page's URL and hands a web view page intent to LinkHelper, passing
 * requireLogin through. Known keys map to fixed UrlBuilder pages, and order detail also needs the
 * extra as its order key. Any other key falls back to a path under the site's myaccount section,
 * built from the url and extra.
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

public class AccountDeeplink extends DeeplinkHandler {

    public AccountDeeplink(Deeplink params) {
        super(params);
    }

    @Override
    public void handle(Context context, String type, Boolean requireLogin, DeeplinkLocation deeplinkLocation) {
        // A null or empty url opens nothing at all; not even the generic account page is shown.
        if (!TextUtils.isEmpty(params.getUrl())) {
            // Matching ignores case, so "OrderStatus" and "order-status" both reach the order
            // status page.
            switch (params.getUrl().toLowerCase()) {
                case "orderstatus":
                case "order-status":
                    openOrderStatus(context, requireLogin);
                    break;
                case "order-detail":
                case "orderdetail":
                    // Without an extra there is no order to show, so the link is dropped silently
                    // and does not fall back to the account page.
                    if (!TextUtils.isEmpty(params.getExtra())) {
                        openOrderDetail(context, requireLogin);
                    }
                    break;
                case "favorites":
                    openFavorites(context, requireLogin);
                    break;
                case "email-signup":
                    openEmailSignup(context, requireLogin);
                    break;
                case "creditcard":
                    openCreditCard(context, requireLogin);
                    break;
                case "compref":
                    openCompRef(context, requireLogin);
                    break;
                // Unmatched keys, such as "profile", go to the generic account page built from the
                // url itself.
                default:
                    openMyAccount(context, requireLogin);
                    break;
            }
        }
    }

    private void openMyAccount(Context context, Boolean requireLogin) {
        // The url keeps its original case, and the extra goes after a slash even when empty. Url
        // "Profile" with no extra gives "<base>/myaccount/Profile/"; with extra "5" it gives
        // "<base>/myaccount/Profile/5".
        String url = String.format("%s/%s/%s/%s", SiteConfig.getBaseUrl(), "myaccount", params.getUrl(), TextUtils.isEmpty(params.getExtra()) ? "" : params.getExtra());
        LinkHelper.openLink(context, LinkType.WebViewLink, requireLogin, IntentFactory.createPageIntent(url, false));
    }

    private void openCompRef(Context context, Boolean requireLogin) {
        String url = UrlBuilder.communicationPreferencesUrl();
        LinkHelper.openLink(context, LinkType.WebViewLink, requireLogin, IntentFactory.createPageIntent(url, false));
    }

    private void openCreditCard(Context context, Boolean requireLogin) {
        String url = UrlBuilder.creditCardUrl();
        LinkHelper.openLink(context, LinkType.WebViewLink, requireLogin, IntentFactory.createPageIntent(url, false));
    }

    private void openEmailSignup(Context context, Boolean requireLogin) {
        String url = UrlBuilder.emailSignupUrl();
        LinkHelper.openLink(context, LinkType.WebViewLink, requireLogin, IntentFactory.createPageIntent(url, false));
    }

    private void openFavorites(Context context, Boolean requireLogin) {
        String url = UrlBuilder.favoritesListUrl();
        LinkHelper.openLink(context, LinkType.WebViewLink, requireLogin, IntentFactory.createPageIntent(url, false));
    }

    private void openOrderDetail(Context context, Boolean requireLogin) {
        // handle checks that the extra is non-empty before calling this.
        String url = UrlBuilder.orderDetailUrl(this.params.getExtra());
        LinkHelper.openLink(context, LinkType.WebViewLink, requireLogin, IntentFactory.createPageIntent(url, false));
    }

    private void openOrderStatus(Context context, Boolean requireLogin) {
        String url = UrlBuilder.orderStatusUrl();
        LinkHelper.openLink(context, LinkType.WebViewLink, requireLogin, IntentFactory.createPageIntent(url, false));
    }
}
