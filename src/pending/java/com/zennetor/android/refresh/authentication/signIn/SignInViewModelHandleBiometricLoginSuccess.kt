/*
 * Builds a sign-in request from credentials the biometric prompt unlocked, clears the password
 * held in the credentials object once it is copied into a String, then turns on progress and signs
 * in.
 */
package com.zennetor.android.refresh.authentication.signIn

import com.zennetor.android.refresh.authentication.biometric.CredentialManager
import com.zennetor.android.refresh.data.model.api.user.SignInRequest

suspend fun SignInViewModel.handleBiometricLoginSuccess(credentials: CredentialManager.UserCredentials) {
    val signInRequest =
        SignInRequest(credentials.username, String(credentials.password), false, null)
    credentials.clearPassword()
    setProgress(true)
    performSignIn(signInRequest = signInRequest)
}
