/*
 * Provides a TextView with the medium typeface whose setTextSize always applies sp units and,
 * unless fixedSize is true, scales the size by scaleFactor through ScreenScaleHelper. Constructors
 * that don't take a scale factor keep 1.
 */
package com.zennetor.android.library.widgets.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.tracking2.Typefaces;

import app.display.ScreenScaleHelper;

public class SansTextView extends TextView {
    private boolean fixedSize = false;
    private float scaleFactor = 1;

    public SansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typefaces.getMediumTypeface(context));
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public SansTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Typefaces.getMediumTypeface(context));
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public SansTextView(Context context, boolean fixedSize) {
        super(context);
        setTypeface(Typefaces.getMediumTypeface(context));
        setEllipsize(TextUtils.TruncateAt.END);
        this.fixedSize = fixedSize;
    }

    @Override
    public void setTextSize(float size) {
        // The cast truncates toward zero, so 10.7 becomes 10 before any scaling.
        int scaledSize = (int) size;
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                !fixedSize ? ScreenScaleHelper.scaleFontSize(scaledSize, scaleFactor) : scaledSize);
    }

    /**
     * This constructor sets no ellipsize, so long text here is not cut with an ending ellipsis.
     */
    public SansTextView(Context context, boolean fixedSize, float scaleFactor) {
        super(context);
        setTypeface(Typefaces.getMediumTypeface(context));
        this.fixedSize = fixedSize;
        this.scaleFactor = scaleFactor;
    }
}
