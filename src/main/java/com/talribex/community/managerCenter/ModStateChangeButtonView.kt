/*
 * Renders a two-part toggle between CHECK and MOD, and keeps the chosen ModCheckType in
 * selectState. A tap anywhere on the root flips the state, repaints both halves through
 * setSelectState, and then reports the new state to the listener. The owner sets the starting
 * state and the listener through setSelectStateWithListener, which does not fire the callback
 * itself.
 */
package com.talribex.community.managerCenter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import app.ui.effects.clipToOutline
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.databinding.ModStateChangeButtonViewBinding
import domo.manager.ModCheckType

/**
 * 检查/版主模式切换按钮。
 *
 * ## 状态管理
 * 内部维护 [ModCheckType]（CHECK / MOD），通过 [setSelectStateWithListener] 设置状态并注册监听器。
 * 点击时自动在 CHECK ↔ MOD 之间切换，并回调 [OnModStateChangeListener.onClickModStateButton]。
 */
@StabilityInferred(parameters = 0)
class ModStateChangeButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /** 状态切换回调接口。 */
    interface OnModStateChangeListener {
        /** 点击模式切换按钮时回调。 */
        fun onClickModStateButton(type: ModCheckType)
    }

    private val binding: ModStateChangeButtonViewBinding =
        ModStateChangeButtonViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )

    /**
     * Starts as CHECK, so until the state first changes, the colors come from the inflated layout.
     */
    private var selectState = ModCheckType.CHECK
    /**
     * Stays null until setSelectStateWithListener is called, so earlier taps flip the view but
     * notify no one.
     */
    private var listener: OnModStateChangeListener? = null

    init {
        binding.root.clipToOutline()
        binding.modButton.clipToRoundedOutline(ScreenUtils.dpToPx(14))
        binding.checkButton.clipToRoundedOutline(ScreenUtils.dpToPx(14))

        binding.root.setOnClickListener {
            // Each tap yields the opposite state, so newState always differs from selectState and
            // the repaint is never skipped.
            val newState = when (selectState) {
                ModCheckType.CHECK -> ModCheckType.MOD
                ModCheckType.MOD -> ModCheckType.CHECK
            }
            setSelectState(newState)
            // The listener is told only after both halves already show the new state.
            listener?.onClickModStateButton(newState)
        }
    }

    /** 切换 CHECK/MOD 显示状态。背景色和文字色根据选中状态变化。 */
    private fun setSelectState(type: ModCheckType) {
        // Repeating the current state does nothing; for example, setSelectStateWithListener(CHECK)
        // on a fresh view returns here.
        if (selectState == type) return

        selectState = type

        // The selected half takes the item background and selected text color, and the other half
        // takes the view background and unselected text color, so CHECK and MOD simply swap
        // colors.
        when (type) {
            ModCheckType.CHECK -> {
                binding.checkButton.setBackgroundColor(ContextCompat.getColor(context, R.color.mod_state_change_button_item_view_bg))
                binding.modButton.setBackgroundColor(ContextCompat.getColor(context, R.color.mod_state_change_button_view_bg))

                binding.checkButton.setTextColor(ContextCompat.getColor(context, R.color.mod_state_change_button_item_selected_text_color))
                binding.modButton.setTextColor(ContextCompat.getColor(context, R.color.mod_state_change_button_item_unselect_text_color))
            }

            ModCheckType.MOD -> {
                binding.checkButton.setBackgroundColor(ContextCompat.getColor(context, R.color.mod_state_change_button_view_bg))
                binding.modButton.setBackgroundColor(ContextCompat.getColor(context, R.color.mod_state_change_button_item_view_bg))

                binding.checkButton.setTextColor(ContextCompat.getColor(context, R.color.mod_state_change_button_item_unselect_text_color))
                binding.modButton.setTextColor(ContextCompat.getColor(context, R.color.mod_state_change_button_item_selected_text_color))
            }
        }
    }

    /** 设置状态和监听器。 */
    fun setSelectStateWithListener(selectState: ModCheckType, listener: OnModStateChangeListener?) {
        // setSelectState never calls the listener, so setting the state here fires no
        // onClickModStateButton.
        this.setSelectState(selectState)
        this.listener = listener
    }
}
