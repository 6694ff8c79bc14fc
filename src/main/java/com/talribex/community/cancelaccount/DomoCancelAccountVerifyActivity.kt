/*
 * Shows the signed-in user's area code and phone number, and when confirm is tapped it sends an
 * SMS code and opens the verification screen for that number. The loading dialog is shown before
 * the request and dismissed in both callbacks. A true result from verification sets RESULT_OK and
 * finishes this screen. ResultContract lets a caller start this screen and get that outcome back
 * as a Boolean.
 */
package com.talribex.community.cancelaccount

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import api.DomoApiClient
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.DomoCancelAccountVerifyActivityBinding
import com.talribex.community.usercenter.DomoVerificationCodeActivity
import com.talribex.community.usercenter.UserCenter
import app.ui.effects.clipToOutline
import rx.DialogUtils
import rx.setOnSingleClickListener
import app.permission.ToastBuilder
import app.util2.ScreenUtils

class DomoCancelAccountVerifyActivity : DomoBaseActivity() {

    private lateinit var binding: DomoCancelAccountVerifyActivityBinding

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.setStatusBarColor(this, R.color.ikuc_phone_number_bg)
        binding = DomoCancelAccountVerifyActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar(binding.actionBar)
        binding.confirmButton.clipToOutline()

        val currentUser = UserCenter.instance.currentUser
        // The area code gets a "+" prefix, so "86" is shown as "+86". When a field is null, its
        // view keeps the text it already has.
        currentUser?.areaCode?.let {
            binding.areaCodeTextView.text = "+$it"
        }
        currentUser?.phone?.let {
            binding.phoneTextView.text = it
        }

        binding.confirmButton.setOnSingleClickListener {
            // The user is read again at click time, not taken from onCreate. The click does
            // nothing when there is no user or when the area code or phone is null.
            val nonNullUser = UserCenter.instance.currentUser ?: return@setOnSingleClickListener
            val areaCode = nonNullUser.areaCode
            val phone = nonNullUser.phone
            if (areaCode == null || phone == null) {
                return@setOnSingleClickListener
            }
            val loadingView = DomoLoadingView.createDialog(this)
            DialogUtils.show(loadingView)
            // On error, the error code's localized text is shown if it has one. A null code falls
            // back to the generic send-failure string.
            DomoApiClient.sendSmsCode(
                onSuccess = {
                    DialogUtils.dismiss(loadingView)
                    verificationCodeResultLauncher.launch(
                        DomoVerificationCodeActivity.CancelAccountResultContract.Input(
                            areaCode = areaCode,
                            phoneNumber = phone
                        )
                    )
                },
                onError = { _, errorCode ->
                    DialogUtils.dismiss(loadingView)
                    ToastBuilder(this)
                        .setStyle(ToastBuilder.ToastStyle.ERROR)
                        .setDuration(Toast.LENGTH_LONG)
                        .setText(
                            errorCode?.localizedDescription(this)
                                ?: getString(R.string.sms_error_send_fail)
                        )
                        .show()
                }
            )
        }
    }

    /**
     * This is registered as a property initializer, so registration happens during construction,
     * before the activity is started. A false result leaves the user on this screen.
     */
    private val verificationCodeResultLauncher = registerForActivityResult(
        DomoVerificationCodeActivity.CancelAccountResultContract()
    ) {
        if (it) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    class ResultContract : ActivityResultContract<Unit, Boolean>() {

        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, DomoCancelAccountVerifyActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // Any other result code, such as RESULT_CANCELED after a back press, gives false.
            return resultCode == Activity.RESULT_OK
        }
    }
}
