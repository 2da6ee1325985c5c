package com.zennetor.android.library.helpers;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text view whose size is given in pixels and that shrinks its text, down to half that
 * size, until it fits its width.
 */
public class AutoResizeTextviewHlpr extends TextView {
    private float maxSize;

    public AutoResizeTextviewHlpr(Context context) {
        super(context);
        maxSize = getTextSize();
    }

    /** The size is in pixels. */
    @Override
    public void setTextSize(float size) {
        maxSize = size;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0) {
            float size = maxSize;
            getPaint().setTextSize(size);
            while (size > maxSize / 2 && getPaint().measureText(getText().toString()) > available) {
                size -= 1f;
                getPaint().setTextSize(size);
            }
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
