package com.zennetor.android.refresh.data.model.api.user

/**
 * Data class representing a request to sign in as a user.
 *
 * @param email The email address of the user attempting to sign in.
 * @param password The password of the user, if any.
 * @param rememberMe Boolean indicating if the user wishes their session to be remembered.
 * @param captchaToken Optional token for CAPTCHA verification.
 * @param emailcode Optional email code.
 */
data class SignInRequest(

    val email: String,
    val password: String? = null,
    val rememberMe: Boolean,
    val captchaToken: String? = null,
    val emailcode: String? = null
)
