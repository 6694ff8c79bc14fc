/*
 * Shows a tab label with an optional count badge. setData stores the label and whether a badge is
 * allowed, and setShowDot works out the badge's visibility and text from the count.
 */
package com.talribex.community.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talribex.community.R
import com.talribex.community.databinding.DomoTabLayoutBubbleCustomViewBinding
import kotlin.jvm.JvmOverloads

class DomoTabLayoutBubbleCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = DomoTabLayoutBubbleCustomViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * This is set only through setData, so setShowDot called before it keeps the badge hidden.
     */
    private var isShowDotView = false

    fun setData(text: String, isShowDotView: Boolean, count: Int = 0) {
        binding.textView.text = text
        this.isShowDotView = isShowDotView
        setShowDot(count)
    }

    fun setShowDot(count: Int) {
        // The badge shows only if allowed and the count is at least 1. A count of 150 shows the
        // resource string formatted with 99, and 0 or less hides it with empty text.
        binding.dotView.visibility = if (isShowDotView && count >= 1) View.VISIBLE else View.GONE

        val dotText = if (count in 1..99) {
            count.toString()
        } else if (count > 99){
            resources.getString(R.string.dot_text_more_notifications, 99)
        } else {
            ""
        }
        binding.dotView.text = dotText
    }
}
