/*
 * Declares account operations: sign-in, account and profile fetches, password reset and update,
 * email verification, and account creation and deletion. Each method takes a final d_2 parameter
 * named continuation and returns an untyped Object.
 */
package com.zennetor.android.refresh.repository.account;

import com.zennetor.android.refresh.data.model.api.user.CreateAccountRequest;
import com.zennetor.android.refresh.data.model.api.user.SignInRequest;

import th.d_2;

public interface AccountRepository2
{

    Object signIn(SignInRequest signInRequest, d_2 continuation);

    Object fetchAccount(d_2 continuation);

    Object requestPasswordReset(String email, d_2 continuation);

    Object verifyEmail(String token, d_2 continuation);

    Object fetchProfile(d_2 continuation);

    Object createAccount(CreateAccountRequest createAccountRequest, d_2 continuation);

    Object deleteAccount(d_2 continuation);

    Object updatePassword(String token, d_2 continuation);
}
