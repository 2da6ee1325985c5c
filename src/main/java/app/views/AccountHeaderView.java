/*
 * Builds a fixed bold heading in code at 20sp, since TextView's float setTextSize uses sp, with
 * equal padding of 15 run through ScreenScaleHelper on every side.
 */
package app.views;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import app.display.ScreenScaleHelper;

/**
 * The heading above the account entries.
 */
public class AccountHeaderView extends TextView {
    public AccountHeaderView(Context context) {
        super(context);
        setText("My Account");
        setTypeface(getTypeface(), Typeface.BOLD);
        setTextSize(20f);
        int padding = ScreenScaleHelper.scaleInt(15);
        setPadding(padding, padding, padding, padding);
    }
}
