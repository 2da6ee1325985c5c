/*
 * Records whether a deep link was clicked, together with its path and canonical URL, and turns the
 * path into an app-scheme link.
 */
package com.zennetor.android.library.models.branchio;

import android.text.TextUtils;

public class BranchDeeplinkModel {

    private boolean clickedBranchDeepLink;
    private String deepLinkPath;
    private String canonicalUrl;

    public String getCanonicalUrl() {
        return this.canonicalUrl;
    }

    public String getDeepLinkPath() {
        return this.deepLinkPath;
    }

    public String getFormattedDeepLink() {
        return !TextUtils.isEmpty(this.deepLinkPath)
                ? String.format("%s://%s", "hsnapp", this.deepLinkPath)
                : null;
    }

    public boolean isClickedBranchDeepLink() {
        return this.clickedBranchDeepLink;
    }

    public boolean isValidDeeplink() {
        // Valid only when the click flag is set and the path is non-empty, the same path check
        // that getFormattedDeepLink uses.
        return this.clickedBranchDeepLink && !TextUtils.isEmpty(this.deepLinkPath);
    }

    public void setCanonicalUrl(String canonicalUrl) {
        this.canonicalUrl = canonicalUrl;
    }

    public void setClickedBranchDeepLink(boolean clickedBranchDeepLink) {
        this.clickedBranchDeepLink = clickedBranchDeepLink;
    }

    public void setDeepLinkPath(String deepLinkPath) {
        this.deepLinkPath = deepLinkPath;
    }
}
