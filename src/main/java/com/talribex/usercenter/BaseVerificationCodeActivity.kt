/*
 * Base screen where the user types the SMS code; subclasses supply confirmation, resending and the
 * primary color. Area code and number come from intent extras and are shown in the tip and reused
 * for every resend. A 60-second countdown timer shows the seconds left on the resend button and
 * keeps it unclickable, then re-enables it with resend text. When the input view reports
 * completion through successRequest, the keyboard is hidden first and the entered code is then
 * passed to confirmVerificationCode. The timer is cancelled in onDestroy.
 */
package com.talribex.usercenter

import android.os.Bundle
import android.os.CountDownTimer
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import app.util2.FocusTouchHelper
import app.util2.KeyboardUtils
import app.util2.ScreenUtils

import com.talribex.usercenter.databinding.VerificationCodeActivityBinding

abstract class BaseVerificationCodeActivity : AppCompatActivity(),
    VerificationCodeInputView.VerificationCodeInputListener {
    companion object {
        const val EXTRA_PHONE_NUMBER = "phone_number"
        const val EXTRA_AREA_CODE = "area_code"
    }


    private lateinit var binding: VerificationCodeActivityBinding
    /**
     * Subclasses can read the timer, but only this class assigns it, in onCreate.
     */
    lateinit var timer: VerificationCountdownTimer
        private set
    private lateinit var phoneNumber: String
    private lateinit var areaCode: String
    private val clickHideKeyboardWrapper = FocusTouchHelper()


    private fun initVerificationSendTip() {
        // Missing extras become empty strings, so the lateinit fields are always initialized
        // before the click listener or successRequest read them.
        phoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER) ?: ""
        areaCode = intent.getStringExtra(EXTRA_AREA_CODE) ?: ""
        // The argument order, area code then number, must match the placeholders in the string
        // resource.
        binding.verificationSendTip.text = this.getString(
            R.string.verification_sent_tip,
            areaCode,
            phoneNumber
        )

    }

    //重写dispatchTouchEvent方法，在这里分发点击事件，这样可以在点击空白区域时隐藏键盘
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        clickHideKeyboardWrapper.dispatchTouchEvent(this, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VerificationCodeActivityBinding.inflate(layoutInflater)
        //设置状态栏颜色
        ScreenUtils.setStatusBarColor(this, R.color.ikuc_phone_number_bg)
        setContentView(binding.root)
        setSupportActionBar(binding.actionBar)
        supportActionBar?.setHomeButtonEnabled(true) //设置返回键可用
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false) //去掉默认标题

        //验证码输入监听器（输入完毕时）
        binding.verificationCodeInputView.setVerificationCodeInputListener(this)

        //初始化提示验证码发往哪里
        initVerificationSendTip()

        //初始化倒计时
        timer = VerificationCountdownTimer(60 * 1000, 1000)
        timer.start()

        //初始化重新发送按钮
        binding.confirmButton.setOnClickListener {
            // 重新发送等一系列验证码出现之前，禁用按钮
            binding.confirmButton.isClickable = false
            // The subclass must invoke the callback to make the button clickable again; once the
            // timer has finished, nothing else re-enables it.
            resendVerificationCode(areaCode, phoneNumber) {
                binding.confirmButton.isClickable = true
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Posting waits until the view has been attached and laid out before moving focus.
        binding.verificationCodeInputView.post {
            binding.verificationCodeInputView.focusFirstEmptyField()
        }
    }

    override fun onDestroy() {
        // Cancelling before super stops further ticks from writing to the binding of a destroyed
        // screen.
        timer.cancel()
        super.onDestroy()
    }

    /**
     * 输入完成后确认他输入的验证码
     * @param verificationCode 输入的验证码
     */
    abstract fun confirmVerificationCode(
        areaCode: String,
        phoneNumber: String,
        verificationCode: String
    )


    /**
     * 重新发送等一系列验证码出现之前，禁用按钮，验证码出现后，启用按钮
     */
    abstract fun resendVerificationCode(
        areaCode: String,
        phoneNumber: String,
        callback: () -> Unit
    )

    override fun successRequest() {
        // The confirmation runs inside the keyboard helper's callback, so the code is read from
        // the input view only when that callback fires.
        KeyboardUtils.hideKeyboard(this) {
            confirmVerificationCode(
                areaCode,
                phoneNumber,
                binding.verificationCodeInputView.verificationCode
            )
        }

    }

    val helpButton: TextView
        get() = binding.helpButton

    //主题色（用于可点击时的重新发送按钮文字颜色）
    abstract fun getPrimaryColor(): Int

    private fun refreshConfirmButton() {
        // The color follows isClickable, so callers set clickability before calling this.
        if (binding.confirmButton.isClickable) {
            binding.confirmButton.setTextColor(getPrimaryColor())
        } else {
            //禁用颜色
            binding.confirmButton.setTextColor(
                ContextCompat.getColor(this, R.color.ikuc_verification_tip_color)
            )
        }
    }


    /**
     * An inner class so the callbacks can reach the activity's binding, getString and
     * refreshConfirmButton.
     */
    inner class VerificationCountdownTimer(
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Long division truncates, so 5999 ms remaining shows as 5.
            binding.confirmButton.text =
                getString(R.string.interval_time_text, (millisUntilFinished / 1000))
            // This is set again on every tick, which overrides any earlier change to clickability
            // while the countdown runs.
            binding.confirmButton.isClickable = false
            //更新颜色
            refreshConfirmButton()
        }

        override fun onFinish() {
            binding.confirmButton.text = getString(R.string.resend_verification_code_text)
            // Besides the resend callback, this is the only place that makes the button clickable
            // again.
            binding.confirmButton.isClickable = true
            //更新颜色
            refreshConfirmButton()
        }
    }
}
