/*
 * Base screen where the user enters a phone number and asks for a verification code; concrete
 * subclasses supply only sendSMS. onCreate inflates the binding, sets up the action bar and titles
 * from intent extras, and registers this activity as the input box's listener. Tapping the area
 * code opens a picker fragment, and a fragment-result listener on key "areaCode" writes the
 * returned value back into the input box. When the user asks for a code, the current area code and
 * number are read from the input box and passed to sendSMS.
 */
package com.talribex.usercenter

import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.util2.FocusTouchHelper
import app.util2.ScreenUtils

import com.talribex.usercenter.databinding.PhoneNumberActivityBinding

import app.util2.KeyboardUtils

abstract class BasePhoneNumberActivity : AppCompatActivity(), PhoneLoginInputBox.PhoneLoginListener {
    private lateinit var binding: PhoneNumberActivityBinding
    private val clickHideKeyboardWrapper = FocusTouchHelper()

    //重写dispatchTouchEvent方法，在这里分发点击事件，这样可以在点击空白区域时隐藏键盘
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The helper's return value is ignored, so every touch still goes through the normal
        // dispatch via super.
        clickHideKeyboardWrapper.dispatchTouchEvent(this, ev)
        return super.dispatchTouchEvent(ev)
    }


    //选择区号时的回调
    override fun onChooseAreaCode() {
        //在这里打开区号选择框
        val areaCodePickerFragment = AreaCodePickerFragment()
        // A null tag is passed, so the picker is not looked up by tag later; its answer arrives
        // only through the "areaCode" fragment result.
        areaCodePickerFragment.show(supportFragmentManager, null)
    }

    companion object {
        //标题的key和副标题的key
        const val EXTRA_TITLE = "title"
        const val EXTRA_SUBTITLE = "subtitle"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned before anything reads inputBox, titleTextView, subtitleTextView
        // or helpButton, because those getters all read the lateinit binding.
        binding = PhoneNumberActivityBinding.inflate(layoutInflater)
        //设置状态栏颜色
        ScreenUtils.setStatusBarColor(this, R.color.ikuc_phone_number_bg)
        setContentView(binding.root)

        setSupportActionBar(binding.actionBar)
        supportActionBar?.setHomeButtonEnabled(true) //设置返回键可用
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false) //去掉默认标题

        //将输入框的回调 设置为自己
        inputBox.setPhoneLoginListener(this)
        //设置默认区号
        inputBox.areaCode = "86"
        //监听结果
        supportFragmentManager.setFragmentResultListener(
            "areaCode",
            this
        ) { requestKey: String, result: Bundle ->
            if (requestKey == "areaCode") {
                //把区号返回
                inputBox.areaCode = result.getString("areaCode").toString()
            }
        }
        //获取标题和副标题，没有副标题时隐藏副标题
        var titleText: String? = intent.getStringExtra(EXTRA_TITLE)
        var subtitleText: String? = intent.getStringExtra(EXTRA_SUBTITLE)
        // isNullOrEmpty treats a missing extra and an empty string the same, hiding the subtitle;
        // a missing title instead keeps the layout's own text.
        if (subtitleText.isNullOrEmpty()) {
            //没有传递副标题
            binding.subtitleTextView.visibility = View.GONE
        } else {
            //设置副标题
            binding.subtitleTextView.text = subtitleText
            binding.subtitleTextView.visibility = View.VISIBLE
        }
        if (!titleText.isNullOrEmpty()) {
            //设置主标题
            binding.titleTextView.text = titleText
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The up arrow finishes the screen, but the call still falls through to super and returns
        // its result.
        if (id == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        //弹出键盘
        inputBox.editText.post { KeyboardUtils.showKeyboard(inputBox.editText) }
    }

    //点击获取验证码时的回调
    override fun onGetVerificationClick() {
        val areaCode = inputBox.areaCode
        val phoneNumber = inputBox.phoneNumber
        return sendSMS(areaCode, phoneNumber)
    }

    /**
     * These getters expose binding views to subclasses and are only usable after onCreate has set
     * binding.
     */
    val helpButton: TextView
        get() = binding.helpButton

    val subtitleTextView: TextView
        get() = binding.subtitleTextView

    val titleTextView: TextView
        get() = binding.titleTextView

    val inputBox: PhoneLoginInputBox
        get() = binding.phoneLoginBox

    /**
     * Receives the values as they were in the input box when the get-code action fired.
     */
    abstract fun sendSMS(areaCode: CharSequence, phoneNumber: CharSequence)
}
