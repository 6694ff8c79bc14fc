package com.talribex.community.notification

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.posts.addTorratixPrefix
import app.posts.addUserPrefix
import app.ui.effects.clipToOutline
import app.ui.effects.clipToRoundedOutline
import com.talribex.community.R
import com.talribex.community.TimeFormatter
import com.talribex.community.loadTorratixIcon
import com.talribex.community.loadUserAvatar
import com.talribex.community.toSmallIconUri
import com.talribex.community.databinding.DomoNotificationItemBinding
import com.talribex.community.service.model.DomoNotification
import com.talribex.community.service.model.DomoNotificationType
import com.talribex.community.service.model.NotificationElemType

class NotificationViewHolder(
  val binding: DomoNotificationItemBinding,
) : RecyclerView.ViewHolder(binding.getRoot()) {
  /**
   * Set on every bind and read only when the menu item is clicked, so the one listener registered
   * in init always calls the current row's callback.
   */
  private var onClickDelete: (() -> kotlin.Unit)? = null

  init {
    clipToOutline(binding.redDotView)
    // Registered once per holder, not per bind. The handler reads the field instead of capturing a
    // callback, so recycled holders need no re-registration.
    binding.root.setOnCreateContextMenuListener { menu, _, _ ->
      menu.add(itemView.context.getString(R.string.delete_text)).setOnMenuItemClickListener {
        onClickDelete?.invoke()
        true
      }
    }
  }

  public final fun bind(
    notification: DomoNotification,
    onClickListener: android.view.View.OnClickListener,
    onClickDelete: kotlin.Function0<kotlin.Unit>?,
    hideSeparator: kotlin.Boolean,
  ): kotlin.Unit {
    // INVISIBLE rather than GONE keeps the row height the same either way.
    binding.separatorView.visibility = if (hideSeparator) View.INVISIBLE else View.VISIBLE
    // Reassigned even when null, so a recycled holder never invokes the previous row's delete.
    this.onClickDelete = onClickDelete
    when (notification.sender.type) {
        NotificationElemType.USER -> {
          // Holders are recycled between user and torratix rows, so each branch sets size and all
          // four margins. The cast throws ClassCastException if the parent's params are not
          // MarginLayoutParams.
          binding.iconImageView.layoutParams = (binding.iconImageView.layoutParams.apply {
            height = app.util2.ScreenUtils.dpToPx(USER_ICON_SIZE)
            width = app.util2.ScreenUtils.dpToPx(USER_ICON_SIZE)
          } as android.view.ViewGroup.MarginLayoutParams).apply {
            setMargins(app.util2.ScreenUtils.dpToPx(4), 0, 0, 0)
          }
          binding.titleTextView.layoutParams = (binding.titleTextView.layoutParams.apply {
          } as android.view.ViewGroup.MarginLayoutParams).apply {
            setMargins(app.util2.ScreenUtils.dpToPx(4), 0, app.util2.ScreenUtils.dpToPx(8), 0)
          }
          binding.titleTextView.text = notification.sender.name.addUserPrefix()
          val glide: com.bumptech.glide.RequestManager = com.bumptech.glide.Glide.with(binding.root.context)
          glide.loadUserAvatar(notification.sender.avatarIcon).into(binding.iconImageView)
          binding.iconImageView.clipToRoundedOutline(0)
        }

        NotificationElemType.TORRATIX -> {
          binding.iconImageView.layoutParams = (binding.iconImageView.layoutParams.apply {
            height = app.util2.ScreenUtils.dpToPx(TORRATIX_ICON_SIZE)
            width = app.util2.ScreenUtils.dpToPx(TORRATIX_ICON_SIZE)
          } as android.view.ViewGroup.MarginLayoutParams).apply {
            setMargins(app.util2.ScreenUtils.dpToPx(16), app.util2.ScreenUtils.dpToPx(12), 0, app.util2.ScreenUtils.dpToPx(12))
          }
          binding.titleTextView.layoutParams = (binding.titleTextView.layoutParams.apply {
          } as android.view.ViewGroup.MarginLayoutParams).apply {
            setMargins(app.util2.ScreenUtils.dpToPx(16), 0, app.util2.ScreenUtils.dpToPx(8), 0)
          }
          binding.titleTextView.text = notification.sender.name.addTorratixPrefix()
          val glide: com.bumptech.glide.RequestManager = com.bumptech.glide.Glide.with(binding.root.context)
          glide.loadTorratixIcon(notification.sender.icon?.toSmallIconUri()).into(binding.iconImageView)
          binding.iconImageView.clipToRoundedOutline(app.util2.ScreenUtils.dpToPx(12))
        }

        // Clears text and image so a recycled holder does not show the prior row's sender.
        null -> {
          binding.titleTextView.text = null
          binding.iconImageView.setImageDrawable(null)
          binding.iconImageView.clipToRoundedOutline(0)
        }

    }
    when (notification.type) {
        DomoNotificationType.POPULAR_POST -> {
          binding.subtitleTextView.text = binding.root.context.getString(R.string.domo_notification_popular_post_desc_format, notification.description)
        }

        DomoNotificationType.COMMENT -> {
          // A missing user yields an empty name in the formatted text, not "null".
          val username: kotlin.String = notification.user?.username?.let { it.addUserPrefix() } ?: ""
          binding.subtitleTextView.text = binding.root.context.getString(R.string.domo_notification_comment_desc_format, username, notification.description)
        }

        DomoNotificationType.REPLY_COMMENT -> {
          val username: kotlin.String = notification.user?.username?.let { it.addUserPrefix() } ?: ""
          binding.subtitleTextView.text = binding.root.context.getString(R.string.domo_notification_reply_comment_desc_format, username, notification.description)
        }

        // Types without their own wording, and a null type, show the description unchanged.
        DomoNotificationType.VOTE_POST, DomoNotificationType.VOTE_COMMENT, DomoNotificationType.MESSAGE, DomoNotificationType.LINK, null -> {
          binding.subtitleTextView.text = notification.description
        }

    }
    binding.redDotView.visibility = if (notification.read) View.INVISIBLE else View.VISIBLE
    binding.timeTextView.text = TimeFormatter.formatRelativeDate(itemView.context, notification.publishDate)
    binding.root.setOnClickListener(onClickListener)
  }

  companion object {
    /**
     * Values in dp, converted with dpToPx when applied.
     */
    private const val TORRATIX_ICON_SIZE: kotlin.Int = 48

    private const val USER_ICON_SIZE: kotlin.Int = 72
  }
}
