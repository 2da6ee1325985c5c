/*
 * Account status reply: Gson leaves a missing custState at 0 and missing names null.
 */
package com.zennetor.android.refresh.data.model.api.user

import com.google.gson.annotations.SerializedName

data class AccountStatusResponse(
    @SerializedName("emailAddress") val userEmail: String?,
    @SerializedName("name") val userName: String?,
    @SerializedName("custState") val userSessionState: Int,
)
