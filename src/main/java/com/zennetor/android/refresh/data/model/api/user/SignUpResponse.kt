package com.zennetor.android.refresh.data.model.api.user

import com.google.gson.annotations.SerializedName

/**
 * Represents the response of a sign-up attempt.
 *
 * @constructor Creates a new instance of SignUpResponse.
 * @param success Boolean indicating whether the sign-up attempt was successful.
 * @param error Error message, if any.
 * @param CustomerId ID of the signed-up customer.
 */
data class SignUpResponse(

    @SerializedName("success")
    val success: Boolean? = true,
    @SerializedName("error")
    val error: String = "",
    @SerializedName("CustomerId")
    val CustomerId: String? = "",
)
