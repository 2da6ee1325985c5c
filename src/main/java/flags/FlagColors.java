/*
 * Holds one two-colour array per product flag for drawing its gradient. There is no logic here,
 * only constants read by the code that paints the flags.
 */
package flags;

import android.graphics.Color;

/**
 * The gradient (top, bottom) behind each product flag, one pair per flag so the flags tell apart.
 */
public final class FlagColors {
    /**
     * Each array is {top, bottom}: index 0 is the start colour and index 1 the end. Color.rgb sets
     * alpha to 0xFF, so every colour is opaque.
     */
    public static final int[] BONUS_BUY = {Color.rgb(0x2E, 0x7D, 0x32), Color.rgb(0x1B, 0x5E, 0x20)};
    public static final int[] THIS_DAY_ONLY = {Color.rgb(0xC6, 0x28, 0x28), Color.rgb(0x8E, 0x00, 0x00)};
    public static final int[] TS_PRESALE = {Color.rgb(0x6A, 0x1B, 0x9A), Color.rgb(0x4A, 0x14, 0x8C)};
    public static final int[] EXTRAS = {Color.rgb(0x00, 0x83, 0x8F), Color.rgb(0x00, 0x60, 0x64)};
    public static final int[] SHOW_STOPPER = {Color.rgb(0xEF, 0x6C, 0x00), Color.rgb(0xBF, 0x36, 0x0C)};
    public static final int[] CLEARANCE = {Color.rgb(0xAD, 0x14, 0x57), Color.rgb(0x88, 0x0E, 0x4F)};
    public static final int[] PRE_SALE = {Color.rgb(0x28, 0x35, 0x93), Color.rgb(0x1A, 0x23, 0x7E)};
    public static final int[] WAITLIST = {Color.rgb(0x54, 0x6E, 0x7A), Color.rgb(0x37, 0x47, 0x4F)};
    public static final int[] DAILY_FIX = {Color.rgb(0x55, 0x8B, 0x2F), Color.rgb(0x33, 0x69, 0x1E)};
    public static final int[] CUSTOMER_PICK = {Color.rgb(0x15, 0x65, 0xC0), Color.rgb(0x0D, 0x47, 0xA1)};
    public static final int[] SPECIAL_EVENT = {Color.rgb(0xF9, 0xA8, 0x25), Color.rgb(0xF5, 0x7F, 0x17)};
    /**
     * A new flag needs its own two-element array in the same order, top first.
     */
    public static final int[] SOLD_OUT = {Color.rgb(0x61, 0x61, 0x61), Color.rgb(0x42, 0x42, 0x42)};

    /**
     * No instances; the class only holds its static fields.
     */
    private FlagColors() {
    }
}
