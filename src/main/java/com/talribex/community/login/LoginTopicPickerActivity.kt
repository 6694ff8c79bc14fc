/*
 * Gathers a new user's topic choices and finishes a phone login that creates the account. The
 * activity takes a RegisterInfo from its launching intent. Each change in the picker copies the
 * chosen topics' raw values into that object's interests. When the user taps complete with at
 * least three topics, the activity turns the object into self-init data and logs in through
 * UserCenter. On success it reports register and login analytics events, sets RESULT_OK and
 * finishes, which ResultContract turns into true for the caller.
 */
package com.talribex.community.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import app.domo.usercenter.loginWithSelfInit
import analytics3.AnalyticsEvent
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.databinding.LoginTopicPickerActivityBinding
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.usercenter.model.LoginWay
import app.ui.effects.clipToOutline
import app.permission.ToastBuilder
import app.util2.ScreenUtils
import rx.setOnSingleClickListener

/**
 * Activity that prompts user choose topics
 * */
class LoginTopicPickerActivity : DomoBaseActivity() {

    private lateinit var registerInfo: RegisterInfo
    private lateinit var binding: LoginTopicPickerActivityBinding

    private fun initView() {

        // If the extra is missing, the fallback object has no gender or birthday, so
        // toSelfInitInfo returns null and the complete button does nothing.
        registerInfo = (intent.getParcelableExtra<RegisterInfo>(EXTRA_REGISTER_INFO) ?: RegisterInfo(""))

        binding.completeButton.clipToOutline()
        binding.completeButton.setOnSingleClickListener {
            // With two topics selected this shows an error toast and stops before any login call.
            // The limit matches the "> 2" colour check below, so the button turns green exactly
            // when a tap can go ahead.
            if (binding.topicPickerView.getSelectedTopics().size < 3) {
                showToast(getString(R.string.at_least_third_selected_topic), ToastBuilder.ToastStyle.ERROR)
                return@setOnSingleClickListener
            }
            // toSelfInitInfo returns null when gender or birthday is unset, and the tap then ends
            // without any message.
            val selfInitInfo = registerInfo.toSelfInitInfo() ?: return@setOnSingleClickListener
            val userCenter = UserCenter.getInstance()
            // The first callback receives the new user id on success. The second gets an error
            // code that may be null, in which case a generic network message is shown.
            userCenter.loginWithSelfInit(registerInfo.token, selfInitInfo, LoginWay.PHONE, { userId ->
                DimoCommunity.analyticsProvider?.reportEvent(AnalyticsEvent.UMENG_APP_TRACK_REGISTER.eventName, mapOf("userid" to userId.toString()))
                DimoCommunity.analyticsProvider?.reportEvent(AnalyticsEvent.UMENG_APP_TRACK_LOGIN.eventName, mapOf("userid" to userId.toString()))
                // ResultContract.parseResult maps RESULT_OK to true; leaving any other way, such
                // as pressing back, yields false.
                setResult(RESULT_OK)
                finish()
            }, { _, errorCode ->
                showToast(errorCode?.localizedDescription(this)
                        ?: getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
            })
        }

        binding.topicPickerView.setOnSelectedItemChange {
            val selectedTopics = binding.topicPickerView.getSelectedTopics()
            binding.completeButton.setBackgroundColor(ContextCompat.getColor(this, if (selectedTopics.size > 2) R.color.domo_static_green else R.color.separator_view_color))
            // The list is rewritten on every change, so registerInfo always holds the current
            // selection when complete is tapped.
            registerInfo.interests = selectedTopics.map { it.raw }
        }
    }

    /**
     * Holds the last toast shown so the next call can cancel it.
     */
    private var toast: Toast? = null

    fun showToast(
        message: String,
        style: ToastBuilder.ToastStyle,
    ) {
        // Cancelling first stops quickly repeated errors from stacking up in a queue.
        toast?.cancel()
        // If build() returns null, nothing is shown and the field becomes null.
        toast = ToastBuilder(this)
            .setStyle(style)
            .setText(message)
            .build()
            ?.apply { show() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before initView, which reads its views.
        binding = LoginTopicPickerActivityBinding.inflate(layoutInflater)

        ScreenUtils.setStatusBarColor(this, R.color.domo_window_background_color)
        setContentView(binding.root)
        setupActionBar(binding.toolBar)

        initView()
    }

    /**
     * Lets a caller launch this screen with a RegisterInfo and receive whether the login
     * succeeded.
     */
    class ResultContract : ActivityResultContract<RegisterInfo, Boolean>() {
        override fun createIntent(context: Context, input: RegisterInfo): Intent {
            return Intent(context, LoginTopicPickerActivity::class.java).apply {
                putExtra(EXTRA_REGISTER_INFO, input)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }

    companion object {
        private const val EXTRA_REGISTER_INFO = "REGISTER_INFO"
    }
}
