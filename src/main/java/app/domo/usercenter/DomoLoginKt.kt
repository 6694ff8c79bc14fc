/*
 * Signs a user in by phone code, Apple ID, Google, mobile token, an id-and-token pair or a
 * profile-completion step, each by enqueuing one request and reporting through callbacks. For the
 * first four ways, the returned LoginResult goes to handleInitedLogin or handlePhoneInitedLogin.
 * Those helpers either complete the session or pass the result to the register callback.
 * Completing a session always runs in one order: UserCenter.onLoginSuccess, then
 * DomoIMManager.login with the returned uid and signature, then the success callback. Network
 * failures and null bodies go to the failure callback instead.
 */
package app.domo.usercenter

import com.google.gson.Gson
import com.talribex.community.im.DomoIMManager
import com.talribex.community.service.model.AppleIdAuthBody
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.GoogleAuthBody
import com.talribex.community.service.model.LoginResult
import com.talribex.community.service.model.LoginWithDimoBody
import com.talribex.community.service.model.LoginWithPhoneBody
import com.talribex.community.service.model.MobileAuthBody
import com.talribex.community.service.model.PhoneLoginPreset
import com.talribex.community.service.model.PhoneValidErrorCode
import com.talribex.community.service.model.SelfInitInfo
import com.talribex.community.service.model.SelfInitInfoErrorCode
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.usercenter.model.LoginWay
import api.DomoResultCallback
import api.DomoServiceFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The failure callback gets a PhoneValidErrorCode only when the error body parses and its code
 * maps to a known value; every other failure passes null.
 */
internal fun UserCenter.loginWithPhone(
    areaCode: String,
    phone: String,
    code: String,
    preset: PhoneLoginPreset?,
    success: (uid: Int) -> Unit,
    register: (loginResult: LoginResult) -> Unit,
    failure: (t: Throwable, phoneValidErrorCode: PhoneValidErrorCode?) -> Unit
) {
    val params = LoginWithPhoneBody(
        areaCode = areaCode,
        phone = phone,
        code = code,
        autoCreate = preset
    )
    ApiServiceFactory.createService().phoneAuth(params)
        .enqueue(object : Callback<DomoResult<LoginResult>> {
            override fun onFailure(call: Call<DomoResult<LoginResult>>, t: Throwable) {
                failure(t, null)
            }

            override fun onResponse(
                call: Call<DomoResult<LoginResult>>,
                response: Response<DomoResult<LoginResult>>
            ) {
                // Retrofit leaves body() null for non-2xx responses, and the error body of such a
                // response is where any server error code is read from.
                val result = response.body()
                if (result == null) {
                    try {
                        val errorBody = response.errorBody()
                        if (errorBody != null) {
                            // A malformed body throws and is caught below. An empty stream makes
                            // Gson return null, which the safe call turns into a null code.
                            val domoCodeResult =
                                Gson().fromJson(errorBody.charStream(), DomoCodeResult::class.java)
                            val errorCode = PhoneValidErrorCode.from(domoCodeResult?.code)
                            if (errorCode != null) {
                                // Returns here so that the generic failure below is not reported a
                                // second time.
                                failure(Throwable("Cannot parse data, response: $response"), errorCode)
                                return
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Reached when there is no error body, when it cannot be parsed, or when its
                    // code is not a known PhoneValidErrorCode.
                    failure(Throwable("Cannot parse data, response: $response"), null)
                } else {
                    val data = result.data
                    this@loginWithPhone.handlePhoneInitedLogin(data, LoginWay.PHONE, success, register)
                }
            }

        })
}


/**
 * Completes the session when the server marks the profile as initialised. Otherwise it passes the
 * result to register without calling onLoginSuccess or signing into messaging.
 */
private fun UserCenter.handleInitedLogin(
    result: LoginResult,
    way: LoginWay,
    success: (uid: Int) -> Unit,
    register: (result: LoginResult) -> Unit
) {
    if (result.initedInfo) {
        // Runs before the messaging login and the success callback, so any state onLoginSuccess
        // sets is already in place when success fires.
        this.onLoginSuccess(result = result, way = way)
        DomoIMManager.login(result.uid, result.imUserSig)
        success(result.uid)
    } else {
        register(result)
    }
}

/**
 * Stricter variant used by the phone-based ways. A result with initedInfo true but a null phone
 * still goes to register, just like an uninitialised account.
 */
private fun UserCenter.handlePhoneInitedLogin(
    result: LoginResult,
    way: LoginWay,
    success: (uid: Int) -> Unit,
    register: (result: LoginResult) -> Unit
) {
    if (result.initedInfo && result.phone != null) {
        this.onLoginSuccess(result = result, way = way)
        DomoIMManager.login(result.uid, result.imUserSig)
        success(result.uid)
    } else {
        register(result)
    }
}

/**
 * Uses handleInitedLogin, so no phone number is required. The error body is never read here, so
 * failure always receives a null error code.
 */
internal fun UserCenter.loginWithAppleId(
    appleAuthBody: AppleIdAuthBody,
    success: (uid: Int) -> Unit,
    register: (result: LoginResult) -> Unit,
    failure: (t: Throwable, errorCode: PhoneValidErrorCode?) -> Unit
) {
    val service = ApiServiceFactory.createService()
    service.appleIdAuth(appleAuthBody).enqueue(object : Callback<DomoResult<LoginResult>> {
        override fun onFailure(call: Call<DomoResult<LoginResult>>, t: Throwable) {
            failure(t, null)
        }

        override fun onResponse(
            call: Call<DomoResult<LoginResult>>,
            response: Response<DomoResult<LoginResult>>
        ) {
            val result = response.body()
            if (result == null) {
                failure(Throwable("Cannot parse data, response: $response"), null)
            } else {
                val data = result.data
                this@loginWithAppleId.handleInitedLogin(data, LoginWay.APPLE_ID, success, register)
            }
        }

    })
}

/**
 * Follows the same flow as loginWithAppleId but records LoginWay.GOOGLE; failure likewise always
 * receives a null error code.
 */
internal fun UserCenter.loginWithGoogle(
    googleAuthBody: GoogleAuthBody,
    success: (uid: Int) -> Unit,
    register: (result: LoginResult) -> Unit,
    failure: (t: Throwable, phoneValidErrorCode: PhoneValidErrorCode?) -> Unit
) {
    val service = ApiServiceFactory.createService()
    service.googleAuth(googleAuthBody).enqueue(object : Callback<DomoResult<LoginResult>> {
        override fun onFailure(call: Call<DomoResult<LoginResult>>, t: Throwable) {
            failure(t, null)
        }

        override fun onResponse(
            call: Call<DomoResult<LoginResult>>,
            response: Response<DomoResult<LoginResult>>
        ) {
            val result = response.body()
            if (result == null) {
                failure(Throwable("Cannot parse data, response: $response"), null)
            } else {
                val data = result.data
                this@loginWithGoogle.handleInitedLogin(data, LoginWay.GOOGLE, success, register)
            }
        }

    })
}


/**
 * Requires a phone on the result, like phone login, but its failure callback carries only the
 * throwable.
 */
internal fun UserCenter.loginWithMobileAuth(
    mobileAuthToken: String,
    success: (uid: Int) -> Unit,
    register: (result: LoginResult) -> Unit,
    failure: (t: Throwable) -> Unit
) {
    val params = MobileAuthBody(
        authenticateToken = mobileAuthToken,
    )
    val service = ApiServiceFactory.createService()
    service.mobileAuth(params).enqueue(object : Callback<DomoResult<LoginResult>> {
        override fun onFailure(call: Call<DomoResult<LoginResult>>, t: Throwable) {
            failure(t)
        }

        override fun onResponse(
            call: Call<DomoResult<LoginResult>>,
            response: Response<DomoResult<LoginResult>>
        ) {
            val result = response.body()
            if (result == null) {
                failure(Throwable("Cannot parse data, response: $response"))
            } else {
                val data = result.data
                this@loginWithMobileAuth.handlePhoneInitedLogin(data, LoginWay.MOBILE_AUTH, success, register)
            }
        }

    })
}

internal fun UserCenter.loginWithDimo(
    dimoId: String,
    dimoToken: String,
    success: () -> Unit,
    failure: (t: Throwable) -> Unit
) {
    val service = ApiServiceFactory.createService()
    // The id string becomes an integer, with 0 as the fallback: "42" sends 42, while "abc" or a
    // number beyond Int range sends 0.
    val params = LoginWithDimoBody(
        dimoId = dimoId.toIntOrNull() ?: 0,
        dimoToken = dimoToken,
    )
    service.dimoPhoneAuth(params).enqueue(object : Callback<DomoResult<LoginResult>> {
        override fun onResponse(
            call: Call<DomoResult<LoginResult>>,
            response: Response<DomoResult<LoginResult>>
        ) {
            val result = response.body()
            if (result == null) {
                failure(Throwable("Cannot parse data, response: $response"))
            } else {
                val data = result.data
                // Only this login checks data for null. It also skips the initialised-profile
                // check and has no register path, so it completes the session directly.
                if (data == null) {
                    failure(Throwable("Cannot parse data, response: $response"))
                } else {
                    this@loginWithDimo.onLoginSuccess(data, LoginWay.DIMO)
                    DomoIMManager.login(data.uid, data.imUserSig)
                    success()
                }
            }
        }

        override fun onFailure(call: Call<DomoResult<LoginResult>>, t: Throwable) {
            failure(t)
        }

    })
}

/**
 * Builds its service through DomoServiceFactory with the given token instead of ApiServiceFactory.
 * It hands DomoResultCallback the full list of SelfInitInfoErrorCode values, and whatever code
 * reaches onError is forwarded to failure unchanged.
 */
internal fun UserCenter.loginWithSelfInit(
    token: String,
    params: SelfInitInfo,
    loginWay: LoginWay,
    success: (uid: Int) -> Unit,
    failure: (t: Throwable, errorCode: SelfInitInfoErrorCode?) -> Unit
) {
    val service = DomoServiceFactory.createDomoService(token)
    service.selfInit(params)
        .enqueue(object : DomoResultCallback<LoginResult, SelfInitInfoErrorCode>(SelfInitInfoErrorCode.values()) {
            // The login way comes from the caller rather than being fixed, so the session is
            // recorded under whichever way began the sign-in.
            override fun onSuccess(body: DomoResult<LoginResult>) {
                this@loginWithSelfInit.onLoginSuccess(body.data, loginWay)
                DomoIMManager.login(body.data.uid, body.data.imUserSig)
                success(body.data.uid)
            }

            override fun onError(
                t: Throwable,
                errorCode: SelfInitInfoErrorCode?,
                errorBody: Map<String, *>?,
                httpErrorCode: Int?
            ) {
                // The error body map and the HTTP status are dropped; only the throwable and the
                // typed code reach the caller.
                failure(t, errorCode)
            }

        })
}
