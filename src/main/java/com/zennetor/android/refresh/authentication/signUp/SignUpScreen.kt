/*
 * Connects the sign-up UI to its Hilt view model. State and error flows are collected for
 * rendering, and content and back-button events are forwarded as LoginEvents. One-shot
 * LoginEffects become SignInNavigator calls. An error shows a dialog: dismissing it goes back
 * through the view model, while retry and cancel come from the error value.
 */
package com.zennetor.android.refresh.authentication.signUp

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose.CustomAlertDialog
import auth.SignInNavigator
import com.zennetor.android.refresh.authentication.signUp.components.SignUpContent
import app.login.LoginEffect
import app.login.LoginEvent
import errors.errorDialogData
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resources.FieldKeys
import androidx.compose.ui.res.stringResource

@Composable
fun SignUpScreen(navAction: SignInNavigator) {
    // Obtain the Hilt ViewModel
    val viewModel: SignUpViewModel = hiltViewModel()

    // Collect UI state
    val uiState by viewModel.uiState.collectAsState()
    // A null error means no dialog. Any non-null value keeps the dialog shown across
    // recompositions until the view model changes it.
    val error by viewModel.errorState.collectAsState()

    // Handle system back button
    BackHandler(enabled = true) {
        // The back press is always intercepted and sent as an event, so the view model decides
        // which effect follows.
        viewModel.onEvent(LoginEvent.Back)
    }

    // Call the actual content composable
    SignUpContent(
        state = uiState,
        onEvent = { event -> viewModel.onEvent(event) }
    )

    // Show dialog if there's an error
    error?.let {
        CustomAlertDialog(it.exception.errorDialogData(
            apiErrorTitle = stringResource(
                FieldKeys.signUpErrorHeader
            ),
            onDismiss = { viewModel.onEvent(LoginEvent.DismissDialog) },
            onRetry = it.retry,
            onCancel = it.cancel,
        )
        )
    }

    // Collect side effects (navigation, openWebLink etc.)
    LaunchedEffect(viewModel.events) {
        // The collector restarts only if the events flow instance changes, and it is cancelled
        // when the screen leaves composition.
        viewModel.events.onEach { effect ->
            when (effect) {
                is LoginEffect.AuthorizedSuccessful ->
                    navAction.completeAuthorization()
                is LoginEffect.Back -> navAction.finishWithOptionalSignIn()
                is LoginEffect.Dismissed -> navAction.openSignIn()
                is LoginEffect.OpenWebLink ->
                    navAction.openTermsPrivacy(effect.title, effect.url)
                is LoginEffect.RequestBiometricSave -> navAction.loginWithCredentials(effect.username, effect.password)
            }
        }.launchIn(this)
    }
}
