/*
 * Shows the footer under a comment: a vote control, a reply-count button and a moderate button.
 * setData stores the comment and the listener, and the click callbacks read those fields when
 * tapped, so they always act on the most recently bound comment and do nothing before the first
 * setData. Votes arrive through the VoteListener callback and are forwarded with the comment id.
 */
package com.talribex.community.post.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talribex.community.R
import com.talribex.community.common.VoteControl
import com.talribex.community.databinding.CommentFooterViewBinding
import com.talribex.community.service.model.CommentCollection
import com.talribex.community.service.model.VoteDirection

class CommentFooterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VoteControl.VoteListener {

    /**
     * The two-argument inflate attaches the layout directly to this view.
     */
    private val binding = CommentFooterViewBinding
        .inflate(LayoutInflater.from(context), this)
    private var comment: CommentCollection? = null
    private var listener: CommentFooterListener? = null

    init {
        binding.voteControl.setVoteControlListener(this)
        binding.moderateButton.setOnClickListener {
            comment?.id?.let { id ->
                listener?.onClickModerateButton(it, id)
            }
        }
    }

    /**
     * A vote is forwarded only when the bound comment has an id.
     */
    override fun onClickVote(direction: VoteDirection) {
        comment?.id?.let { id ->
            listener?.onClickChildrenVote(direction, id)
        }
    }

    fun setData(
        comment: CommentCollection?,
        listener: CommentFooterListener?,
    ) {
        this.listener = listener
        this.comment = comment

        // A missing vote direction is shown as NONE.
        binding.voteControl.setData(
           comment?.vote,
            comment?.voteDirection ?: VoteDirection.NONE
        )
        // For example, a childrenCount of 3 shows "3". A count of 0, a negative count or a null
        // count shows the comment label instead.
        binding.commentButtonTextView.text = comment?.childrenCount
            ?.takeIf { it > 0 }
            ?.let { found -> found.toString() }
            ?: context.getString(R.string.domo_comment)
    }

    /**
     * GONE removes the button container from the layout entirely.
     */
    var isShowCommentButton: Boolean = true
        set(value) {
            field = value
            binding.commentButtonContainerView.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * INVISIBLE keeps the button's space. Until this setter runs, the button keeps whatever
     * visibility the layout gives it.
     */
    var isShowModerate: Boolean = false
        set(value) {
            field = value
            binding.moderateButton.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }


    interface CommentFooterListener {
        fun onClickChildrenComment(id: String?)
        fun onClickChildrenVote(direction: VoteDirection, id: String)
        fun onClickModerateButton(view: View, id: String)
    }
}
