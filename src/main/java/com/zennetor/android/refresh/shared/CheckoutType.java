/*
 * Two checkout modes; getEntries exposes a Kotlin EnumEntries list built once from values().
 */
package com.zennetor.android.refresh.shared;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CheckoutType
{
    Default,
    Checkout;

    private static final EnumEntries<CheckoutType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CheckoutType> getEntries()
    {
        return ENTRIES;
    }
}
