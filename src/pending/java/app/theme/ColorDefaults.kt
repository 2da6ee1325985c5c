package app.theme

import androidx.compose.material3.h5_2
import androidx.compose.material3.k5_2
import androidx.compose.material3.p2_2
import androidx.compose.runtime.Composer

import k1.a_2

import resources.ColorIds

import s0.n1_2

/**
 * Text field colors built from the current color scheme and the app's color resources.
 */
public fun k5_2.createTextFieldColors(
    composer: Composer,
    changed: Int,
): h5_2 {
    composer.U(110652813)
    // Focused, unfocused and error containers all read this same resource.
    val tertiary = ColorIds.tertiaryContainer
    val focusedContainerColor = a_2.a(tertiary, composer, 0)
    val unfocusedContainerColor = a_2.a(tertiary, composer, 0)
    val scheme = p2_2.a
    val schemeChanged = p2_2.b
    val focusedTextColor = scheme.a(composer, schemeChanged).H()
    val unfocusedTextColor = scheme.a(composer, schemeChanged).H()
    // Both labels derive from the text color H() through n1_2.k with 0.7f rather than using it
    // directly.
    val focusedLabelColor = n1_2.k(scheme.a(composer, schemeChanged).H(), 0.7f, 0.0f, 0.0f, 0.0f, 14, null)
    val unfocusedLabelColor = n1_2.k(scheme.a(composer, schemeChanged).H(), 0.7f, 0.0f, 0.0f, 0.0f, 14, null)
    val focusedBorderColor = scheme.a(composer, schemeChanged).C()
    val unfocusedBorderColor = scheme.a(composer, schemeChanged).C()
    val errorLabelColor = scheme.a(composer, schemeChanged).a0()
    val errorContainerColor = a_2.a(tertiary, composer, 0)
    val errorBorderColor = scheme.a(composer, schemeChanged).C()
    val errorCursorColor = scheme.a(composer, schemeChanged).H()
    // Only the colors computed above are set. Every 0L slot passes zero. The changed bits move up
    // by 9, so changed = 5 gives 0xA00.
    val colors: h5_2 = h(
        focusedTextColor, unfocusedTextColor, 0L, scheme.a(composer, schemeChanged).H(), focusedContainerColor,
        unfocusedContainerColor, 0L, errorContainerColor, 0L, errorCursorColor, null, focusedBorderColor,
        unfocusedBorderColor, 0L, errorBorderColor, 0L, 0L, 0L, 0L, 0L,
        0L, 0L, 0L, focusedLabelColor, unfocusedLabelColor, 0L, errorLabelColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, composer, 0, 0, 0,
        0, changed shl 9 and 0x1c00, 2055185732, 4095,
    )
    composer.K()
    return colors
}
