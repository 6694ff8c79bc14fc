/*
 * Phone-number entry view that inflates an area-code label, a phone field and a confirm button. It
 * restyles the button after every edit of the phone field. It forwards area-code taps, and confirm
 * taps made while the field has text, to one registered listener. Initialization runs top to
 * bottom: the binding is created first, then the first init block wires the watcher and click
 * handlers, then the second reads the optional areaCode XML attribute through the setter. The
 * button keeps its layout styling until the first edit, since refreshConfirmButton only runs from
 * the watcher.
 */
package com.talribex.usercenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.talribex.usercenter.databinding.PhoneLoginInputBoxBinding
import app.ui.effects.clipToOutline
import rx.setOnSingleClickListener

class PhoneLoginInputBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setPhoneLoginListener is called, and until then both kinds of tap are
     * dropped.
     */
    private var phoneLoginListener: PhoneLoginListener? = null

    private val binding = PhoneLoginInputBoxBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The initializer writes the backing field directly, so the label keeps its layout text until
     * areaCode is assigned. Each assignment shows the value with a plus prefix, for example 86
     * becomes +86.
     */
    var areaCode: CharSequence = ""
        @SuppressLint("SetTextI18n")
        set(value) {
            field = value
            binding.areaCodeTextView.text = "+${value}"
        }

    init {
        clipToOutline(binding.confirmButton)

        binding.phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                refreshConfirmButton()
            }
        })

        binding.areaCodeTextView.setOnClickListener {
            phoneLoginListener?.onChooseAreaCode()
        }

        binding.confirmButton.setOnSingleClickListener {
            val phoneNumber = binding.phoneEditText.text
            // A tap on an empty field does nothing. The listener gets no arguments and must read
            // phoneNumber itself.
            if (phoneNumber.isNotEmpty()) {
                phoneLoginListener?.onGetVerificationClick()
            }
        }
    }

    init {
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.PhoneLoginInputBox,
            0, 0
        )
        if (typedArray.hasValue(R.styleable.PhoneLoginInputBox_areaCode)) {
            // Assigns through the setter so the label is updated, and the concatenation turns the
            // nullable result into a non-null String.
            areaCode = typedArray.getString(R.styleable.PhoneLoginInputBox_areaCode) + ""
        }
        typedArray.recycle()
    }

    fun setPhoneLoginListener(phoneLoginListener: PhoneLoginListener) {
        this.phoneLoginListener = phoneLoginListener
    }

    var phoneNumber: CharSequence
        get() = binding.phoneEditText.text
        set(value) {
            // setText fires the watcher, so setting the number from code also restyles the button.
            binding.phoneEditText.setText(value)
        }

    val editText: EditText
        get() = binding.phoneEditText

    interface PhoneLoginListener {

        fun onChooseAreaCode()

        fun onGetVerificationClick()
    }


    /**
     * Text in the field gives the button the primary color as its background, while an empty field
     * uses a color resource as the background drawable.
     */
    private fun refreshConfirmButton() {
        val phoneNumber = binding.phoneEditText.text
        if (phoneNumber.isNotEmpty()) {
            binding.confirmButton.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.ikuc_primary_color
                )
            )
            binding.confirmButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.ikuc_send_verification_buttom_not_empty_color
                )
            )
        } else {
            binding.confirmButton.setBackgroundResource(R.color.dimo_white_two)
            binding.confirmButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.ikuc_submit_btn_text_color
                )
            )
        }
    }


}
