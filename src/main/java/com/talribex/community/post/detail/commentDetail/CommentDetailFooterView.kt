/*
 * Renders the footer of a comment detail screen: a vote control, a comment button labelled with
 * the reply count, and a moderate button. bind stores the CommentDetail and a Listener and
 * refreshes the controls. Each click handler forwards to that listener with the stored comment's
 * id, and it does nothing until bind has supplied a detail with a non-null id. showModerate
 * toggles the moderate button on its own and does not depend on bind.
 */
package com.talribex.community.post.detail.commentDetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.compose.runtime.internal.StabilityInferred
import analytics3.AnalyticsEvent
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.common.VoteControl
import com.talribex.community.databinding.CommentDetailFooterViewBinding
import com.talribex.community.service.model.CommentDetail
import com.talribex.community.service.model.VoteDirection
import rx.setOnSingleClickListener

@StabilityInferred(parameters = 0)
class CommentDetailFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), VoteControl.VoteListener {

    /**
     * Callbacks receive the id of the comment last passed to bind, never the CommentDetail itself.
     */
    interface Listener {
        fun onClickCommentDetailVote(direction: VoteDirection, commentId: String)
        fun onClickCommentDetailCommentButton(commentId: String)
        fun onClickCommentDetailModerateButton(view: View, commentId: String)
    }

    private var listener: Listener? = null
    private var commentDetail: CommentDetail? = null
    private val binding = CommentDetailFooterViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {

        // The view receives vote clicks itself through onClickVote, which adds the comment id
        // before notifying the listener.
        binding.voteControl.setVoteControlListener(this)

        binding.commentButton.setOnSingleClickListener {
            // The analytics event is reported on every click, even before bind or when the id is
            // null, while the listener call below is skipped in those cases.
            DimoCommunity.getAnalyticsProvider()?.reportEvent(AnalyticsEvent.CLICK_COMMENT.eventName, null)
            commentDetail?.id?.let { id ->
                listener?.onClickCommentDetailCommentButton(id)
            }
        }

        binding.moderateButton.setOnSingleClickListener {
            // it is the clicked moderate button, passed on to the listener as its view argument.
            commentDetail?.id?.let { id ->
                listener?.onClickCommentDetailModerateButton(it, id)
            }
        }
    }

    fun bind(detail: CommentDetail?, listener: Listener?) {
        this.listener = listener
        this.commentDetail = detail
        // With no detail, the vote control gets a null vote and VoteDirection.NONE.
        binding.voteControl.setData(
            vote = detail?.vote,
            direction = detail?.voteDirection ?: VoteDirection.NONE
        )
        // Shows the reply count only when it is positive; a count of 0 or a null detail falls back
        // to the comment label string, e.g. 3 shows "3" and 0 shows the label.
        binding.commentButtonTextView.text = if (detail != null) {
            val count = detail.childrenCount
            val text = if (count > 0) {
                count.toString()
            } else null
            text ?: context.getString(R.string.domo_comment)
        } else context.getString(R.string.domo_comment)
    }

    var showModerate: Boolean = false
        set(value) {
            field = value
            // INVISIBLE keeps the button's space in the layout when it is hidden.
            binding.moderateButton.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    /**
     * Votes made before bind, or while the bound detail has no id, are dropped.
     */
    override fun onClickVote(direction: VoteDirection) {
        commentDetail?.id?.let { id ->
            listener?.onClickCommentDetailVote(direction, id)
        }
    }
}
