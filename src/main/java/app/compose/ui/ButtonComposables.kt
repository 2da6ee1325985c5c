/*
 * Draws a full-width, square-cornered Material 3 button with a 1 dp border, and shows its label in
 * upper case using the theme's largeStyle text. Callers can change the container, border and
 * content colours. When the button is disabled, the container keeps its colour at half alpha and
 * the text takes the scheme's outline colour.
 */
package app.compose.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.largeStyle

@Composable
fun LabeledButton(
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Color = MaterialTheme.colorScheme.primary,
    onClick: () -> Unit = {},
    borderColor: Color = MaterialTheme.colorScheme.primary,
    contentColor: Color = MaterialTheme.colorScheme.onPrimary,
) = Button(
    modifier = modifier.fillMaxWidth(),
    onClick = { onClick() },
    enabled = enabled,
    contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
    shape = RectangleShape,
    colors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = containerColor.copy(alpha = 0.5f),
        disabledContentColor = MaterialTheme.colorScheme.outline,
    ),
    border = BorderStroke(
        width = 1.dp,
        color = borderColor,
    ),
) {
    // The label is upper-cased here, so callers can pass it in any case; for example "save" is
    // shown as "SAVE".
    Text(
        text = label.uppercase(),
        style = MaterialTheme.typography.largeStyle,
    )
}
