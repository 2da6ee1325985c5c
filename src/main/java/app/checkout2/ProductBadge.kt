package app.checkout2

/**
 * Represents the possible badges a product can have.
 */
enum class ProductBadge(val value: String) {
    /** Represents a sold-out product. */
    SOLD_OUT("sold-out"),

    /** Represents a clearance product. */
    CLEARANCE("clearance"),

    /** Represents today's special product. */
    TODAYS_SPECIAL("todays-special"),

    /** Represents an unknown or other badge type. */
    OTHER("other");

    companion object {
        /**
         * Finds the corresponding ProductBadge for the given string, ignoring case.
         * @param s The string value to match.
         * @return null for a null input, the matching ProductBadge, or [OTHER] if there is no match.
         */
        @JvmStatic
        fun fromString(s: String?): ProductBadge? {
            // A null input yields null rather than OTHER, so callers can tell a missing badge from
            // an unrecognised one.
            s ?: return null;

            // Matching is case-insensitive on value, so "CLEARANCE" maps to CLEARANCE.
            entries.forEach { badgeType ->
                if (badgeType.value.equals(s, ignoreCase = true)) {
                    return badgeType;
                }
            }

            return OTHER;
        }
    }
}
