/*
 * Shows a titled screen that hosts a WebView for one URL, with overlays for loading and for
 * errors. The three saveable states are created here and handed to both WebView clients, which
 * update them from navigation callbacks. The screen reads the same states to decide which overlay
 * covers the page. The WebView is built once and kept in a reference so Retry can reload it. A
 * changed url triggers a fresh load on recomposition.
 */
package com.zennetor.android.refresh.authentication.signUp

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebPageScreen(
    title: String,
    url: String,
    onBack: () -> Unit
) {
    // rememberSaveable keeps these values across configuration changes. The MutableState objects
    // themselves go to both clients, so the clients and the delegated vars below read and write
    // the very same state.
    val isLoadingState = rememberSaveable { mutableStateOf(true) }
    var isLoading by isLoadingState
    val errorMessageState = rememberSaveable { mutableStateOf<String?>(null) }
    var errorMessage by errorMessageState
    val contentVisibleState = rememberSaveable { mutableStateOf(false) }
    var contentVisible by contentVisibleState
    // Uses plain remember because a WebView cannot be saved, so this stays null until the factory
    // below has run.
    val webViewRef = remember { mutableStateOf<WebView?>(null) }
    val context = LocalContext.current

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = title,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                }
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // The factory builds and configures the WebView once, and update runs after it and
            // again on recomposition, comparing the view's current address with url.
            AndroidView(
                factory = { ctx: Context ->
                    WebView(ctx).apply {
                        setBackgroundColor(Color.White.toArgb())
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true

                        // Stored before any load starts so the Retry button can reach this
                        // instance.
                        webViewRef.value = this

                        // Both clients get the same three states, but their constructors take them
                        // in different orders, so the arguments must be matched per client.
                        webViewClient = LoadStateWebViewClient(
                            isLoadingState,
                            contentVisibleState,
                            errorMessageState
                        )
                        webChromeClient = ProgressWebChromeClient(
                            errorMessageState,
                            contentVisibleState,
                            isLoadingState
                        )
                        // This is the first load, and later url changes go through update instead.
                        loadUrl(url)
                    }
                },
                modifier = Modifier
                    .fillMaxSize(),
                update = { webView ->
                    if (webView.url != url) {
                        // For example, when url changes from one page to another, the flags return
                        // to loading with no error before the new load begins, so the previous
                        // page's overlays don't carry over.
                        isLoading = true
                        contentVisible = false
                        errorMessage = null
                        webView.loadUrl(url)
                    }
                }
            )

            // Loading overlay until the page content becomes visible
            if (isLoading && !contentVisible) {
                // Painted over the WebView in the surface color so a half-loaded page isn't seen,
                // and removed as soon as content becomes visible or loading ends.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.surface),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            // Error overlay with retry and open-in-browser actions
            errorMessage?.let { message ->
                if (!contentVisible) {
                    // Shown only while an error is set and content is hidden; since
                    // onPageCommitVisible clears the error, a later successful paint removes this
                    // overlay.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.surface),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = message,
                                color = MaterialTheme.colorScheme.onSurface
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center
                            ) {
                                // Clears the error before reloading so the chrome client, which
                                // ignores progress while an error is set, resumes updating the
                                // loader. Does nothing if the WebView reference is still null.
                                FilledTonalButton(
                                    onClick = {
                                        errorMessage = null
                                        isLoading = true
                                        contentVisible = false
                                        webViewRef.value?.reload()
                                    }
                                ) {
                                    Text(text = "Retry")
                                }
                                Spacer(modifier = Modifier.width(12.dp))
                                FilledTonalButton(
                                    onClick = {
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                        context.startActivity(intent)
                                    }
                                ) {
                                    Text(text = "Open in browser")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
