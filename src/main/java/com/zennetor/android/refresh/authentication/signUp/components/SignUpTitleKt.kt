/*
 * Draws a 230dp-tall header for the sign-up screens, with a logo filling the width, a close icon
 * at the top-left and the given title centred over it. Tapping the icon sends LoginEvent.Back
 * through onEvent, so the caller decides what going back does.
 */
package com.zennetor.android.refresh.authentication.signUp.components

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
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.login.LoginEvent

import resources.Drawables

import app.theme.largeStyle

@Composable
internal fun TitleBar(
    titleText: String,
    onEvent: (LoginEvent) -> Unit,
) {
    // Keeps the close icon below the status bar
    val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Box stacks its children in call order, so the image is drawn first and stays behind the icon
    // and the title.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(230.dp),
    ) {
        // FillWidth scales the logo to the box width and keeps its aspect ratio, so its drawn
        // height depends on the drawable's proportions.
        Image(
            painter = painterResource(id = Drawables.logo),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .fillMaxSize(),
        )
        // Because clickable comes before padding, the tap area includes the padding, reaching from
        // the top of the box down through the status-bar inset.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onPrimary,
            modifier = Modifier
                .clickable { onEvent(LoginEvent.Back) }
                .padding(start = 16.dp, top = topPadding),
        )
        Text(
            text = titleText,
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.largeStyle,
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.Center),
        )
    }
}
