/*
 * Binds a chat conversation to a notification-tab row and turns taps and context-menu picks into
 * ConversationActionListener calls. The listeners are installed once in init and read whatever
 * conversation and listener bind last stored, so a recycled row acts on its current item.
 */
package com.talribex.community.notification

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talribex.community.R
import com.talribex.community.databinding.DomoConversationItemBinding
import com.talribex.community.loadUserAvatar
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import conversation.ConversationActionListener

/** A chat row of the notification tab: tap opens it, the context menu pins or deletes it. */
class ConversationViewHolder(val binding: DomoConversationItemBinding) : RecyclerView.ViewHolder(binding.root) {
    private var conversation: ConversationInfo? = null
    private var listener: ConversationActionListener? = null

    init {
        // Before the first bind both fields are null, and a tap does nothing.
        binding.root.setOnClickListener { conversation?.let { listener?.onClickConversation(it) } }
        binding.root.setOnCreateContextMenuListener { menu, _, _ ->
            val info = conversation ?: return@setOnCreateContextMenuListener
            // The first item's label flips with the pinned state, e.g. a pinned chat offers
            // cancel_sticky. Both items act on the info captured when the menu opened.
            val top = if (info.isTop) R.string.cancel_sticky else R.string.sticky
            menu.add(itemView.context.getString(top)).setOnMenuItemClickListener {
                listener?.onTopConversation(info)
                // Returning true marks the click as handled.
                true
            }
            menu.add(itemView.context.getString(R.string.delete_text)).setOnMenuItemClickListener {
                listener?.onDeleteConversation(info)
                true
            }
        }
    }

    fun bind(conversation: ConversationInfo, listener: ConversationActionListener?, hideItemSeparator: Boolean) {
        this.conversation = conversation
        this.listener = listener
        binding.titleTextView.text = conversation.title
        // Shows the draft text if there is a draft, otherwise an empty subtitle.
        binding.subtitleTextView.text = conversation.draft?.draftText.orEmpty()
        binding.separatorView.visibility = if (hideItemSeparator) View.INVISIBLE else View.VISIBLE
        // A null iconPath passes null to loadUserAvatar instead of skipping the load, so into()
        // replaces any earlier load on this reused view.
        Glide.with(binding.iconImageView).loadUserAvatar(conversation.iconPath?.let(Uri::parse))
            .into(binding.iconImageView)
    }
}
