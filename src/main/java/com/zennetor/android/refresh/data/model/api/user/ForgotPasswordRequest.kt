/*
 * Request body carrying only the email address for a password reset.
 */
package com.zennetor.android.refresh.data.model.api.user

data class ForgotPasswordRequest(
    val emailAddress: String
)
