/*
 * Lets a user choose a birthday as the last registration step and then completes login with the
 * collected registration data. A caller starts it through ResultContract, which passes a
 * RegisterInfo as an extra and turns RESULT_OK into true. The DatePicker is capped at today and
 * opens twenty years back; onDateChanged copies each pick into the year, month and dayOfMonth
 * fields. On "next", an optional age check may log the user out and close the screen. Otherwise
 * the birthday is stored and initSelfInfo calls loginWithSelfInit, which on success reports
 * analytics events and finishes with RESULT_OK.
 */
package com.talribex.community.login

import app.domo.image.AgeRestrictionDialog
import analytics3.AnalyticsEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import androidx.activity.result.contract.ActivityResultContract
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.databinding.LoginBirthdayPickerActivityBinding
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.usercenter.model.LoginWay
import app.domo.usercenter.loginWithSelfInit
import app.ui.effects.clipToOutline
import app.permission.ToastBuilder
import rx.setOnSingleClickListener
import app.util2.ScreenUtils
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class LoginBirthdayPickerActivity : DomoBaseActivity(), DatePicker.OnDateChangedListener {

    /**
     * parseResult ignores the returned intent. Only RESULT_OK gives true, so backing out or
     * cancelling gives false.
     */
    class ResultContract : ActivityResultContract<RegisterInfo, Boolean>() {
        override fun createIntent(context: Context, input: RegisterInfo): Intent {
            return Intent(context, LoginBirthdayPickerActivity::class.java).apply {
                putExtra(EXTRA_REGISTER_INFO, input)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }

    private lateinit var binding: LoginBirthdayPickerActivityBinding
    /**
     * year, month and dayOfMonth hold the date that "next" will use, with month zero-based as in
     * Calendar and DatePicker. initBirthdayPicker replaces these starting values before any tap.
     */
    private var year = 2000
    private var month = 0
    private var dayOfMonth = 0
    private lateinit var registerInfo: RegisterInfo

    private fun initBirthdayPicker() {
        val calendar = Calendar.getInstance()
        // onCreate sets registerInfo.birthday just before this runs, so the picker opens on
        // preferredBirthday().
        calendar.time = registerInfo.birthday ?: preferredBirthday()
        // DatePicker.init reports no change, so the offered date is what "next" sends until one is picked.
        year = calendar[Calendar.YEAR]; month = calendar[Calendar.MONTH]; dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
        binding.datePickerView.apply {
            isHapticFeedbackEnabled = false
            //设置最大
            maxDate = Date().time

            // init is posted to the view's queue, so it runs after this method and after onCreate
            // return. The fields above are set synchronously for that reason.
            post {
                init(
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.DAY_OF_MONTH],
                    this@LoginBirthdayPickerActivity
                )
            }
        }
    }

    private fun initSelfInfo() {
        // Does nothing when toSelfInitInfo() yields null.
        val selfInitInfo = registerInfo.toSelfInitInfo() ?: return
        UserCenter.instance.loginWithSelfInit(
            registerInfo.token,
            selfInitInfo,
            LoginWay.PHONE,
            success = { userId ->
                DimoCommunity.analyticsProvider?.reportEvent(
                    AnalyticsEvent.UMENG_APP_TRACK_REGISTER.eventName, mapOf(
                        "userid" to userId.toString()
                    )
                )
                DimoCommunity.analyticsProvider?.reportEvent(
                    AnalyticsEvent.UMENG_APP_TRACK_LOGIN.eventName, mapOf(
                        "userid" to userId.toString()
                    )
                )
                setResult(RESULT_OK)
                finish()
            },
            failure = { e, code ->
                e.printStackTrace()
                val error = code?.localizedDescription(this@LoginBirthdayPickerActivity)
                    ?: getString(R.string.common_error_network)
                if (!isFinishing && !isDestroyed) {
                    // Reached only when a code gives no localized description or the generic
                    // network message is used. The isFinishing and isDestroyed check skips the
                    // toast when the failure callback arrives after this screen has closed.
                    ToastBuilder(this@LoginBirthdayPickerActivity)
                        .setText(error)
                        .setStyle(ToastBuilder.ToastStyle.ERROR)
                        .show()
                }
            }
        )
    }

    /**
     * Takes the current time minus 20 years and clears the time of day. For example, 15:30 becomes
     * 00:00:00.000 on the same calendar day 20 years earlier; from February 29, Calendar.add falls
     * back to February 28 when that year has no leap day.
     */
    private fun preferredBirthday(): Date {
        // 默认给现在的时间减去20年
        val calendar = Calendar.getInstance().apply {
            add(Calendar.YEAR, -20)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.time
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginBirthdayPickerActivityBinding.inflate(layoutInflater)
        ScreenUtils.setStatusBarColor(this, R.color.domo_window_background_color)
        setupActionBar(binding.toolBar)
        setContentView(binding.root)

        // A missing extra does not throw; a default RegisterInfo is used instead.
        registerInfo = intent.getParcelableExtra<RegisterInfo>(EXTRA_REGISTER_INFO) ?: RegisterInfo("")

        binding.nextButton.clipToOutline()
        // Any birthday passed in is overwritten, so the picker always opens at the preferred
        // default.
        registerInfo.birthday = preferredBirthday()
        initBirthdayPicker()

        binding.nextButton.setOnSingleClickListener {
            // The age check runs only when it is enabled. GregorianCalendar takes the zero-based
            // month stored by onDateChanged. If the age is too low, the dialog's callback logs out
            // and closes with RESULT_OK, which the contract reports as true.
            if (DimoCommunity.isAgeCheckEnabled) {
                val date = GregorianCalendar(year, month, dayOfMonth).time
                if (!AgeRestrictionDialog.isOlderThanAgeLimit(date)) {
                    AgeRestrictionDialog.showAgeRestrictionDialog(this@LoginBirthdayPickerActivity) {
                        UserCenter.instance.logout()
                        setResult(RESULT_OK)
                        finish()
                    }
                    return@setOnSingleClickListener
                }
            }

            // The picked date is never later than today
            registerInfo.birthday = minOf(
                Date(),
                GregorianCalendar(year, month, dayOfMonth).time
            )
            // Runs only after registerInfo.birthday holds the chosen date, so the registration
            // sent with it includes that date.
            initSelfInfo()
        }
    }

    /**
     * Keeps the fields in step with the picker. monthOfYear is zero-based, so March arrives as 2
     * and is passed unchanged to GregorianCalendar.
     */
    override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        this.year = year
        this.month = monthOfYear
        this.dayOfMonth = dayOfMonth
    }

    companion object {
        /**
         * This key is shared by ResultContract.createIntent and onCreate, so both must use the
         * same string.
         */
        private const val EXTRA_REGISTER_INFO = "registerInfo"
    }
}
