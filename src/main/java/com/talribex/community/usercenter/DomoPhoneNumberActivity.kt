/*
 * Drives the phone-number step of two flows, chosen by the action extra: logging in and rebinding
 * a phone. Each result contract builds the launching intent and maps only RESULT_OK to true. For
 * login, sendSMS stores the number, rejects a wrong length under area code 86, then opens a
 * captcha screen. The captcha callback sends the SMS with the captcha ticket and opens the login
 * verification-code screen. For rebind, sendSMS sends the SMS directly and opens the rebind
 * verification screen; success on either verification screen sets RESULT_OK and finishes.
 */
package com.talribex.community.usercenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.StringRes
import api.DomoApiClient
import com.talribex.community.R
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.service.model.PhoneLoginPreset
import com.talribex.community.service.model.SendSMSBody
import com.talribex.community.service.model.SendSMSBodyV2
import com.talribex.community.usercenter.model.LoginWay
import com.talribex.usercenter.BasePhoneNumberActivity
import rx.DialogUtils
import app.permission.ToastBuilder

class DomoPhoneNumberActivity : BasePhoneNumberActivity() {

    companion object {

        /**
         * 中国手机号长度
         */
        private const val CHINA_PHONE_LENGTH = 11

        /**
         * 中国区号
         */
        private const val CHINA_AREA_CODE = "86"

        /**
         * 动作
         */
        private const val EXTRA_ACTION = "action"

        /**
         * 登录方式
         */
        private const val EXTRA_LOGIN_WAY = "loginWay"

        /**
         * 标题
         */
        private const val EXTRA_TITLE = "title"

        /**
         * 副标题
         */
        private const val EXTRA_SUBTITLE = "subtitle"

        /**
         * 预设的输入手机号的数据
         */
        private const val EXTRA_PRESET = "preset"
    }

    /**
     * Passed as a Serializable extra; onCreate falls back to LOGIN when the extra is missing or is
     * not an Action.
     */
    enum class Action {
        LOGIN,
        REBIND,
    }

    /**
     * 可以通过 [DomoPhoneNumberActivity.LoginResultContract] 来启动该类
     */
    class LoginResultContract : ActivityResultContract<LoginResultContract.Input, Boolean>() {

        data class Input(
            val loginWay: LoginWay,
            val preset: PhoneLoginPreset? = null,
        )

        /**
         * Puts in the login title, subtitle, raw login way string and the optional preset, which
         * onCreate reads back into fields.
         */
        override fun createIntent(context: Context, input: Input): Intent {
            val intent = Intent(context, DomoPhoneNumberActivity::class.java)
            intent.putExtra(EXTRA_ACTION, Action.LOGIN)
            intent.putExtra(EXTRA_TITLE, context.getString(R.string.phone_login_title))
            intent.putExtra(EXTRA_SUBTITLE, context.getString(R.string.phone_login_subtitle))
            intent.putExtra(EXTRA_LOGIN_WAY, input.loginWay.raw)
            intent.putExtra(EXTRA_PRESET, input.preset)
            return intent
        }

        /**
         * Any other result code, including a cancel, counts as not logged in; the returned intent
         * is not read.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            if (resultCode == Activity.RESULT_OK) {
                return true
            }
            return false
        }
    }

    /**
     * 绑定手机号的 Contract
     */
    class RebindPhoneResultContract : ActivityResultContract<Unit, Boolean>() {

        /**
         * Sets no subtitle, login way or preset, so onCreate hides the subtitle and passes null to
         * LoginWay.from.
         */
        override fun createIntent(context: Context, input: Unit): Intent {
            val intent = Intent(context, DomoPhoneNumberActivity::class.java)
            intent.putExtra(EXTRA_ACTION, Action.REBIND)
            intent.putExtra(EXTRA_TITLE, context.getString(R.string.rebind_phone_title))
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            if (resultCode == Activity.RESULT_OK) {
                return true
            }
            return false
        }
    }

    /**
     * Set by sendSMS on the login path only, so the captcha callback, which receives only the
     * captcha output, can send the SMS to the same number.
     */
    private var phone: String? = null

    private var areaCode: String? = null

    /**
     * 动作
     */
    private lateinit var action: Action

    /**
     * 登录方式
     */
    private var loginWay: LoginWay? = null

    /**
     * 预设数据
     */
    private var preset: PhoneLoginPreset? = null

    /**
     * If the ticket, randString, phone or area code is null, nothing is sent and this screen stays
     * open with its number.
     */
    private val captchaResultLauncher: ActivityResultLauncher<Unit> =
        this.registerForActivityResult(DomoCaptchaActivity.ResultContract()) { output ->
            val ticket = output.ticket ?: return@registerForActivityResult
            val randString = output.randString ?: return@registerForActivityResult
            val phone = phone ?: return@registerForActivityResult
            val areaCode = areaCode ?: return@registerForActivityResult

            val loadingDialog = DomoLoadingView.createLoadingDialog(this)
            DialogUtils.show(loadingDialog)

            DomoApiClient.instance.sendSmsV2(
                SendSMSBodyV2(areaCode, phone, ticket, randString),
                {
                    // 发送成功
                    DialogUtils.dismiss(loadingDialog)

                    val preset = preset
                    // Falls back to PHONE when onCreate left loginWay null.
                    val loginWay = this.loginWay ?: LoginWay.PHONE

                    val input = DomoVerificationCodeActivity.LoginResultContract.Input(
                        areaCode = areaCode,
                        phoneNumber = phone,
                        loginWay = loginWay,
                        preset = preset
                    )
                    loginVerificationCodeResultLauncher.launch(input)
                },
                { _, code ->
                    DialogUtils.dismiss(loadingDialog)
                    // Uses the localized text of the returned error code when there is one,
                    // otherwise a generic send-failure message.
                    val text = code?.localizedDescription(this) ?: getString(R.string.sms_error_send_fail)
                    ToastBuilder(this).setStyle(ToastBuilder.ToastStyle.ERROR).setDuration(Toast.LENGTH_LONG)
                        .setText(text)
                        .show()
                }
            )
        }

    /**
     * A false result, such as backing out of the code screen, keeps this screen open so the number
     * can be edited and sent again.
     */
    private val loginVerificationCodeResultLauncher: ActivityResultLauncher<DomoVerificationCodeActivity.LoginResultContract.Input> =
        this.registerForActivityResult(DomoVerificationCodeActivity.LoginResultContract()) { result ->
            if (result) {
                this.setResult(Activity.RESULT_OK)
                this.finish()
            }
        }

    private val rebindPhoneVerificationCodeResultLauncher: ActivityResultLauncher<DomoVerificationCodeActivity.RebindResultContract.Input> =
        this.registerForActivityResult(DomoVerificationCodeActivity.RebindResultContract()) { result ->
            if (result) {
                this.setResult(Activity.RESULT_OK)
                this.finish()
            }
        }

    /**
     * Holds the last toast from showToast so a new error message cancels the previous one instead
     * of queuing behind it.
     */
    private var toast: Toast? = null

    private fun showToast(@StringRes resId: Int, style: ToastBuilder.ToastStyle) {
        toast?.cancel()
        val text = this.getString(resId)
        val toast = ToastBuilder(this).setStyle(style).setText(text).build()
        this.toast = toast
        // build() may return null; then nothing is shown, and the earlier toast has already been
        // cancelled.
        toast?.show()
    }

    /**
     * action is lateinit and read by sendSMS, so it must be set here before any send can happen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val action = intent.getSerializableExtra(EXTRA_ACTION) as? Action
        this.action = action ?: Action.LOGIN
        this.loginWay = LoginWay.from(intent.getStringExtra(EXTRA_LOGIN_WAY))

        // A missing title or subtitle becomes empty: an empty subtitle hides its view, and an
        // empty title leaves the title view's text unchanged.
        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        val subtitle = intent.getStringExtra(EXTRA_SUBTITLE) ?: ""
        this.preset = intent.getParcelableExtra(EXTRA_PRESET)

        if (subtitle.isNotEmpty()) {
            subtitleTextView.let {
                it.text = subtitle
                it.visibility = View.VISIBLE
            }
        } else {
            subtitleTextView.let {
                it.visibility = View.GONE
            }
        }

        if (title.isNotEmpty()) {
            titleTextView.text = title
        }

        // Hidden for both actions.
        helpButton.visibility = View.GONE
    }

    /**
     * Called with the entered number; the login path adds a length check and captcha, while the
     * rebind path sends at once.
     */
    override fun sendSMS(areaCode: CharSequence, phoneNumber: CharSequence) {
        val data = SendSMSBody(areaCode.toString(), phoneNumber.toString())

        when (action) {
            Action.LOGIN -> {
                // Example: area code 86 with 10 digits shows the invalid-phone toast and stops; 86
                // with 11 digits, or any other area code at any length, opens the captcha.
                this.phone = data.phone
                this.areaCode = data.areaCode

                // 检查手机号长度
                if (this.areaCode == CHINA_AREA_CODE && (this.phone?.length ?: 0) != CHINA_PHONE_LENGTH) {
                    showToast(R.string.sms_error_invalid_phone, ToastBuilder.ToastStyle.ERROR)
                } else {
                    captchaResultLauncher.launch(Unit)
                }
            }
            Action.REBIND -> {
                // Rebind skips the length check and the captcha, sending only area code and number
                // through sendSms.
                val loadingDialog = DomoLoadingView.createLoadingDialog(this)
                DialogUtils.show(loadingDialog)

                DomoApiClient.instance.sendSms(
                    data,
                    {
                        // 发送成功
                        DialogUtils.dismiss(loadingDialog)
                        // Built from the method arguments because the phone and areaCode fields
                        // are set only on the login path.
                        val input = DomoVerificationCodeActivity.RebindResultContract.Input(
                            areaCode.toString(),
                            phoneNumber.toString()
                        )
                        rebindPhoneVerificationCodeResultLauncher.launch(input)
                    },
                    { _, code ->
                        DialogUtils.dismiss(loadingDialog)
                        // Same error text choice as the login send: the code's localized
                        // description, else the generic failure string.
                        val text = code?.localizedDescription(this) ?: getString(R.string.sms_error_send_fail)
                        ToastBuilder(this).setStyle(ToastBuilder.ToastStyle.ERROR).setDuration(Toast.LENGTH_LONG)
                            .setText(text)
                            .show()
                    }
                )
            }
        }
    }
}
