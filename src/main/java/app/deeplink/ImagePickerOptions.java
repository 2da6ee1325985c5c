package app.deeplink;

import android.content.Context;
import android.net.Uri;

import app.deeplink.api.DeeplinkParser;

import com.zennetor.android.library.enumerator.DeeplinkType;

import config.SiteConfig;

/**
 * Reads web links to the shop's own site (http or https on the site's host) as deep links to that
 * page; any other link is not read.
 */
public class ImagePickerOptions implements DeeplinkParser {

    @Override
    public Deeplink parse(Context context, String uriString) {
        Uri uri = Uri.parse(uriString);
        String scheme = uri.getScheme();
        String siteHost = Uri.parse(SiteConfig.getBaseUrl()).getHost();
        if (!("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                || uri.getHost() == null || !uri.getHost().equalsIgnoreCase(siteHost)) {
            return null;
        }
        String path = uri.getEncodedPath() == null || uri.getEncodedPath().isEmpty() ? "/" : uri.getEncodedPath();
        return new Deeplink(DeeplinkType.WebPage, uri.getEncodedQuery() == null ? path : path + "?" + uri.getEncodedQuery());
    }
}
