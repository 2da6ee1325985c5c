/*
 * Pairs a widget type code with its Json payload so a list can pick the matching layout and
 * holder; the constants are the known codes, numbered 0 to 5.
 */
package com.zennetor.android.library.models.widget;

import com.zennetor.android.library.models.homepagerefresh.Json;

public class WidgetTypeModel {
    public static final int SUB_NAV_WIDGET_TYPE = 0;
    public static final int CATEGORY_STORY_WIDGET_TYPE = 1;
    public static final int TODAYS_SPECIAL_WIDGET_TYPE = 2;
    public static final int PRODUCT_COLLECTION_WIDGET_TYPE = 3;
    public static final int PRODUCT_COLLECTION_IMAGE_ONLY_WIDGET_TYPE = 4;
    public static final int ON_AIR_WIDGET_WIDGET_TYPE = 5;


    /**
     * Expected to be one of the constants above; the constructor stores it unchecked.
     */
    public int type;
    public Json data;

    public WidgetTypeModel(int type, Json data) {
        this.type = type;
        this.data = data;
    }
}
