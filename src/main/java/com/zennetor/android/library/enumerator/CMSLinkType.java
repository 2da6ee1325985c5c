package com.zennetor.android.library.enumerator;

public enum CMSLinkType {
    Unknown, WebView, ContentPage, StoreFront, ProductsView, PageLayout;

    /** The constant with the given name (case ignored); Unknown when none matches. */
    public static CMSLinkType fromString(String value) {
        for (CMSLinkType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return Unknown;
    }
}
