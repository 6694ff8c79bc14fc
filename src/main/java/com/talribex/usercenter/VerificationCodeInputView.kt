/*
 * Four-cell code entry in which each cell's watcher keeps one character, pushes the rest into the
 * next cell and moves focus forward. A pasted code therefore cascades across the cells through
 * their watchers. A delete on an empty cell clears the nearest filled cell before it. When the
 * last cell is processed and the joined text reaches four characters, the single listener receives
 * successRequest.
 */
package com.talribex.usercenter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import com.talribex.usercenter.databinding.VerificationCodeInputViewBinding

/**
 * 验证码输入框封装为一个整体 VIEW 使用 4 个 View 组成
 */
class VerificationCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var verificationCodeListener: VerificationCodeInputListener? = null

    private val binding = VerificationCodeInputViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Built in the same order as codeFields, so distributeInput can find a cell's own watcher by
     * index and detach it.
     */
    private val textWatchers: List<TextWatcher>

    interface VerificationCodeInputListener {
        /**
         * 验证码输入框请求结果成功位置
         */
        fun successRequest()
    }

    /**
     * List order sets the cell positions. It is declared before init so the map there can read it.
     */
    private val codeFields: List<VerificationCodeEditText> = listOf(
        binding.codeFirst,
        binding.codeSecond,
        binding.codeThird,
        binding.codeFourth
    )

    private val deletePreviousCallback: (VerificationCodeEditText) -> Unit =
        { clearPreviousDigit(it) }

    init {
        textWatchers = codeFields.map { editText ->
            editText.onDeletePrevious = deletePreviousCallback
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    distributeInput(editText)
                }
            }
            editText.addTextChangedListener(textWatcher)
            textWatcher

        }
    }

    fun setVerificationCodeInputListener(listener: VerificationCodeInputListener) {
        verificationCodeListener = listener
    }

    /**
     * 清除输入的值
     */
    private fun clearPreviousDigit(text: VerificationCodeEditText) {
        val index = codeFields.indexOf(text)
        if (index < 0) return

        // Walks backwards from the cell before the one that got the delete. For example, with
        // cells 1, 2, empty, empty and a delete on the third, the second is cleared and focused.
        for (i in index - 1 downTo 0) {
            val currentDigit = codeFields.getOrNull(i) ?: continue
            if (currentDigit.text?.isNotEmpty() == true) {
                // 清空文本
                currentDigit.setText("")
                // Clearing runs that cell's watcher again, which stops at the empty-input check.
                currentDigit.requestFocus() // 请求焦点
                break
            }
        }
    }

    /**
     * 主要用于处理粘帖功能 将各个输入框赋值
     */
    private fun distributeInput(current: VerificationCodeEditText) {
        val index = codeFields.indexOf(current)
        if (index < 0) return

        val next = codeFields.getOrNull(index + 1)
        val input = current.text ?: ""

        if (input.isEmpty()) return

        // 拆分输入到当前和下一个 EditText
        val first = input.subSequence(0, 1).toString()
        // For example, pasting 1234 into the first cell keeps 1 and sends 234 to the second cell.
        // Its watcher keeps 2 and sends 34 on, until the last cell holds 4.
        val remaining = input.subSequence(1, input.length).toString()

        val textWatcher = textWatchers.getOrNull(index)
        // Detached so that setText below does not run distributeInput again for this same cell.
        current.removeTextChangedListener(textWatcher)
        // 设置当前的 EditText 为第一个字符
        current.setText(first)
        current.setSelection(first.length)
        current.addTextChangedListener(textWatcher)

        // Only checked for the last cell, so the callback fires again on each later non-empty edit
        // of the last cell while the other three stay filled.
        if (index == codeFields.size - 1 && isCodeComplete()) {
            // 说明输入框已经全部填充完毕
            verificationCodeListener?.successRequest()
        }

        // 如果有剩余字符，传递到下一个 EditText
        if (next != null) {
            // Focus moves forward even with nothing left over, so typing one digit moves to the
            // next cell. Characters left over at the last cell have no next cell and are dropped.
            next.requestFocus() // 切换焦点到下一个 EditText
            if (remaining.isNotEmpty()) {
                next.setText(remaining)
            }
        }
    }

    /**
     * 验证码输入框重新获得焦点
     */
    fun focusFirstEmptyField() {
        // Falls back to the last cell when every cell is filled.
        val firstEmpty = codeFields.firstOrNull { it.text.isNullOrEmpty() } ?: codeFields.lastOrNull()
        firstEmpty?.let { view ->
            view.requestFocus()
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }


    /**
     * 判断验证码是否输入满 4 位
     */
    fun isCodeComplete(): Boolean {
        // More than three characters means at least four, which the joined text reaches when each
        // cell holds one character.
        return verificationCode.length > 3
    }

    /**
     * 获取输入的验证码
     */
    val verificationCode: String
        get() {
            return codeFields.joinToString("") { it.text.toString() }
        }

}
