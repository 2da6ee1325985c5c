/*
 * Reset-email reply: JSON key email fills emailAddress, and absent keys keep the defaults below.
 */
package com.zennetor.android.refresh.data.model.api.user

import com.google.gson.annotations.SerializedName

data class SendResetEmailResponse(
    @SerializedName("success")
    val success: Boolean = true,

    @SerializedName("error")
    val error: String = "",

    @SerializedName("email")
    val emailAddress: String? = null
)
