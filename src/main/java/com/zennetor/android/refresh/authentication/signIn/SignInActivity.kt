package com.zennetor.android.refresh.authentication.signIn

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.checkout.VerificationScreen
import app.compose.CustomAlertDialog
import app.signin.state.LoginAction
import app.signin.state.SignInEffect
import app.theme.ContentWrapper
import auth.LoginNavigator
import com.zennetor.android.refresh.authentication.biometric.CredentialManager
import dagger.hilt.android.AndroidEntryPoint
import errors.errorDialogData
import kotlinx.coroutines.flow.onSubscription
import javax.inject.Inject
import resources.FieldKeys

/** The sign-in screen, started by AuthFlowOrchestrator and SignInNavigator; built like SignUpActivity. */
@AndroidEntryPoint
class SignInActivity : Hilt_SignInActivity() {

    @Inject
    lateinit var credentialManager: CredentialManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ContentWrapper.Wrap {
                SignInScreen { onEvent ->
                    LoginNavigator(this, credentialManager, onEvent) { setResult(Activity.RESULT_OK) }
                }
            }
        }
    }
}

/** Wires SignInViewModel's state, dialog and effects to VerificationContent and the navigator. */
@Composable
internal fun SignInScreen(navigator: ((LoginAction) -> Unit) -> LoginNavigator) {
    val viewModel: SignInViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    val dialog by viewModel.dialog.collectAsState()
    val navAction = navigator { viewModel.onEvent(it) }

    BackHandler(enabled = true) { viewModel.onEvent(LoginAction.Back) }
    VerificationScreen.VerificationContent(state = state, onEvent = { viewModel.onEvent(it) })
    dialog?.let {
        CustomAlertDialog(it.exception.errorDialogData(
            apiErrorTitle = stringResource(FieldKeys.signInErrorHeader),
            onDismiss = { viewModel.onEvent(LoginAction.DismissDialog) },
            onRetry = it.retry,
            onCancel = it.cancel,
        ))
    }
    LaunchedEffect(viewModel.effects) {
        // The view model's start action, once its effects are collected: the saved e-mail and the biometric offer.
        viewModel.effects.onSubscription { viewModel.onEvent(LoginAction.InitializeScreen) }.collect { effect ->
            when (effect) {
                SignInEffect.ShowBiometricPrompt -> navAction.loginWithBiometric()
                SignInEffect.NavigateToSignUp -> navAction.openSignUp()
                SignInEffect.SignInSuccess -> navAction.completeAuthorization()
                SignInEffect.NavigateBack -> navAction.finishActivity()
                is SignInEffect.SaveCredentials -> navAction.loginWithCredentials(effect.username, effect.password)
                is SignInEffect.NavigateTo -> navAction.returnCheckoutPath(effect.path)
                is SignInEffect.CallPhone -> navAction.dialPhone(effect.phone)
                // The state already switches to these views.
                SignInEffect.ShowForgotPassword, SignInEffect.ShowOtp -> Unit
            }
        }
    }
}
