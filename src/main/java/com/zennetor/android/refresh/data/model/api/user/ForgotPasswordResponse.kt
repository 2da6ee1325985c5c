/*
 * Every field has a default, so Kotlin adds a no-arg constructor and Gson keeps those defaults for
 * missing keys.
 */
package com.zennetor.android.refresh.data.model.api.user

import com.google.gson.annotations.SerializedName

data class ForgotPasswordResponse(
    @SerializedName("success")
    val success: Boolean = true,

    @SerializedName("error")
    val error: String = "",

    @SerializedName("redirectToEmail")
    val redirectToEmail: Boolean = false
)
