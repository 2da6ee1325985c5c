package helpers;

import android.content.Context;

import androidx.core.content.ContextCompat;

import resources.ColorIds;

/**
 * Colours of the app's theme for views built in code.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    public static int getDividerColor(Context context) {
        return ContextCompat.getColor(context, ColorIds.divider);
    }
}
