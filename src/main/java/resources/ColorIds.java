/*
 * Static aliases for the app's color resource ids from the generated R class. Each field name
 * equals its resource name, so a color is found here under the same name it has in the resources.
 * The private constructor prevents instances.
 */
package resources;

import com.zennetor.android.R;

/** The app's color resources under the names that the code reads. */
public final class ColorIds {
    /**
     * These are resource ids, not color values. Resolve one through a context, e.g.
     * ContextCompat.getColor(context, ColorIds.primary).
     */
    public static final int background = R.color.background;
    public static final int divider = R.color.divider;
    public static final int error = R.color.error;
    public static final int onBackground = R.color.onBackground;
    public static final int onError = R.color.onError;
    public static final int onPrimary = R.color.onPrimary;
    public static final int onSecondary = R.color.onSecondary;
    public static final int onSecondaryContainer = R.color.onSecondaryContainer;
    public static final int onSurface = R.color.onSurface;
    public static final int onSurfaceVariant = R.color.onSurfaceVariant;
    public static final int onTertiary = R.color.onTertiary;
    public static final int onTertiaryContainer = R.color.onTertiaryContainer;
    public static final int outline = R.color.outline;
    public static final int primary = R.color.primary;
    public static final int scrim = R.color.scrim;
    public static final int secondary = R.color.secondary;
    public static final int secondaryContainer = R.color.secondaryContainer;
    public static final int surface = R.color.surface;
    public static final int surfaceVariant = R.color.surfaceVariant;
    public static final int tertiary = R.color.tertiary;
    public static final int tertiaryContainer = R.color.tertiaryContainer;

    private ColorIds() {
    }
}
