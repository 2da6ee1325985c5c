/*
 * Adds spacing around each homepage widget in a RecyclerView, using three pixel sizes read once
 * from dimension resources. Every item gets the same left and right offset. The first item's top
 * and the last item's bottom use a separate first/last value, and every other vertical edge uses
 * the regular offset.
 */
package com.zennetor.android.library.homepage.widgets;

import android.content.Context;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.zennetor.android.R;

public class HomepageWidgetItemDecoration extends RecyclerView.ItemDecoration {
    private int verticalOffset;
    private int verticalOffsetFirstLast;
    private int horizontalOffset;

    public HomepageWidgetItemDecoration(@NonNull Context context) {
        this.verticalOffset = context.getResources().getDimensionPixelSize(R.dimen.homepage_widget_conainter_vertical_margin);
        this.verticalOffsetFirstLast = context.getResources().getDimensionPixelSize(R.dimen.homepage_widget_conainter_vertical_margin_first_last);
        this.horizontalOffset = context.getResources().getDimensionPixelSize(R.dimen.homepage_widget_conainter_horizontal_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The count comes from the layout State rather than the adapter.
        final int totalItems = state.getItemCount();
        int itemPosition = parent.getChildAdapterPosition(view);

        // With no adapter position, the rectangle keeps the zeroed values from the super call.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // First item in the list
        if (itemPosition == 0) {
            // A lone item only matches this branch, so its bottom also gets the first/last
            // offset here.
            outRect.set(horizontalOffset, verticalOffsetFirstLast, horizontalOffset,
                    itemPosition == totalItems - 1 ? verticalOffsetFirstLast : verticalOffset);
        }// Last item in the list
        else if (totalItems > 0 && itemPosition == totalItems - 1){
            // Example: with 3 items, position 2 gets top verticalOffset and bottom
            // verticalOffsetFirstLast, and position 1 gets verticalOffset on both.
            outRect.set(horizontalOffset, verticalOffset, horizontalOffset, verticalOffsetFirstLast);
        } else {
            outRect.set(horizontalOffset, verticalOffset, horizontalOffset, verticalOffset);
        }
    }
}
