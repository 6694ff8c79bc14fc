/*
 * Shows the verification-code screen for one of three flows, picked by the action extra: phone
 * login, phone rebinding, or account cancellation. The three nested contracts build the launching
 * intent, and each result is true only when this screen finishes with RESULT_OK. The base class
 * calls resendVerificationCode to send a code and confirmVerificationCode to check the one the
 * user typed; both branch on the same action. In the login flow, sending goes through a captcha
 * screen first, and the number is kept in fields until the captcha result comes back.
 */
package com.talribex.community.usercenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import analytics3.AnalyticsEvent
import api.DomoApiClient
import app.domo.usercenter.loginWithPhone
import app.permission.ToastBuilder
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.cancelaccount.DomoCancelAccountAlertActivity
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.login.LoginGenderPickerActivity
import com.talribex.community.service.model.PhoneLoginPreset
import com.talribex.community.service.model.PhoneValidErrorCode
import com.talribex.community.service.model.RebindingCode
import com.talribex.community.service.model.SMSErrorCode
import com.talribex.community.service.model.SendSMSBody
import com.talribex.community.service.model.SendSMSBodyV2
import com.talribex.community.usercenter.model.LoginWay
import com.talribex.usercenter.BaseVerificationCodeActivity
import rx.DialogUtils.dismiss
import rx.DialogUtils.show

class DomoVerificationCodeActivity : BaseVerificationCodeActivity() {

    /**
     * Sent as a Serializable intent extra, which enum values support, and read back in onCreate.
     */
    enum class Action {
        LOGIN,
        REBIND,
        CANCEL_ACCOUNT,
    }

    companion object {
        private const val EXTRA_AREA_CODE = "area_code"
        private const val EXTRA_PHONE_NUMBER = "phone_number"
        private const val EXTRA_ACTION = "action"
        private const val EXTRA_LOGIN_WAY = "loginWay"
        private const val EXTRA_PRESET = "preset"
    }

    /**
     * Set only by the LOGIN branch of resendVerificationCode, so the captcha callback can send the
     * SMS afterwards.
     */
    private var areaCode: String? = null
    private var phone: String? = null
    private lateinit var action: Action
    private var loginWay: LoginWay? = null
    private var preset: PhoneLoginPreset? = null

    /**
     * Registered as a property initializer because AndroidX needs result launchers registered
     * before the activity is started. A false result leaves this screen open.
     */
    private val loginGenderPickerResultLauncher =
        registerForActivityResult(LoginGenderPickerActivity.ResultContract()) { result ->
            if (result) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    /**
     * Works the same as the gender picker launcher: only a true result from the cancellation alert
     * closes this screen with RESULT_OK.
     */
    private val cancelAccountResultLauncher =
        registerForActivityResult(DomoCancelAccountAlertActivity.ResultContract()) { result ->
            if (result) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to LOGIN when the extra is missing or is not an Action, so the rebind and
        // cancel flows need their contract to set it.
        action = intent.getSerializableExtra(EXTRA_ACTION) as? Action ?: Action.LOGIN
        // The contract stores the login way as its raw string, and LoginWay.from turns it back
        // into a value.
        loginWay = LoginWay.from(intent.getStringExtra(EXTRA_LOGIN_WAY))
        helpButton.visibility = View.GONE
        preset = intent.getParcelableExtra(EXTRA_PRESET)
    }

    /**
     * Sends the login SMS only when ticket, rand string, area code and phone are all present. If
     * any of them is null, the lambda returns silently, with no toast and no timer.
     */
    private val captchaResultLauncher = registerForActivityResult(DomoCaptchaActivity.ResultContract()) { output ->
        val ticket = output.ticket ?: return@registerForActivityResult
        val randStr = output.randString ?: return@registerForActivityResult
        DomoApiClient.sendSmsV2(SendSMSBodyV2(
            areaCode ?: return@registerForActivityResult,
            phone ?: return@registerForActivityResult,
            ticket,
            randStr
        ), {
            // The countdown starts only after the send succeeds, unlike the LOGIN branch of
            // resendVerificationCode, which calls completion before the captcha is solved.
            timer.start()
        }, { _, code ->
            ToastBuilder(this).setStyle(ToastBuilder.ToastStyle.ERROR)
                .setDuration(Toast.LENGTH_LONG)
                .setText(code?.localizedDescription(this) ?: getString(R.string.sms_error_send_fail)).show()
        })
    }

    override fun getPrimaryColor(): Int {
        return ContextCompat.getColor(this, R.color.domo_static_green)
    }

    override fun confirmVerificationCode(areaCode: String, phoneNumber: String, verificationCode: String) {
        // The loading dialog is shown before the request, and every success and failure callback
        // below dismisses it before doing anything else.
        val loadingDialog = DomoLoadingView.LoadingDialogFactory.create(this)
        show(loadingDialog)
        when (action) {
            Action.LOGIN -> {
                // loginWithPhone has two success paths. The first gets a user id, reports a login
                // event and finishes at once. The second gets a login result and hands its
                // username and token to the gender picker, so the screen finishes only if that
                // picker returns true.
                UserCenter.getInstance().loginWithPhone(
                    areaCode,
                    phoneNumber,
                    verificationCode,
                    preset,
                    { userId ->
                        dismiss(loadingDialog)
                        DimoCommunity.recEventReporter?.reportEvent(AnalyticsEvent.UMENG_APP_TRACK_LOGIN.eventName, mapOf("userid" to userId.toString()))
                        setResult(Activity.RESULT_OK)
                        finish()
                    },
                    { loginResult ->
                        dismiss(loadingDialog)
                        loginGenderPickerResultLauncher.launch(LoginGenderPickerActivity.ResultContract.Input(loginResult.username, loginResult.token))
                    },
                    { _: Throwable, errCode: PhoneValidErrorCode? ->
                        dismiss(loadingDialog)
                        // On error the screen stays open and only shows a toast, so the user can
                        // correct the code and confirm again.
                        ToastBuilder(this).setStyle(ToastBuilder.ToastStyle.ERROR)
                            .setDuration(Toast.LENGTH_LONG)
                            .setText(errCode?.localizedDescription(this) ?: getString(R.string.network_error)).show()
                    }
                )
            }
            Action.REBIND -> {
                // REBIND only checks the code for this number, then returns RESULT_OK to the
                // caller.
                UserCenter.getInstance().verifyPhoneCode(areaCode, phoneNumber, verificationCode, {
                    dismiss(loadingDialog)
                    setResult(Activity.RESULT_OK)
                    finish()
                }, { _: Throwable, errCode: PhoneValidErrorCode? ->
                    dismiss(loadingDialog)
                    ToastBuilder(this).setStyle(ToastBuilder.ToastStyle.ERROR)
                        .setDuration(Toast.LENGTH_LONG)
                        .setText(errCode?.localizedDescription(this) ?: getString(R.string.network_error)).show()
                })
            }
            Action.CANCEL_ACCOUNT -> {
                // The code alone is exchanged for a token, and area code and phone are not sent.
                // The token then goes to the cancellation alert screen through
                // cancelAccountResultLauncher.
                DomoApiClient.cancelAccountToken(verificationCode, {
                    dismiss(loadingDialog)
                    cancelAccountResultLauncher.launch(DomoCancelAccountAlertActivity.ResultContract.Input(it))
                }, {_: Throwable, errCode: PhoneValidErrorCode? ->
                    dismiss(loadingDialog)
                    ToastBuilder(this).setStyle(ToastBuilder.ToastStyle.ERROR)
                        .setDuration(Toast.LENGTH_LONG)
                        .setText(errCode?.localizedDescription(this) ?: getString(R.string.verify_verification_code_fail)).show()
                })
            }
        }
    }

    /**
     * completion is called only on a successful send in REBIND and CANCEL_ACCOUNT. On failure
     * those branches show a toast and never call it.
     */
    override fun resendVerificationCode(areaCode: String, phoneNumber: String, completion: () -> Unit) {
        when (action) {
            Action.LOGIN -> {
                // Login codes are sent only after the captcha has been solved
                val sendSmsBody = SendSMSBody(areaCode, phoneNumber)
                this.areaCode = sendSmsBody.areaCode
                this.phone = sendSmsBody.phone
                captchaResultLauncher.launch(Unit)
                completion()
            }
            Action.REBIND -> {
                val sendSmsBody = SendSMSBody(areaCode, phoneNumber)
                DomoApiClient.sendSms(sendSmsBody, {
                    timer.start()
                    completion()
                }, { _, code: RebindingCode? ->
                    ToastBuilder(this).setStyle(ToastBuilder.ToastStyle.ERROR)
                        .setDuration(Toast.LENGTH_LONG)
                        .setText(code?.localizedDescription(this) ?: getString(R.string.sms_error_send_fail)).show()
                })
            }
            Action.CANCEL_ACCOUNT -> {
                // The cancel-account send takes no phone number, so the areaCode and phoneNumber
                // arguments are not used in this branch.
                DomoApiClient.sendSmsCode({
                    timer.start()
                    completion()
                }, { _, code: SMSErrorCode? ->
                    ToastBuilder(this).setStyle(ToastBuilder.ToastStyle.ERROR)
                        .setDuration(Toast.LENGTH_LONG)
                        .setText(code?.localizedDescription(this) ?: getString(R.string.sms_error_send_fail)).show()
                })
            }
        }
    }

    /**
     * Starts the LOGIN flow and also passes the login way and an optional preset. The result is
     * true only when the screen finished with RESULT_OK.
     */
    class LoginResultContract: ActivityResultContract<LoginResultContract.Input, Boolean>() {
        data class Input(
            val areaCode: String,
            val phoneNumber: String,
            var loginWay: LoginWay,
            val preset: PhoneLoginPreset?
        )
        override fun createIntent(context: Context, input: Input): Intent {
            val intent = Intent(context, DomoVerificationCodeActivity::class.java)
            intent.putExtra(EXTRA_ACTION, Action.LOGIN)
            intent.putExtra(EXTRA_AREA_CODE, input.areaCode)
            intent.putExtra(EXTRA_PHONE_NUMBER, input.phoneNumber)
            intent.putExtra(EXTRA_LOGIN_WAY, input.loginWay.raw)
            /**
             * The preset may be null. onCreate reads it back with getParcelableExtra, so
             * PhoneLoginPreset has to be Parcelable for this putExtra to compile.
             */
            intent.putExtra(EXTRA_PRESET, input.preset)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }

    /**
     * Starts the REBIND flow. The only extras it sets are the action, area code and phone.
     */
    class RebindResultContract: ActivityResultContract<RebindResultContract.Input, Boolean>() {
        data class Input(
            val areaCode: String,
            val phoneNumber: String,
        )
        override fun createIntent(context: Context, input: Input): Intent {
            val intent = Intent(context, DomoVerificationCodeActivity::class.java)
            intent.putExtra(EXTRA_ACTION, Action.REBIND)
            intent.putExtra(EXTRA_AREA_CODE, input.areaCode)
            intent.putExtra(EXTRA_PHONE_NUMBER, input.phoneNumber)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }

    /**
     * Starts the CANCEL_ACCOUNT flow. It returns true only after the cancellation alert has
     * reported success and this screen has passed RESULT_OK back.
     */
    class CancelAccountResultContract: ActivityResultContract<CancelAccountResultContract.Input, Boolean>() {
        data class Input(
            val areaCode: String,
            val phoneNumber: String,
        )
        override fun createIntent(context: Context, input: Input): Intent {
            val intent = Intent(context, DomoVerificationCodeActivity::class.java)
            intent.putExtra(EXTRA_ACTION, Action.CANCEL_ACCOUNT)
            intent.putExtra(EXTRA_AREA_CODE, input.areaCode)
            intent.putExtra(EXTRA_PHONE_NUMBER, input.phoneNumber)
            return intent
        }
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }
}
