/*
 * Pre-sign-in reply with capitalised JSON keys; a missing ShowCaptcha stays false and
 * WarmUserEmail stays null.
 */
package com.zennetor.android.refresh.data.model.api.user

import com.google.gson.annotations.SerializedName

data class PreSignInResponse(
    @SerializedName("WarmUserEmail")
    val warmUserEmail: String? = null,

    @SerializedName("ShowCaptcha")
    val showCaptcha: Boolean = false
)
