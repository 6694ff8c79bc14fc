/*
 * Shows one contact row: the avatar through Glide, the prefixed username, and two buttons whose
 * clicks report the row's uid to the adapter's listener. Tapping the row opens the user summary
 * dialog when a navigation controller is found. Because rows are recycled, bind sets every click
 * handler and visibility again on each call.
 */
package com.talribex.community.contacts

import android.view.View
import app.posts.addUserPrefix
import app.posts.findNavControllerOrNull
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.bumptech.glide.Glide
import com.talribex.community.databinding.ContactsUserViewHolderBinding
import com.talribex.community.loadUserAvatar
import com.talribex.community.service.model.UserFollower
import com.talribex.community.service.model.UserOutBase
import com.talribex.community.toUserSummaryDialog
import androidx.recyclerview.widget.RecyclerView

class ContactsUserViewHolder(private val binding: ContactsUserViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        // This runs once per holder rather than on every bind.
        binding.addFriendButton.clipToRoundedOutline(ScreenUtils.dpToPx(14))
    }

    fun bind(
        user: UserOutBase,
        showAddFriendButton: Boolean,
        listener: ContactsUserListAdapter.UserActionListener?,
    ) {
        Glide.with(itemView.context)
            .loadUserAvatar(user.avatarIcon)
            .into(binding.avatarImageView)
        binding.userNameTextView.text = user.username.addUserPrefix()

        // This branch settles only the remove-follower button; the add-friend visibility set here
        // is overwritten by the follower check below.
        if (showAddFriendButton) {
            binding.addFriendButton.visibility = View.VISIBLE
            binding.removeFollowerButton.visibility = View.VISIBLE
        } else {
            binding.addFriendButton.visibility = View.GONE
            binding.removeFollowerButton.visibility = View.GONE
        }

        binding.addFriendButton.setOnClickListener {
            listener?.onFollowUser(user.uid, true)
        }

        binding.removeFollowerButton.setOnClickListener {
            listener?.onRemoveFollower(user.uid)
        }

        itemView.setOnClickListener {
            // If no navigation controller is found, the tap does nothing.
            it.findNavControllerOrNull()?.toUserSummaryDialog(
                uid = user.uid
            )
        }

        // Only followers that are not followed back keep the add-friend button
        val follower = user as? UserFollower
        // A row that is not a UserFollower, or is already followed, hides the button even when
        // showAddFriendButton is true.
        if (follower != null && !follower.followed) {
            binding.addFriendButton.visibility = View.VISIBLE
        } else {
            binding.addFriendButton.visibility = View.GONE
        }

    }
}
