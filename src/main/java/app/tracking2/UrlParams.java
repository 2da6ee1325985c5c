/*
 * Appends the A/B test code or the preview date-time from TestSettings as a URL-encoded query
 * parameter, but only when that value is set.
 */
package app.tracking2;

import config.TestSettings;
import app.util.StringUtils;

public abstract class UrlParams {

    public static String appendAbTestParam(String url) {
        String abTestCode = TestSettings.getTestId();

        if (!StringUtils.isNullOrEmpty(abTestCode)) {
            // Uses "?" when the URL has none and "&" otherwise: "/p" becomes "/p?ab_cd=t1", and a
            // later preview call adds "&preview_dt=" to that.
            url = String.format(!url.contains("?") ? "%s?ab_cd=%s" : "%s&ab_cd=%s", url, UrlCoder.encodeUrl(abTestCode));
        }

        return url;
    }

    public static String appendPreviewParam(String url) {
        String previewDate = TestSettings.getDateTime();

        if (!StringUtils.isNullOrEmpty(previewDate)) {
            url = String.format(!url.contains("?") ? "%s?preview_dt=%s" : "%s&preview_dt=%s", url, UrlCoder.encodeUrl(previewDate));
        }

        return url;
    }
}
