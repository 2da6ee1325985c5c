/*
 * Sign-up body sent with property names as JSON keys; accountType stays "LightTouch" unless the
 * caller passes another value.
 */
package com.zennetor.android.refresh.data.model.api.user

data class CreateAccountRequest(
    val firstName : String,
    val lastName : String,
    val emailAddress: String,
    val password:String,
    val signupForEmail : Boolean,
    val signupForTsEmail : Boolean,
    val captchaToken: String,
    val accountType: String = "LightTouch"
)
