/*
 * Inflates the loading layout and lays a default progress spinner over it, centered in the frame.
 */
package com.talribex.community.post.detail

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.view.LayoutInflater
import com.talribex.community.databinding.PostDetailLoadingListViewBinding

/** Placeholder shown while the comments of a post load. */
class PostDetailLoadingListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with this frame as its parent.
     */
    private val binding = PostDetailLoadingListViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The spinner is added after the inflated layout, so it draws above it, wrap-sized and
        // centered.
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
