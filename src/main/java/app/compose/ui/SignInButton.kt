/*
 * Shows one centered, tappable line built from a prompt string and an underlined action string,
 * both read from resources, and calls onSignInClick when the row is tapped.
 */
package app.compose.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import resources.FieldKeys

@Composable
fun SignInButton(
    modifier: Modifier = Modifier,
    onSignInClick: () -> Unit,
) {
    // The two strings are joined with no separator, so any space between them has to be in the
    // resource text.
    val raw = stringResource(FieldKeys.signInPrompt)
    val accent = stringResource(FieldKeys.signInAction)
    // Plain prompt text followed by the highlighted sign-in part
    val annotated = buildAnnotatedString {
        append(raw)
        // Only the action text gets the underline span.
        withStyle(
            SpanStyle(
                color = MaterialTheme.colorScheme.onSurface,
                textDecoration = TextDecoration.Underline
            )
        ) { append(accent) }
    }
    // Padding is applied before clickable, so the 24dp vertical margin lies outside the tappable
    // area.
    Row(
        modifier = modifier.padding(vertical = 24.dp)
            .clickable(onClick = { onSignInClick() })
    ) {
        // Weight 1 stretches the text across the row, so TextAlign.Center centers it over the
        // row's width.
        Text(
            modifier = Modifier.weight(1F), text = annotated,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
