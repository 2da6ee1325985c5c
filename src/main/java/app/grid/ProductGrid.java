/*
 * Lays views out on a unit grid instead of in a flow. setCells adds one child per patch, in order,
 * and each measure pass reruns place() to turn the patches' widths and heights into grid boxes in
 * places. onMeasure sizes each child to its box less childPadding on each side, and onLayout then
 * reads the same places list, so it relies on the measure pass before it.
 */
package app.grid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zennetor.android.library.models.pagelayout.PageLayoutPatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the cells of a page layout on a grid gridWidth units wide, each unit unitSize pixels
 * square. Cells keep their order: each goes to the highest free place where it fits, leftmost
 * first.
 */
public class ProductGrid extends ViewGroup {
    private final int gridWidth;
    private final int unitSize;
    /**
     * patches and places run in step with the children: index i of each describes child i.
     */
    private final List<PageLayoutPatch> patches = new ArrayList<>();
    private final List<int[]> places = new ArrayList<>();
    private int childPadding;

    public ProductGrid(Activity activity, boolean fillWidth, int gridWidth, int screenWidth, int itemHeight,
                       int unitSize, int sideMargin) {
        super(activity);
        this.gridWidth = gridWidth;
        this.unitSize = unitSize;
    }

    public void setChildPadding(int padding) {
        childPadding = padding;
    }

    public void setCells(List<PageLayoutPatch> cells) {
        removeAllViews();
        patches.clear();
        for (PageLayoutPatch patch : cells) {
            patches.add(patch);
            // A patch with no view gets a blank View, so the child count still matches the patch
            // list.
            addView(patch.getView() != null ? patch.getView() : new View(getContext()));
        }
        requestLayout();
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    /** Places every cell in grid units: {column, row, width, height}, and returns the rows used. */
    private int place() {
        places.clear();
        // skyline[c] is the first free row of column c; a grid width below 1 is treated as 1.
        int[] skyline = new int[Math.max(gridWidth, 1)];
        int rows = 0;
        for (PageLayoutPatch patch : patches) {
            int w = Math.max(1, Math.min(patch.getWidth(), skyline.length));
            int h = Math.max(1, patch.getHeight());
            int bestX = 0;
            int bestY = Integer.MAX_VALUE;
            // Example on a 4-wide grid: a 2x2 cell goes to {0,0} and leaves skyline [2,2,0,0]. A
            // 1x1 then finds row 2 at x=0 and x=1 but row 0 at x=2, so it lands at {2,0}. A 3x1
            // then sees row 2 at both x=0 and x=1, and the strict less-than keeps x=0. A cell sits
            // on the tallest column it spans, so gaps under it stay empty.
            for (int x = 0; x + w <= skyline.length; x++) {
                int y = 0;
                for (int i = x; i < x + w; i++) {
                    y = Math.max(y, skyline[i]);
                }
                if (y < bestY) {
                    bestY = y;
                    bestX = x;
                }
            }
            for (int i = bestX; i < bestX + w; i++) {
                skyline[i] = bestY + h;
            }
            places.add(new int[] {bestX, bestY, w, h});
            rows = Math.max(rows, bestY + h);
        }
        return rows;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = place();
        for (int i = 0; i < getChildCount(); i++) {
            int[] p = places.get(i);
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, p[2] * unitSize - 2 * childPadding), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, p[3] * unitSize - 2 * childPadding), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(gridWidth * unitSize + getPaddingLeft() + getPaddingRight(),
                rows * unitSize + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int[] p = places.get(i);
            int left = getPaddingLeft() + p[0] * unitSize + childPadding;
            int top = getPaddingTop() + p[1] * unitSize + childPadding;
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
