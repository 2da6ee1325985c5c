package app.theme

import androidx.compose.material3.r0_2
import androidx.compose.material3.u0_2
import androidx.compose.material3.u2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.y2_2

import k1.a_2

import resources.ColorIds

/**
 * A wrapper around Composable content that
 * applies common theming and styling: the app's color scheme and typography.
 */
public fun Wrap(content: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
    val restartComposer = composer.p(781967797)
    // When bits 0xe of changed are all zero, content's bits are derived here. For example, changed
    // = 0 with l(content) false gives dirty = 2.
    val dirty = if ((changed and 0xe) == 0) {
        (if (restartComposer.l(content)) 4 else 2) or changed
    } else {
        changed
    }
    // Skip when nothing changed and the composer allows skipping.
    if ((dirty and 0xb) == 2 && restartComposer.s()) {
        restartComposer.z()
    } else {
        // content's bits move up by 9 and are combined with 0x180. For example, dirty = 4 gives
        // 0x800 or 0x180, which is 0x980.
        u2_2.g(
            createColorScheme(restartComposer, 0),
            null,
            display,
            content,
            restartComposer,
            dirty shl 9 and 0x1c00 or 0x180,
            2,
        )
    }
    // The restart lambda is registered only when x() returns a scope. It passes the original
    // changed, not dirty.
    val scope = restartComposer.x()
    if (scope != null) {
        scope.updateScope { nextComposer, force -> restart(content, changed, nextComposer, force) }
    }
}

private fun restart(content: (Composer, Int) -> Unit, changed: Int, composer: Composer, force: Int) {
    // Bit 0 is forced on, so changed = 4 becomes 5 before y2_2.a, and the skip test above fails.
    Wrap(content, composer, y2_2.a(changed or 1))
}

/**
 * Colors not read from resources here are passed as 0L.
 */
private fun createColorScheme(composer: Composer, changed: Int): r0_2 {
    composer.U(-129073689)
    val primary = a_2.a(ColorIds.primary, composer, 0)
    val onPrimary = a_2.a(ColorIds.onPrimary, composer, 0)
    val secondary = a_2.a(ColorIds.secondary, composer, 0)
    val onSecondary = a_2.a(ColorIds.onSecondary, composer, 0)
    val tertiary = a_2.a(ColorIds.tertiary, composer, 0)
    val onTertiary = a_2.a(ColorIds.onTertiary, composer, 0)
    val background = a_2.a(ColorIds.background, composer, 0)
    val onBackground = a_2.a(ColorIds.onBackground, composer, 0)
    val surface = a_2.a(ColorIds.surface, composer, 0)
    val onSurface = a_2.a(ColorIds.onSurface, composer, 0)
    val onSurfaceVariant = a_2.a(ColorIds.onSurfaceVariant, composer, 0)
    val secondaryContainer = a_2.a(ColorIds.secondaryContainer, composer, 0)
    val onSecondaryContainer = a_2.a(ColorIds.onSecondaryContainer, composer, 0)
    val onTertiaryContainer = a_2.a(ColorIds.onTertiaryContainer, composer, 0)
    val error = a_2.a(ColorIds.error, composer, 0)
    val onError = a_2.a(ColorIds.onError, composer, 0)
    val outline = a_2.a(ColorIds.outline, composer, 0)
    val colorScheme = u0_2.l(
        primary, onPrimary, 0L, 0L, 0L, secondary, onSecondary, secondaryContainer, onSecondaryContainer,
        tertiary, onTertiary, 0L, onTertiaryContainer, background, onBackground, surface, onSurface,
        a_2.a(ColorIds.surfaceVariant, composer, 0), onSurfaceVariant, 0L, 0L, 0L, error, onError, 0L, 0L,
        outline, 0L, a_2.a(ColorIds.scrim, composer, 0), 0L,
        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -348649444, 65535, null,
    )
    composer.K()
    return colorScheme
}
