/*
 * Wraps composable content in a Material theme whose light color scheme is read from the app's
 * color resources and whose typography is the shared display set, so the code inside draws its
 * colors and text styles from these values.
 */
package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import resources.ColorIds

/**
 * A wrapper around Composable content that
 * applies common theming and styling: the app's color scheme and typography.
 */
object ContentWrapper {
    /**
     * Content called inside Wrap sees this scheme through MaterialTheme.colorScheme, which
     * createTextFieldColors reads for its text, border and label colors.
     */
    @Composable
    fun Wrap(content: @Composable () -> Unit) {
        // The color scheme is rebuilt from resources each time Wrap composes, while display is a
        // top-level value created once and reused.
        MaterialTheme(colorScheme = createColorScheme(), typography = display, content = content)
    }
}

/**
 * Colors not read from resources keep the Material defaults.
 */
@Composable
private fun createColorScheme(): ColorScheme = lightColorScheme(
    primary = colorResource(ColorIds.primary),
    onPrimary = colorResource(ColorIds.onPrimary),
    secondary = colorResource(ColorIds.secondary),
    onSecondary = colorResource(ColorIds.onSecondary),
    secondaryContainer = colorResource(ColorIds.secondaryContainer),
    onSecondaryContainer = colorResource(ColorIds.onSecondaryContainer),
    tertiary = colorResource(ColorIds.tertiary),
    onTertiary = colorResource(ColorIds.onTertiary),
    onTertiaryContainer = colorResource(ColorIds.onTertiaryContainer),
    background = colorResource(ColorIds.background),
    onBackground = colorResource(ColorIds.onBackground),
    surface = colorResource(ColorIds.surface),
    onSurface = colorResource(ColorIds.onSurface),
    surfaceVariant = colorResource(ColorIds.surfaceVariant),
    onSurfaceVariant = colorResource(ColorIds.onSurfaceVariant),
    error = colorResource(ColorIds.error),
    onError = colorResource(ColorIds.onError),
    outline = colorResource(ColorIds.outline),
    scrim = colorResource(ColorIds.scrim),
)
