package com.zennetor.android.library.enumerator;

public enum RedirectType {
    Content, Taxonomy, TodaysSpecial, MyAccount, HsnProgramGuide, Product, Ensemble, Article, Homepage, Unknown, HsnWatchLive;

    /** The constant with the given name (case ignored); Unknown when none matches. */
    public static RedirectType fromString(String value) {
        for (RedirectType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return Unknown;
    }
}
