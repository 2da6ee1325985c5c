/*
 * Shows a full-width row with a checkbox and its label. The checked mark comes from the passed
 * state, and every toggle is handed to the caller.
 */
package app.compose.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.form.CheckBoxFieldDataState

@Composable
fun LabeledCheckbox(
    state: CheckBoxFieldDataState,
    label: String,
    onCheckedChange: (Boolean) -> Unit
) {
    // Only the checkbox reacts to taps, because neither the row nor the label has a click handler.
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Nothing here writes state.value, so the box changes only when the caller's
        // onCheckedChange updates that state. The two positional colors are the checked and
        // unchecked colors.
        Checkbox(
            checked = state.value,
            onCheckedChange = { onCheckedChange(it) },
            colors = CheckboxDefaults.colors(
                MaterialTheme.colorScheme.primary,
                MaterialTheme.colorScheme.onSurface
            ),
        )
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
