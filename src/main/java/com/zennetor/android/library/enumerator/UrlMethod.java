/*
 * Method names that a URL can carry, turned into constants by fromString. Unknown is the result
 * for anything unmatched.
 */
package com.zennetor.android.library.enumerator;

public enum UrlMethod {
    Goto, Shop, GotoExtBrowser, GotoMarket, GotoNoGap, PushUrl, PopOverWithUrl, PopToRoot, ProgramGuide, Product, Ensemble, ProductVideo, PDVideo, Image, Alert, Confirmation, RemoveLoader, SearchByUrl, List, Watch, Watch2, Search, ContentPage, ReviewPrompt, CheckYouTubeVideoSupport, YouTubeVideo, ProductZoom, GoBack, CloseWebView, AddRemoveFavoriteProduct, Unknown;

    /** The constant with the given name (case ignored); Unknown when none matches. */
    public static UrlMethod fromString(String value) {
        for (UrlMethod type : values()) {
            // The match ignores case, so "gotoextbrowser" gives GotoExtBrowser. equalsIgnoreCase
            // is false for null, so null input falls through to Unknown.
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return Unknown;
    }
}
