/*
 * Static int aliases whose names read like spacing sizes. Every field, textColor included, takes
 * its id from R.color, so each value is a color resource id and resolves through color lookups.
 */
package resources;

import com.zennetor.android.R;

/** The app's color resources under the names that the code reads. */
public final class DimenIds {
    public static final int largeSpacing = R.color.largeSpacing;
    public static final int mediumSpacing = R.color.mediumSpacing;
    public static final int smallSpacing = R.color.smallSpacing;
    public static final int spacingGutter = R.color.spacingGutter;
    public static final int spacingInset = R.color.spacingInset;
    public static final int spacingMargin = R.color.spacingMargin;
    public static final int spacingPadding = R.color.spacingPadding;
    public static final int textColor = R.color.textColor;
    public static final int tinySpacing = R.color.tinySpacing;
    public static final int xLargeSpacing = R.color.xLargeSpacing;
    public static final int xSmallSpacing = R.color.xSmallSpacing;

    private DimenIds() {
    }
}
