package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Keeps the top of a screen's header clear of the status bar. */
@Composable
fun HeaderContent() = Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
