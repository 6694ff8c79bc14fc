/*
 * Declares the Retrofit endpoints for signing in, reading and updating the profile, binding a
 * phone and cancelling an account. Each method only builds a Call, and nothing is sent until the
 * caller enqueues or executes it, as the login helpers in this package do with enqueue. Most
 * responses arrive wrapped in DomoResult, while the code-sending and cancel-account calls return a
 * bare DomoCodeResult.
 */
package app.domo.usercenter

import com.talribex.community.service.model.AppleIdAuthBody
import com.talribex.community.service.model.BindPhoneBody
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.GoogleAuthBody
import com.talribex.community.service.model.LoginResult
import com.talribex.community.service.model.LoginWithDimoBody
import com.talribex.community.service.model.LoginWithPhoneBody
import com.talribex.community.service.model.MobileAuthBody
import com.talribex.community.service.model.Profile
import com.talribex.community.service.model.SelfProfileUpdate
import com.talribex.community.usercenter.model.CancelAccountBody
import com.talribex.community.usercenter.model.CancelAccountTokenBody
import com.talribex.community.usercenter.model.CancelAccountTokenResult
import com.talribex.community.usercenter.model.CancellableResult
import com.talribex.community.usercenter.model.LoginIMOut
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Every path begins with a slash, so Retrofit resolves it against the root of the service's base
 * URL rather than appending it to any path the base URL carries.
 */
interface DomoAuthApi {
    /**
     * Appleid authenticate
     * @param params
     */
    @POST("/auth/apple-id")
    fun appleIdAuth(@Body params: AppleIdAuthBody): Call<DomoResult<LoginResult>>

    /**
     * Google authenticate
     * @param params
     */
    @POST("/auth/google")
    fun googleAuth(@Body params: GoogleAuthBody): Call<DomoResult<LoginResult>>


    /**
     * Mobile Authenticate
     * @param params
     */
    @POST("/auth/mobile-auth")
    fun mobileAuth(@Body params: MobileAuthBody): Call<DomoResult<LoginResult>>

    /**
     * According to area code, phone number, authentication code, log or register a user
     * @param params
     */
    @POST("/auth/phone")
    fun phoneAuth(@Body params: LoginWithPhoneBody): Call<DomoResult<LoginResult>>


    /**
     * Signs in with an id and token pair; the caller converts the id to an integer before building
     * the body.
     */
    @POST("/auth/dimo-phone")
    fun dimoPhoneAuth(@Body params: LoginWithDimoBody): Call<DomoResult<LoginResult>>


    /**
     * Sends no request body and gets back only a status result, with no data payload.
     */
    @POST("/sms/send-cancel-account-verification-code")
    fun sendCancelAccountCode(): Call<DomoCodeResult>


    @POST("/user/cancel-account-token")
    fun cancelAccountToken(@Body body: CancelAccountTokenBody): Call<DomoResult<CancelAccountTokenResult>>


    @POST("/user/login-im")
    fun loginIm(): Call<DomoResult<LoginIMOut>>


    @POST("/user/bind-phone")
    fun bindPhone(@Body params: BindPhoneBody): Call<DomoResult<Profile>>


    @POST("/user/cancel-account")
    fun cancelAccount(@Body body: CancelAccountBody): Call<DomoCodeResult>


    /**
     * Reads the profile with GET, while updateProfile posts to the same path and also returns a
     * Profile.
     */
    @GET("/user/profile")
    fun getProfile(): Call<DomoResult<Profile>>

    @POST("/user/profile")
    fun updateProfile(@Body params: SelfProfileUpdate): Call<DomoResult<Profile>>


    @POST("/user/cancellable")
    fun getCancellable(): Call<DomoResult<CancellableResult>>
}
