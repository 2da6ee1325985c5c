/*
 * Holds a static helper that sets a view's background drawable.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.view.View;

abstract public class ViewUtils {

    public static void setBackground(View v, Drawable drawable) {
        v.setBackground(drawable);
    }

}
