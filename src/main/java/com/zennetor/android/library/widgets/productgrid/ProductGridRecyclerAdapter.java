/*
 * Declares an empty public class with no fields or methods.
 */
package com.zennetor.android.library.widgets.productgrid;

public class ProductGridRecyclerAdapter {
}
