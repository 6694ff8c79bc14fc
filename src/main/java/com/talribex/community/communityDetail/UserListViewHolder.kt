/*
 * Binds one user row: loads the avatar with Glide, shows the username with the user prefix, and
 * reports the user's uid on click.
 */
package com.talribex.community.communityDetail

import androidx.recyclerview.widget.RecyclerView
import app.posts.addUserPrefix
import com.bumptech.glide.Glide
import com.talribex.community.databinding.UserListItemViewBinding
import com.talribex.community.loadUserAvatar
import com.talribex.community.service.model.SimpleUser

class UserListViewHolder(val binding: UserListItemViewBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(user: SimpleUser, onClickItem: (Int) -> Unit) {
        val glide = Glide.with(itemView.context)
        glide.loadUserAvatar(user.avatarIcon).into(binding.avatarImageView)

        binding.userNameText.text = user.username.addUserPrefix()

        // The listener is replaced on each bind, so a recycled row reports only its latest user.
        itemView.setOnClickListener { onClickItem(user.uid) }
    }
}
