/*
 * Draws a 32 dp circular spinner in the theme's primary color, centered within the area the
 * caller's modifier gives the box.
 */
package com.zennetor.android.refresh.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LoadingIndicator(modifier: Modifier) {
    // Size comes only from the caller; BlockingProgressOverlay passes fillMaxSize to center it on
    // screen.
    Box(modifier = modifier) {
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .size(32.dp),
            color = MaterialTheme.colorScheme.primary,
        )
    }
}
