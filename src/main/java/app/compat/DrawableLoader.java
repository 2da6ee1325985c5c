/*
 * Static helper that hands drawable loading to ContextCompat, which picks the right platform call
 * for each API level.
 */
package app.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Loads drawables on every API level.
 */
public final class DrawableLoader {
    private DrawableLoader() {
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
