/*
 * Declares the site's account endpoints as Retrofit suspend calls, each resolved against the
 * client's base URL. Form-encoded POSTs send their @Field values as the request body, while GETs
 * carry nothing but headers. Most calls also take a header map chosen by the caller for that one
 * request.
 */
package api

import com.zennetor.android.refresh.data.model.api.user.AccountStatusResponse
import com.zennetor.android.refresh.data.model.api.user.ForgotPasswordResponse
import com.zennetor.android.refresh.data.model.api.user.PreSignInResponse
import com.zennetor.android.refresh.data.model.api.user.SendResetEmailResponse
import com.zennetor.android.refresh.data.model.api.user.SignInResponse
import com.zennetor.android.refresh.data.model.api.user.SignUpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The account API of the site: sign-in and its steps, sign-up, account status and sign-out.
 */
interface ApiService {
    @FormUrlEncoded
    @POST("api/account/sign-in")
    suspend fun signIn(
        @Field("email") email: String,
        @Field("password") password: String?,
        @Field("emailcode") emailcode: String?,
        @Field("captchaToken") captchaToken: String?,
        @HeaderMap headers: Map<String, String>,
    ): SignInResponse

    @GET("api/account/pre-sign-in")
    suspend fun preSignIn(@HeaderMap headers: Map<String, String>): PreSignInResponse

    @FormUrlEncoded
    @POST("api/account/forgot-password")
    suspend fun forgotPassword(@Field("email") email: String, @HeaderMap headers: Map<String, String>): ForgotPasswordResponse

    /**
     * Unlike the other calls it takes no header map, so it sends no per-call headers.
     */
    @FormUrlEncoded
    @POST("api/account/send-reset-email")
    suspend fun sendResetEmail(@Field("email") email: String): SendResetEmailResponse

    /**
     * Shares its response type with forgotPassword, so both answers are read the same way.
     */
    @FormUrlEncoded
    @POST("api/account/resend-code")
    suspend fun resendOtp(@Field("email") email: String, @HeaderMap headers: Map<String, String>): ForgotPasswordResponse

    /** Signs the session out on the server, sending the default headers. */
    @GET("api/account/sign-out")
    suspend fun setDefaultHeaders(@HeaderMap headers: Map<String, String>)

    @GET("api/account/session")
    suspend fun accountStatus(@HeaderMap headers: Map<String, String>): AccountStatusResponse

    /**
     * Every field here is non-null, so all of them are sent; the two Boolean opt-ins go out as the
     * strings true or false.
     */
    @FormUrlEncoded
    @POST("api/account/create")
    suspend fun createAccount(
        @Field("firstName") firstName: String,
        @Field("lastName") lastName: String,
        @Field("emailAddress") emailAddress: String,
        @Field("confirmEmailAddress") confirmEmailAddress: String,
        @Field("password") password: String,
        @Field("confirmPassword") confirmPassword: String,
        @Field("signupForEmail") signupForEmail: Boolean,
        @Field("signupForTsEmail") signupForTsEmail: Boolean,
        @Field("accountType") accountType: String,
        @Field("captchaToken") captchaToken: String,
        @HeaderMap headers: Map<String, String>,
    ): SignUpResponse
}
