package com.talribex.community.notification

import androidx.recyclerview.widget.RecyclerView
import app.posts.addUserPrefix
import app.posts.findNavControllerOrNull
import com.talribex.community.R
import com.talribex.community.databinding.DomoNotificationHeaderViewBinding
import com.talribex.community.service.model.NotificationSummary
import com.talribex.community.toCommentNotification
import com.talribex.community.toVoteNotification
import rx.setOnSingleClickListener

class NotificationTabHeaderViewHolder(val binding: DomoNotificationHeaderViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Listeners are set once here because their targets do not depend on the bound data.
     * Throttling limits repeated navigation from quick taps.
     */
    init {
        binding.commentCollectionItemView.setOnSingleClickListener {
            itemView.findNavControllerOrNull()?.toCommentNotification()
        }

        binding.voteCollectionItemView.setOnSingleClickListener {
            itemView.findNavControllerOrNull()?.toVoteNotification()
        }
    }

    fun bind(notificationSummary: NotificationSummary?, isEmpty: Boolean) {
        binding.commentCollectionItemView.setUnreadCount(notificationSummary?.unreadCommentCount)
        notificationSummary?.latestCommentUser?.username?.let { username ->
            binding.commentCollectionItemView.setSubtitle(
                itemView.context.getString(
                    R.string.notification_comment_collection_subtitle_format,
                    username.addUserPrefix()
                )
            )
        } ?: run {
            // Cleared explicitly so a recycled header does not keep a previous subtitle.
            binding.commentCollectionItemView.setSubtitle(null)
        }

        binding.voteCollectionItemView.setUnreadCount(notificationSummary?.unreadVoteCount)

        // A null summary counts as 0, which clears the subtitle.
        val unreadVoteAmount = notificationSummary?.unreadVoteAmount ?: 0
        if (unreadVoteAmount > 0) {
            binding.voteCollectionItemView.setSubtitle(
                itemView.context.getString(
                    R.string.notification_received_upvote_format,
                    unreadVoteAmount
                )
            )
        } else {
            binding.voteCollectionItemView.setSubtitle(null)
        }

        // With nothing listed below, the divider under the vote entry is hidden.
        binding.voteCollectionItemView.setSeparatorHidden(isEmpty)
    }
}
