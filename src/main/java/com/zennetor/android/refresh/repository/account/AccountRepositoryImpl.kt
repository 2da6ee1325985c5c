/*
 * Runs account network calls on the injected IO dispatcher and keeps the locally stored user in
 * step with the server session. Each method reads fresh default headers from HttpHeaderInterceptor
 * before it calls ApiService. accountStatus converts the server's session reply through
 * AccountStatusConverter and saves it in AccountPreferences, and signIn reuses it after a
 * successful sign-in. Logout and a not-authorized status clear those preferences instead.
 */
package com.zennetor.android.refresh.repository.account

import api.ApiService
import converter.AccountStatusConverter
import com.zennetor.android.refresh.data.di.interceptors.HttpHeaderInterceptor
import com.zennetor.android.refresh.data.model.api.user.CreateAccountRequest
import com.zennetor.android.refresh.data.model.api.user.PreSignInResponse
import com.zennetor.android.refresh.data.model.api.user.SignInRequest
import com.zennetor.android.refresh.data.model.api.user.SignInResponse
import com.zennetor.android.refresh.data.model.api.user.SignUpResponse
import com.zennetor.android.refresh.data.model.storage.User
import com.zennetor.android.refresh.data.model.storage.UserSessionStatus
import com.zennetor.android.refresh.repository.cookies.CookieRepository
import com.zennetor.android.refresh.storage.account.AccountPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Account repository implementation
 */
internal class AccountRepositoryImpl(
    private val apiService: ApiService,
    private val ioDispatcher: CoroutineDispatcher,
    private val cookiesRepository: CookieRepository,
    private val accountPreferences: AccountPreferences,
    private val accountStatusConverter: AccountStatusConverter
) : AccountRepository {

    override suspend fun signIn(request: SignInRequest): SignInResponse =
        withContext(ioDispatcher) {

            val headers = HttpHeaderInterceptor.getDefaultHeaders()

            apiService.signIn(
                    email = request.email,
                    password = request.password,
                    emailcode = request.emailcode,
                    captchaToken = request.captchaToken,
                    headers = headers
                )
                .also {
                    // refresh the stored account after a successful sign-in
                    if(it.success){
                        // The User returned here is discarded, and the caller still receives the
                        // raw sign-in response. A failure inside this refresh propagates out of
                        // signIn even though the sign-in itself succeeded.
                        accountStatus()
                    }
                }
        }

    override suspend fun preSignIn(): PreSignInResponse =
        withContext(ioDispatcher) {
            val headers = HttpHeaderInterceptor.getDefaultHeaders()

            apiService.preSignIn(headers)
        }

    /**
     * Returns true whenever both calls finish without throwing, whatever the server answered.
     */
    override suspend fun forgotPassword(email: String): Boolean {
        withContext(ioDispatcher) {
            val headers = HttpHeaderInterceptor.getDefaultHeaders()

            apiService.forgotPassword(email, headers)
                .also { response ->
                    if (response.success && response.redirectToEmail) {
                        // The reset email is only requested when the first reply reports both
                        // success and redirectToEmail. The returned email address is evaluated but
                        // not used.
                        apiService.sendResetEmail(email)
                            .takeIf { it.success }
                            ?.let { it.emailAddress }
                    }
                }
        }
        return true
    }

    /**
     * The success flag is read but ignored, so the string "true" is returned for any reply that
     * does not throw.
     */
    override suspend fun resendOtp(email: String): String {
        withContext(ioDispatcher) {
            val headers = HttpHeaderInterceptor.getDefaultHeaders()
            apiService.resendOtp(email, headers).success

        }
        return "true"
    }

    override suspend fun logout() {

        withContext(ioDispatcher) {

            // Cookies and stored preferences are cleared before the headers are read, so the
            // header and status calls below run after the local session is gone.
            cookiesRepository.clearCookies()

            accountPreferences.clear()

            val headers = HttpHeaderInterceptor.getDefaultHeaders()

            apiService.setDefaultHeaders(headers)

            // The status reply is discarded. It goes straight to ApiService rather than through
            // accountStatus(), so nothing is saved again.
            apiService.accountStatus(HttpHeaderInterceptor.getDefaultHeaders())
        }
    }


    override suspend fun createAccount(request:CreateAccountRequest): SignUpResponse =
        withContext(ioDispatcher) {

            val headers = HttpHeaderInterceptor.getDefaultHeaders()

            // Email and password are each passed twice with the same value, so the paired fields
            // always match.
            apiService.createAccount(
                    request.firstName,
                    request.lastName,
                    request.emailAddress,
                    request.emailAddress,
                    request.password,
                    request.password,
                    request.signupForEmail,
                    request.signupForTsEmail,
                    request.accountType,
                    request.captchaToken,
                    headers
                )
        }

    override suspend fun accountStatus(): User? =
        withContext(ioDispatcher) {

            val headers = HttpHeaderInterceptor.getDefaultHeaders()

            apiService.accountStatus(headers).let {

                // Only the exact NotAuthorized alias counts as signed out. Any other state,
                // including an unrecognised one, is converted and saved.
                if (it.userSessionState != UserSessionStatus.NotAuthorized.alias) {
                    accountStatusConverter.convert(it)
                        .also {
                            accountPreferences.saveUser(it)
                        }
                } else {

                    // A signed-out reply wipes the cached user, and null tells callers no session
                    // exists.
                    accountPreferences.clear()

                    null
                }
            }
        }

    /**
     * Sends the same request as resendOtp and likewise returns "true" regardless of the success
     * flag.
     */
    override suspend fun getOneTimeCode(email: String): String {
        withContext(ioDispatcher) {

            val headers = HttpHeaderInterceptor.getDefaultHeaders()

            apiService.resendOtp(email, headers).success
        }
        return "true"
    }
}
