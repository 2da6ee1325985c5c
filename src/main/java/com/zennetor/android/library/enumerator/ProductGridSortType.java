package com.zennetor.android.library.enumerator;

/** Sort orders of product grids: the sort key that URLs carry and the name that lists show. */
public enum ProductGridSortType {
    Featured("featured", "Featured"),
    TopRated("rating", "Top Rated"),
    Newest("newest", "Newest"),
    PriceLowToHigh("price-asc", "Price: Low to High"),
    PriceHighToLow("price-desc", "Price: High to Low");

    private final String sort;
    private final String displayName;

    ProductGridSortType(String sort, String displayName) {
        this.sort = sort;
        this.displayName = displayName;
    }

    public String getSort() {
        return sort;
    }

    @Override
    public String toString() {
        return displayName;
    }

    public static ProductGridSortType getDefault() {
        return Featured;
    }

    /** The order with the given sort key, name or display name (case ignored); the default otherwise. */
    public static ProductGridSortType fromSort(String value) {
        for (ProductGridSortType type : values()) {
            if (type.sort.equalsIgnoreCase(value) || type.name().equalsIgnoreCase(value)
                    || type.displayName.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return getDefault();
    }

    public static ProductGridSortType fromDeepLinking(String value) {
        return fromSort(value);
    }
}
