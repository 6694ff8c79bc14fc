/*
 * Builds the placeholder in code: a frame that adds one default, indeterminate ProgressBar when it
 * is constructed and centres it at its own size.
 */
package com.talribex.community

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** Placeholder shown while a list of communities or users loads. */
class SubdomosLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // WRAP_CONTENT with CENTER keeps the spinner at its natural size in the middle, however
        // large the frame is.
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
