package com.zennetor.android.refresh.data.model.api.user

import com.google.gson.annotations.SerializedName

/**
 * Represents the response of a sign-in attempt.
 *
 * @constructor Creates a new instance of SignInResponse.
 * @param success Boolean indicating whether the sign-in attempt was successful.
 * @param errors List of error messages, if any.
 * @param customerEmail Email address of the signed-in customer.
 * @param customerId ID of the signed-in customer.
 * @param firstName First name of the signed-in customer.
 * @param lastName Last name of the signed-in customer.
 */
data class SignInResponse(

    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("errors")
    val errors: List<String> = emptyList(),
    @SerializedName("CustomerEmail")
    val customerEmail: String? = null,
    @SerializedName("CustomerId")
    val customerId: String? = null,
    @SerializedName("FirstName")
    val firstName: String? = null,
    @SerializedName("LastName")
    val lastName: String? = null
)
