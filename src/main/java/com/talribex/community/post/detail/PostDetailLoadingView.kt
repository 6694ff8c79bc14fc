/*
 * Shows the post detail loading placeholder by inflating its layout binding into this frame and
 * painting the app background color behind it.
 */
package com.talribex.community.post.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.talribex.community.R
import com.talribex.community.databinding.PostDetailLoadingViewBinding

@StabilityInferred(parameters = 0)
class PostDetailLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent, so the layout's views are attached during
     * construction and reached through binding.
     */
    val binding = PostDetailLoadingViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.color.domo_background)
    }
}
