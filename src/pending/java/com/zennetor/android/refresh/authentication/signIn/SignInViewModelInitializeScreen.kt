package com.zennetor.android.refresh.authentication.signIn

import app.signin.state.SignInState
import com.zennetor.android.refresh.data.model.api.user.PreSignInResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Starts two sibling coroutines, so the form can show without waiting for the network calls; the
 * parent Job is returned.
 */
fun SignInViewModel.initializeScreen(scope: CoroutineScope) = scope.launch {
    launch {
        // Its result is unused; preSignIn starts only after it returns.
        accountRepository.accountStatus()
        val preSignInResponse: PreSignInResponse = accountRepository.preSignIn()

        uiState.update {
            // Only the default state takes the captcha flag; any other state passes through
            // unchanged.
            when (it) {
                is SignInState.DefaultState -> it.copy(isShowCaptcha = preSignInResponse.showCaptcha)

                else -> it
            }
        }
    }

    launch {
        showSignInForm()
    }
}
