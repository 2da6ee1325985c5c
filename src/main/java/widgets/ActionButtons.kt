package widgets

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.FieldKeys

/** Two text buttons side by side: the terms, then the privacy policy. */
@Composable
fun ActionButtons(modifier: Modifier = Modifier, firstButtonAction: () -> Unit, secondButtonAction: () -> Unit) {
    Row(modifier = modifier) {
        TextButton(onClick = firstButtonAction) { Text(stringResource(FieldKeys.termsOfUse)) }
        TextButton(onClick = secondButtonAction) { Text(stringResource(FieldKeys.privacyPolicy)) }
    }
}
