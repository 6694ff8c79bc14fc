/*
 * Inflates the layout shown when there are no comments and stacks it vertically, centered
 * horizontally.
 */
package com.talribex.community.post.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.talribex.community.databinding.EmptyNoneHasCommentedBinding

/** Shown under a post or comment that has no comments yet. */
class CommentEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The binding inflates its layout with this view as parent, so the result sits inside this
     * LinearLayout.
     */
    private val binding = EmptyNoneHasCommentedBinding.inflate(LayoutInflater.from(context), this)

    init {
        // These settings apply to the inflated children.
        orientation = VERTICAL
        gravity = android.view.Gravity.CENTER_HORIZONTAL
    }
}
