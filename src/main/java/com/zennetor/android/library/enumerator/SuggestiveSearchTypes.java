package com.zennetor.android.library.enumerator;

public enum SuggestiveSearchTypes {
    Terms, YourRecentSearchTerm, Products, Categories;

    /** The constant with the given name (case ignored); Terms when none matches. */
    public static SuggestiveSearchTypes fromString(String value) {
        for (SuggestiveSearchTypes type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return Terms;
    }
}
