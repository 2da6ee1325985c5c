/*
 * Three row kinds of a grid filter list, with no string lookup.
 */
package com.zennetor.android.library.enumerator;

public enum GridFilterListItemType {
    Sort, Spacer, Filter
}
