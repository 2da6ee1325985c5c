package com.zennetor.android.library.enumerator;

public enum CarouselFlagEnum {
    None, TodaysSpecial, BonusBuy, ThisDayOnly, TSPresale, Extras, ShowStopper, Clearance, PreSale, Waitlist, DailyFix, CustomerPick, HsnEvent, SoldOut;

    /** The constant with the given name (case ignored); None when none matches. */
    public static CarouselFlagEnum fromString(String value) {
        for (CarouselFlagEnum type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return None;
    }

    /** The flag's rank, in the order above; ProductFlag sorts by it. */
    public int getValue() {
        return ordinal();
    }
}
