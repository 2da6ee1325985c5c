package com.zennetor.android.refresh.shared

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A full-width line, 1dp in the theme's outline colour unless told otherwise. (DividerComponents
 * holds the same component as compiled Compose output.)
 */
@Composable
fun Divider(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp,
    color: Color = MaterialTheme.colorScheme.outline,
) {
    HorizontalDivider(modifier = modifier, thickness = thickness, color = color)
}
