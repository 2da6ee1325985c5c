package com.zennetor.android.refresh.shared

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * A thin full-width line in the theme's outline colour.
 */
@Composable
fun Divider() {
    HorizontalDivider(color = MaterialTheme.colorScheme.outline)
}
