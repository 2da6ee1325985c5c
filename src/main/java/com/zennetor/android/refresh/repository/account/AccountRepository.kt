package com.zennetor.android.refresh.repository.account

import com.zennetor.android.refresh.data.model.api.user.CreateAccountRequest
import com.zennetor.android.refresh.data.model.api.user.PreSignInResponse
import com.zennetor.android.refresh.data.model.api.user.SignInRequest
import com.zennetor.android.refresh.data.model.api.user.SignInResponse
import com.zennetor.android.refresh.data.model.api.user.SignUpResponse
import com.zennetor.android.refresh.data.model.storage.User

/**
 * The customer's account on the site: sign-in and its steps, sign-up, status and sign-out.
 * (AccountRepository2.java is a Java view of an older form of these suspending calls.)
 */
interface AccountRepository {
    suspend fun signIn(request: SignInRequest): SignInResponse

    suspend fun preSignIn(): PreSignInResponse

    suspend fun forgotPassword(email: String): Boolean

    suspend fun resendOtp(email: String): String

    suspend fun logout()

    suspend fun createAccount(request: CreateAccountRequest): SignUpResponse

    suspend fun accountStatus(): User?

    suspend fun getOneTimeCode(email: String): String
}
