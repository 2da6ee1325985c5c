/*
 * Widget types of a page layout, read from server strings by fromString. Unknown is declared last
 * and is the result for any name that does not match.
 */
package com.zennetor.android.library.enumerator;

public enum PageLayoutWidgetType {
    ProductCardCarouselTagLine, ProductCardCarouselPrice, ProductCardCarouselRating, ProductCardCarouselTagLineVert, ProductCardCarouselPriceVert, ProductCardCarouselTaglineVert, ProductCardCarouselRatingVert, ProductCardCarouselPromoBadgeVert, BlankHtml, BreadBox, Unknown;

    /** The constant with the given name (case ignored); Unknown when none matches. */
    public static PageLayoutWidgetType fromString(String value) {
        for (PageLayoutWidgetType type : values()) {
            // The loop returns the first constant, in declared order, whose name matches ignoring
            // case. equalsIgnoreCase is false for null, so a null value ends at Unknown.
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return Unknown;
    }
}
