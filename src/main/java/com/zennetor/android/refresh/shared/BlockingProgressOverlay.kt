/*
 * Covers the screen with a tinted scrim and a centered spinner that takes pointer input, so
 * content behind it cannot be tapped while it shows.
 */
package com.zennetor.android.refresh.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

@Composable
fun BlockingProgressOverlay(
    modifier: Modifier = Modifier,
    progress: Float = 0.15f
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.scrim.copy(alpha = progress))
            .pointerInput(Unit) {
                // Keeps a pointer handler active so touches stop at the overlay
                while (true) {
                    // The loop restarts after each event, so the handler never returns and stays
                    // active for as long as the overlay is composed.
                    awaitPointerEventScope { awaitPointerEvent() }
                }
            }
    ) {
        LoadingIndicator(modifier = Modifier.fillMaxSize())
    }
}
