package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import resources.ColorIds

/**
 * Text field colors built from the current color scheme and the app's color resources.
 */
@Composable
public fun TextFieldDefaults.createTextFieldColors(): TextFieldColors {
    // Focused, unfocused and error containers all read this same resource.
    val tertiary = colorResource(ColorIds.tertiaryContainer)
    val scheme = MaterialTheme.colorScheme
    // Both labels derive from the text color with 0.7f alpha rather than using it directly.
    val labelColor = scheme.onSurface.copy(alpha = 0.7f)
    // Only the colors computed here are set; the others keep their defaults.
    return OutlinedTextFieldDefaults.colors(
        focusedTextColor = scheme.onSurface,
        unfocusedTextColor = scheme.onSurface,
        errorTextColor = scheme.onSurface,
        focusedContainerColor = tertiary,
        unfocusedContainerColor = tertiary,
        errorContainerColor = tertiary,
        errorCursorColor = scheme.onSurface,
        focusedBorderColor = scheme.outline,
        unfocusedBorderColor = scheme.outline,
        errorBorderColor = scheme.outline,
        focusedLabelColor = labelColor,
        unfocusedLabelColor = labelColor,
        errorLabelColor = scheme.error,
    )
}
