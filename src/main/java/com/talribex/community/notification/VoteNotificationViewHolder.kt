/*
 * Binds one vote notification row: a red dot from the read flag, the nested card's data, an HTML
 * description built around the amount, and a tap that opens the notification URL through the
 * navigator. The constructor sets listeners once for the holder's lifetime. bind only stores the
 * latest delete callback, so the long-press context menu's delete item runs the callback from the
 * most recent bind.
 */
package com.talribex.community.notification

import analytics3.toUriOrNull
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.posts.findNavControllerOrNull
import app.ui.effects.clipToOutline
import rx.setOnSingleClickListener
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.databinding.VoteNotificationViewHolderBinding
import com.talribex.community.service.model.DomoVoteNotification

class VoteNotificationViewHolder(val binding: VoteNotificationViewHolderBinding, listener: NotificationCardView.ChildImageClickListener): RecyclerView.ViewHolder(binding.root) {
    private var onClickDelete: (() -> Unit)? = null

    init {
        binding.cardView.setListener(listener)
        binding.redDotView.clipToOutline()
        // Lets links inside the HTML description respond to taps.
        binding.descriptionTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.root.setOnCreateContextMenuListener { menu, v, menuInfo ->
            menu.add(itemView.context.getString(R.string.delete_text)).setOnMenuItemClickListener {
                onClickDelete?.invoke()
                true
            }
        }
    }

    fun bind(notification: DomoVoteNotification, onClickDelete: (() -> Unit)?) {
        // Handle click delete
        this.onClickDelete = onClickDelete

        // Handle click view
        binding.root.setOnSingleClickListener {
            // A tap does nothing when the URL is missing or unparseable or no nav controller is
            // found, and any exception from handling it is swallowed.
            try {
                val uri = notification.url?.toUriOrNull() ?: return@setOnSingleClickListener
                val navController = itemView.findNavControllerOrNull() ?: return@setOnSingleClickListener
                DomoNavigator.handleUrl(uri, navController)
            } catch (_: Exception) { }
        }

        // Handle red dot
        binding.redDotView.visibility = if (notification.read) View.GONE else View.VISIBLE

        // Bind child view
        binding.cardView.setData(notification.type, notification.comment, notification.post, notification.torratix, notification.url)

        // Description
        binding.descriptionTextView.text = HtmlCompat.fromHtml(
            /* source = */ itemView.context.getString(R.string.vote_notification_title_format, notification.amount),
            /* flags = */ HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }
}
