/*
 * Turns strings with the hsnapp scheme into Deeplink values: the URI host chooses the type, and
 * path segments supply the id. Other schemes and unparseable strings give null, so the composite
 * parser can try its next parser. Unknown hosts, and any exception thrown during parsing, give a
 * PopToRoot link instead. The path helpers split the raw path on '/', so index 0 is the empty text
 * before the leading slash.
 */
package app.deeplink;

import android.content.Context;
import android.util.Log;

import com.zennetor.android.library.enumerator.DeeplinkType;

import java.net.URI;

import app.deeplink.api.DeeplinkParser;
import logging.Logger;
import app.tracking2.DeepLinkQuery;

public class ExternalDeeplinkParser implements DeeplinkParser {

    /**
     * Logs the syntax error and returns null instead of throwing.
     */
    private URI parseUri(String uriString) {
        try {
            return new URI(uriString);
        } catch (Exception e) {
            Log.w("ExternalDeeplinkParser", e);
            return null;
        }
    }

    /**
     * For example, "/orders/123" splits to ["", "orders", "123"], so this returns "123".
     */
    private String thirdSegment(URI uri) {
        String[] segments = splitPath(uri);
        return segments == null || segments.length < 3 ? null : segments[2];
    }

    private String sectionSegment(URI uri) {
        String[] segments = splitPath(uri);
        return segments == null || segments.length < 2 ? null : segments[1];
    }

    /**
     * The check uses the decoded path, but the split uses the raw path, so percent escapes stay
     * encoded in segments. Trailing empty pieces are dropped, so "/a/b/" gives ["", "a", "b"].
     */
    private String[] splitPath(URI uri) {
        return uri.getPath() == null ? null : uri.getRawPath().split("/");
    }

    /**
     * For "/p/42" this returns "42", and for an empty path it returns "" rather than null. A path
     * of "/" splits to an empty array, so indexing -1 throws, and parse falls back to PopToRoot.
     */
    private String lastSegment(URI uri) {
        String[] segments = splitPath(uri);
        return segments == null ? null : segments[segments.length - 1];
    }

    private String watchSegment(URI uri) {
        String[] segments = splitPath(uri);
        return segments == null || segments.length < 2 ? null : segments[1];
    }

    @Override
    public Deeplink parse(Context context, String uriString) {
        try {
            URI uri = parseUri(uriString);
            // A URI without a scheme makes getScheme return null, which is treated like any
            // other scheme and returns null.
            if (uri == null || "hsnapp".equals(uri.getScheme()) == false) {
                return null;
            }

            // A missing host makes toLowerCase throw, which ends in the PopToRoot fallback.
            // Lowercasing lets "Product" match "product".
            String host = uri.getHost();
            Deeplink result;
            String productId;
            // Built from the full original string. It is attached as origin only for the shop,
            // content, checkout and todays-special links.
            DeepLinkQuery q = new DeepLinkQuery(uriString);
            switch (host.toLowerCase()) {
                case "product":
                case "products":
                    productId = lastSegment(uri);
                    if (productId == null)
                        return null;
                    result = new Deeplink(DeeplinkType.Product, productId);
                    break;
                case "shop": {
                    String categoryId = lastSegment(uri);
                    if (categoryId == null) return null;
                    result = new Deeplink(DeeplinkType.Shop, categoryId, q);
                }
                break;
                case "login":
                    result = new Deeplink(DeeplinkType.WebPage, "/signin");
                    break;
                case "content": {
                    String pageId = lastSegment(uri);
                    // There is no null check here, unlike the product and checkout cases.
                    result = new Deeplink(DeeplinkType.Content, pageId, q);
                }
                break;

                case "checkout":
                    productId = lastSegment(uri);
                    if (productId == null) return null;
                    result = new Deeplink(DeeplinkType.Checkout, productId, q);
                    break;
                case "myaccount":
                    String sectionSegment = sectionSegment(uri);
                    if (sectionSegment == null) return null;
                    String secondarySegment = thirdSegment(uri);
                    result = new Deeplink(DeeplinkType.Account, sectionSegment, secondarySegment);
                    break;

                case "home":
                    result = new Deeplink(DeeplinkType.PopToRoot, "");
                    break;

                case "watch": {
                    String watchUrl = watchSegment(uri);

                    // watchUrl may be null when the path has fewer than two pieces.
                    result = new Deeplink(DeeplinkType.Watch, watchUrl);
                    break;

                }

                case "pushsettings": {
                    result = new Deeplink(DeeplinkType.PushSettings, "");
                    break;

                }

                case "inbox": {
                    result = new Deeplink(DeeplinkType.Inbox, "");
                    break;
                }

                case "todays-special":
                case "todaysspecial": {
                    result = new Deeplink(DeeplinkType.TodaysSpecial, "todays-special", q);
                    break;
                }

                default:
                    result = new Deeplink(DeeplinkType.PopToRoot, "");
                    break;
            }

            return result;

        } catch (Exception exception) {
            Logger.error("ExternalDeeplinkParser", exception);
            return new Deeplink(DeeplinkType.PopToRoot, "");
        }
    }
}
