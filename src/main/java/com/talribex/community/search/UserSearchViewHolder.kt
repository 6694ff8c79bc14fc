/*
 * Fills one search-result row from a SearchUserOut: the avatar loads through Glide, the name gets
 * a user prefix, and a second line shows mo and uid. It also styles a follow button from the
 * followed and followedMe flags. The button is hidden on the row for the signed-in user. A click
 * either reports a follow to the listener at once or, for a user already followed, asks for
 * confirmation in an unfollow dialog first. Because rows are recycled, bind resets the text,
 * colors and click listener for every position.
 */
package com.talribex.community.search

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talribex.community.R
import com.talribex.community.databinding.UserSearchViewHolderBinding
import com.talribex.community.loadUserAvatar
import com.talribex.community.service.model.SearchUserOut
import com.talribex.community.usercenter.UserCenter
import app.ui.effects.clipToRoundedOutline
import app.permission.DialogFactory
import app.posts.addUserPrefix
import app.posts.showUnfollowDialog
import app.util2.ScreenUtils

class UserSearchViewHolder(
    val binding: UserSearchViewHolderBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The rounded outline is set once at creation rather than in bind, since it never depends
        // on the user; the radius is 14dp converted to pixels.
        binding.followStateButton.clipToRoundedOutline(ScreenUtils.dpToPx(14))
    }

    fun bind(user: SearchUserOut, listener: DomoUserSearchAdapter.OnFollowUserListener) {
        val context = itemView.context
        Glide.with(context).loadUserAvatar(user.avatarIcon)
            .into(binding.avatarImageView)

        binding.userNameTextView.text = user.username.addUserPrefix()
        binding.moAndUidTextView.text = context.getString(
            R.string.domo_search_user_mo_and_uid,
            user.mo,
            user.uid
        )

        // When nobody is signed in, currentUser is null, the comparison is true and the button
        // shows.
        binding.followStateButton.isVisible =
            user.uid != UserCenter.currentUserProvider.currentUser?.uid

        // This flag is captured by the click lambda below and fixes what a tap means: true sends a
        // follow, false opens the unfollow confirmation.
        var followAction = false
        if (user.followed) {
            binding.followStateButton.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.domo_joined_torratix_bg
                )
            )
            binding.followStateButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.domo_primary_text_color
                )
            )
            binding.followStateButton.text = context.getString(R.string.domo_followed)
        } else {
            // When the other user follows us but we do not follow them, the button says add
            // friend. It keeps the same green-and-white style as a plain follow, so only the label
            // differs.
            if (user.followedMe) {
                binding.followStateButton.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.domo_static_green
                    )
                )
                binding.followStateButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.white
                    )
                )
                binding.followStateButton.text = context.getString(R.string.domo_add_friend)
            } else {
                binding.followStateButton.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.domo_static_green
                    )
                )
                binding.followStateButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.white
                    )
                )
                binding.followStateButton.text = context.getString(R.string.domo_follow)
            }

            // Both not-followed branches turn a click into a follow request.
            followAction = true
        }

        // A new listener replaces the old one on every bind, so a recycled row never acts on the
        // user it showed before.
        binding.followStateButton.setOnClickListener {
            if (followAction) {
                listener.onFollowUser(user.uid, true)
            } else {
                // The unfollow reaches the listener only from the dialog's confirm callback, so
                // dismissing the dialog changes nothing.
                DialogFactory.showUnfollowDialog(it.context) {
                    listener.onFollowUser(user.uid, false)
                }
            }
        }
    }
}
