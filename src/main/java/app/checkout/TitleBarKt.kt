/*
 * Renders a header 230dp tall: a logo filling the box, a back arrow at the start edge and a
 * centered title drawn over it. The composable keeps no state of its own. Tapping the arrow only
 * sends LoginAction.Back through the caller's onEvent callback, leaving navigation to that
 * handler. The status-bar top inset is read during composition and applied only to the arrow, so
 * the logo and title ignore it.
 */
package app.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zennetor.android.R
import app.signin.state.LoginAction
import app.theme.largeStyle

@Composable
internal fun TitleBar(
    titleText: String,
    onEvent: (LoginAction) -> Unit,
) {
    // Keeps the back button below the status bar
    val statusBarPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // CenterStart is the default placement for children without their own align, so the arrow sits
    // at the start edge, vertically centered, while the title overrides it with Alignment.Center.
    Box(
        contentAlignment = Alignment.CenterStart,
        modifier =
            Modifier
                .fillMaxWidth()
                .height(230.dp),
    ) {
        // Declared first so the arrow and title draw on top of it; Fit scales the logo inside the
        // box keeping its aspect ratio, which may leave empty bands.
        Image(
            painter = painterResource(R.drawable.logo_blue),
            contentDescription = "Acme Logo with blue background",
            contentScale = ContentScale.Fit,
            modifier = Modifier.fillMaxSize(),
        )
        val backButtonPadding = 16.dp
        // clickable comes before padding, so the touch area also covers the start and status-bar
        // padding, not just the glyph.
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "back button",
            tint = MaterialTheme.colorScheme.primary,
            modifier =
                Modifier
                    .clickable(onClick = { onBackClicked(onEvent) })
                    .padding(start = backButtonPadding, top = statusBarPadding),
        )
        val titlePadding = 16.dp
        // Centered through its own align, with 16dp of padding on every side.
        Text(
            text = titleText,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.largeStyle,
            modifier =
                Modifier
                    .padding(titlePadding)
                    .align(Alignment.Center),
        )
    }
}

/**
 * Kept apart from the lambda so the click only forwards a fixed action.
 */
private fun onBackClicked(onEvent: (LoginAction) -> Unit) {
    onEvent(LoginAction.Back)
}
