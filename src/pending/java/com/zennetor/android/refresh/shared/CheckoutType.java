package com.zennetor.android.refresh.shared;

import uh.b_2;

public enum CheckoutType
{
    Default,
    Checkout;

    /**
     * Built once from values(); reordering the constants changes entry order.
     */
    private static final uh.a_2 ENTRIES = b_2.a(values());

    public static uh.a_2 getEntries()
    {
        return ENTRIES;
    }
}
