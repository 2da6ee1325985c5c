/*
 * A parsed deep link: its type, a url string, and either a tracking origin or an extra string.
 * Each constructor leaves the unused one null, and no setters exist.
 */
package app.deeplink;

import com.zennetor.android.library.enumerator.DeeplinkType;

import app.tracking2.DeepLinkQuery;

public class Deeplink {

    /**
     * Despite the name, this is often an id or a section name, such as a product id, "/signin" or
     * "".
     */
    private String url;
    private DeeplinkType type;

    private DeepLinkQuery origin;

    /**
     * ExternalDeeplinkParser fills this only for myaccount links, with the third path segment.
     */
    private String extra;

    public String getExtra() {
        return extra;
    }

    public DeeplinkType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public DeepLinkQuery getOrigin() {
        return origin;
    }

    public Deeplink(DeeplinkType type, String url, DeepLinkQuery origin) {
        this.url = url;
        this.type = type;
        this.origin = origin;

        this.extra = null;
    }

    public Deeplink(DeeplinkType type, String url, String extra) {
        this.url = url;
        this.type = type;
        this.extra = extra;

        this.origin = null;

    }

    public Deeplink(DeeplinkType type, String url) {
        this.url = url;
        this.type = type;

        this.origin = null;
    }
}
