/*
 * Shared opaque RGB color ints for homepage and menu backgrounds, dividers and separators, all
 * greys built with Color.rgb.
 */
package com.zennetor.android.library.homepage.widgets;

import android.graphics.Color;

public class ColorConstants {

    public static final int HSN_MENU_LINE_SEP_GREY = Color.rgb(204,204, 204);
    public static final int HSN_MENU_GREY = Color.rgb(245,245, 245);

    public static final int HSN_HEADER_BACKGROUND = Color.rgb(221, 221, 221);
    public static final int HSN_FEATURE_PAGE_BACKGROUND = Color.rgb(231, 231, 231);
    public static final int HSN_CHILD_DIVIDER_BACKGROUND = Color.rgb(230, 230, 230);
    public static final int PAGE_HEADER_LAYOUT_BACKGROUND = Color.rgb(239,239, 239);
    public static final int PAGE_BACKGROUND = Color.rgb(202,202, 202);

    /**
     * Holds the same value as PAGE_BACKGROUND but is its own constant for list dividers.
     */
    public static final int GENERAL_LIST_VIEW_DIVIDER_COLOR = Color.rgb(202,202, 202);
}
