/*
 * Runs a one-key carrier login and falls back to the username/password screen when the carrier
 * flow fails. On create it waits for the user agreement if it has not been reached, then sets up
 * the carrier auth helper, registers for the user-changed broadcast and requests a login token.
 * The token listener exchanges a successful token with the user center or switches to password
 * login. The UI click listener intercepts login taps on the carrier page while its agreement box
 * is unchecked. The carrier page's activity is held in a static weak reference, refreshed from the
 * application before each use, so its checkbox and login views can be found.
 */
package cool.domo.community.android.login

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.agreement.AgreementDialogs
import app.agreement2.AgreementSettings
import app.domo.usercenter.loginWithMobileAuth
import app.permission.ToastBuilder
import app.util2.ScreenUtils
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.login.DomoLoginActivity
import com.talribex.community.login.LoginGenderPickerActivity
import com.talribex.community.usercenter.DomoPhoneNumberActivity
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.usercenter.model.LoginWay
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import cool.domo.community.android.DomoApplication
import cool.domo.community.android.R
import cool.domo.community.android.databinding.DomoLoginCollectionActivityBinding
import org.json.JSONException
import org.json.JSONObject
import rx.DialogUtils
import mobileauth.CarrierLoginAgreement
import mobileauth.CarrierLoginPage
import java.lang.ref.WeakReference

/**
 * 处理一键登录，必要时转发到username/password登录页面
 */
class DomoLoginCollectionActivity : AppCompatActivity() {
    private lateinit var binding: DomoLoginCollectionActivityBinding
    /**
     * Assigned twice: first in sdkInit with this activity, then in setupMobileAuth with the
     * application context, so the later getInstance result is the one used.
     */
    private var mobileAuthHelper: PhoneNumberAuthHelper? = null
    private var tokenResultListener: TokenResultListener? = null
    /**
     * The result callback is empty, and onDestroy nulls the launcher.
     */
    private var phoneNumberResultLauncher: ActivityResultLauncher<DomoPhoneNumberActivity.LoginResultContract.Input>? =
        registerForActivityResult(DomoPhoneNumberActivity.LoginResultContract()) { }
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cool.domo.user.center.user.did.change" -> if (UserCenter.shared().isLoggedIn) {
                    mobileAuthHelper?.quitLoginPage()
                    finishAffinity()
                }
            }
        }
    }
    /**
     * Launched only from the register callback, carrying the new username and token.
     */
    var loginGenderPickerResultLauncher: ActivityResultLauncher<LoginGenderPickerActivity.ResultContract.Input>? =
        registerForActivityResult(LoginGenderPickerActivity.ResultContract()) { }

    //  一键登录
    private fun loginWithOneKeyToken(token: String) {
        // The loading dialog covers the whole token exchange and is dismissed separately in each
        // of the three callbacks.
        val loadingView = DomoLoadingView.createDialog(this)
        DialogUtils.show(loadingView)
        // Nothing here finishes the activity on success.
        UserCenter.shared().loginWithMobileAuth(
            token,
            success = {
                DialogUtils.dismiss(loadingView)
            },
            register = { result ->
                DialogUtils.dismiss(loadingView)
                loginGenderPickerResultLauncher?.launch(
                    LoginGenderPickerActivity.ResultContract.Input(result.username, result.token)
                )
            },
            failure = { error ->
                DialogUtils.dismiss(loadingView)
                val message = getString(R.string.network_error)
                ToastBuilder(this)
                    .setStyle(ToastBuilder.ToastStyle.ERROR)
                    .setDuration(Toast.LENGTH_LONG)
                    .setText(message)
                    .show()
            }
        )
    }

    /**
     * 点击手机登录
     */
    fun onClickPhoneNumberLogin() {
        (DomoApplication.getSharedApplication() as? DomoApplication)?.activityRef?.let {
            // If the application has no activity reference, the previously stored one is kept.
            mobileAuthActivity = it
        }
        mobileAuthActivity?.get()?.let { activity ->
            val checkBox = findCheckBoxView() ?: return
            if (!checkBox.isChecked) {
                // On agreement the box is ticked and this method runs again, so the second pass
                // gets past the check and launches the phone-number screen.
                AgreementDialogs.showLoginAgreement(
                    activity,
                    mobileAuthHelper?.let { CarrierLoginAgreement.agreementConfigOf(it) },
                    onAgreed = {
                        if (!checkBox.isChecked) {
                            checkBox.isChecked = true
                        }
                        onClickPhoneNumberLogin()
                    }
                )
                return
            }
            phoneNumberResultLauncher?.launch(
                DomoPhoneNumberActivity.LoginResultContract.Input(
                    LoginWay.PHONE,
                    null
                )
            )
        }
    }

    companion object {
        const val TAG = "DomoLoginCollection"
        /**
         * Static and weak, so it is shared by every instance of this activity and does not keep
         * the carrier page alive.
         */
        private var mobileAuthActivity: WeakReference<Activity>? = null

        /**
         * Returns null when the reference is empty or cleared, or when the view is not in that
         * page's layout.
         */
        private fun findCheckBoxView(): CheckBox? =
            mobileAuthActivity?.get()?.findViewById<CheckBox>(R.id.authsdk_checkbox_view)

        private fun findLoginView(): View? =
            mobileAuthActivity?.get()?.findViewById<View>(R.id.authsdk_login_view)
    }

    private fun sdkInit(secret: String) {
        tokenResultListener = object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                // 处理获取token成功
                try {
                    val tokenRet = TokenRet.fromJson(s)
                    // Per the inline comments, 600001 only means the auth page opened and is just
                    // logged. 600000 carries the token.
                    if ("600001" == tokenRet.code) {
                        //---启动授权页成功
                        Log.i(TAG, "唤起授权页成功：$s")
                    } else if ("600000" == tokenRet.code) {
                        // After the token is handed over, the auth listener is removed so the SDK
                        // sends no further results here.
                        loginWithOneKeyToken(tokenRet.token)
                        //---获取token成功
                        mobileAuthHelper?.setAuthListener(null)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "onTokenSuccess process fail: $e")
                }
            }

            override fun onTokenFailed(s: String) {
                // 处理获取token失败
                Log.e(TAG, "获取token失败：$s")
                try {
                    val tokenRet = TokenRet.fromJson(s)
                    // With code "700000" only this activity finishes. Any other code switches to
                    // password login.
                    if ("700000" == tokenRet?.code) {
                        finish()
                    } else {
//                        其他情况，获取token失败，转战账号密码登录
                        translateToDomoLogin()
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "onTokenFailed process fail: $e")
                }
                // Runs after every failure, even when parsing the result throws.
                mobileAuthHelper?.setAuthListener(null)
            }
        }

        // The click listener is attached only if getInstance returned a helper.
        if (PhoneNumberAuthHelper.getInstance(this, tokenResultListener).also {
                mobileAuthHelper = it
            } != null) {
            mobileAuthHelper?.setUIClickListener { code, context, jsonStr ->
                (DomoApplication.getSharedApplication() as? DomoApplication)?.activityRef?.let {
                    mobileAuthActivity = it
                }
                Log.e(TAG, "OnUIControlClick:code=" + code + ", jsonObj=" + jsonStr + ", activity: " + mobileAuthActivity?.get())
                // Starts empty so opt lookups still work when the payload is missing or invalid;
                // for example, a null jsonStr makes isChecked false, and the tap is treated as
                // unchecked.
                var jobj = JSONObject()
                try {
                    if (jsonStr != null && jsonStr.isNotEmpty()) {
                        jobj = JSONObject(jsonStr)
                    }
                } catch (e: JSONException) {
                    Log.e(TAG, "setUIClickListener process fail: $e")
                }
                if ("700002" == code) { //授权页点击登录按钮时触发此回调
                    if (!jobj.optBoolean("isChecked")) {
                        //CheckBox信息，根据需求自行处理
                        mobileAuthActivity?.get()?.let { activity ->
                            val checkBox = findCheckBoxView()
                                ?: return@let
                            val loginView = findLoginView()
                                ?: return@let
                            AgreementDialogs.showLoginAgreement(
                                activity,
                                mobileAuthHelper?.let { CarrierLoginAgreement.agreementConfigOf(it) },
                                onAgreed = {
                                    if (!checkBox.isChecked) {
                                        checkBox.isChecked = true
                                    }
                                    loginView.performClick()
                                }
                            )
                            // Skips the toast once the dialog has been shown.
                            return@setUIClickListener
                        }
                        Toast.makeText(context, "请同意服务条款", Toast.LENGTH_SHORT).show()
                    }
                } else if ("700003" == code) {
                    //checkbox状态变化，根据需求自行处理
                    Log.e(TAG, "checkbox状态变为" + jobj.optBoolean("isChecked"))
                } else if ("700004" == code) { //协议点击状态
                    Log.e(TAG, "点击协议，name: " + jobj.optString("name") + ", url: " + jobj.optString("url"))
                }
            }
        }
        // 传递密钥
        mobileAuthHelper?.setAuthSDKInfo(secret)
    }

    private fun setupMobileAuth() {
        sdkInit(CarrierLoginPage.sdkSecret())
        // Fetches the helper again with the application context and the listener that sdkInit
        // built.
        val mobileAuthHelper = PhoneNumberAuthHelper.getInstance(applicationContext, tokenResultListener).also {
            this.mobileAuthHelper = it
        }
        mobileAuthHelper?.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN)
        // The page's phone-login action is routed to onClickPhoneNumberLogin.
        CarrierLoginPage.configureAuthPage(this, mobileAuthHelper) {
            onClickPhoneNumberLogin()
        }
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // Registered before the token request, so a login finishing during the flow is caught;
        // onDestroy unregisters it.
        localBroadcastManager.registerReceiver(receiver, IntentFilter("cool.domo.user.center.user.did.change"))
        // Passes 5000 as the timeout. The outcome arrives through tokenResultListener.
        mobileAuthHelper?.getLoginToken(this, 5000)
    }

    //    当移动认证登录方式遇到异常时，转战账号密码登录
    private fun translateToDomoLogin() {
        startActivity(Intent(this, DomoLoginActivity::class.java))
        // Zero animations make the switch to the password screen appear instant.
        overridePendingTransition(0, 0);
        mobileAuthHelper?.quitLoginPage()
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity.
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.setStatusBarColor(this, R.color.domo_background)
        binding = DomoLoginCollectionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Auth setup is deferred until the agreement dialog's callback when the agreement has not
        // been reached.
        if (!AgreementSettings.hasReachedAgreement()) {
            AgreementAlertDialog(this).showIfNeeded {
                setupMobileAuth()
            }
        } else {
            setupMobileAuth()
        }
    }

    override fun onDestroy() {
        loginGenderPickerResultLauncher = null
        phoneNumberResultLauncher = null
        // Clears the UI listener so the helper no longer calls into this activity after it is
        // destroyed.
        mobileAuthHelper?.setUIClickListener(null)
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }
}
