/*
 * Binds one comment notification into a RecyclerView row: sender avatar and name, relative time,
 * an unread dot, a card preview and a description built from markdown or plain text. Each bind
 * installs new click handlers from this package that capture the current notification, so a
 * recycled holder acts on the item it now shows. The description is built in a
 * SpannableStringBuilder whose spans send taps to the notification URL, the reply target's profile
 * or the image listener. Links inside rendered markdown come back to the holder itself, which
 * implements LinkResolver and passes them to LinkHandler. The delete entry of the long-press menu
 * uses the callback stored by the latest bind.
 */
package com.talribex.community.notification.comment

import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import analytics3.LinkHandler
import app.agreement.setClickableSpan
import app.comment.CommentCheckSpanFactory
import app.posts.ClickLinkMovementMethod
import app.posts.applyRichTextDefaults
import app.posts.addUserPrefix
import app.posts.findNavControllerOrNull
import app.ui.effects.clipToOutline
import com.bumptech.glide.Glide
import com.talribex.community.R
import com.talribex.community.TimeFormatter
import com.talribex.community.databinding.CommentNotificationViewHolderBinding
import com.talribex.community.loadUserAvatar
import com.talribex.community.notification.NotificationCardView
import com.talribex.community.service.model.DomoCommentNotification
import com.talribex.community.service.model.DomoNotificationPost
import com.talribex.community.service.model.DomoNotificationType
import com.talribex.community.toTimelineUri
import rx.setOnSingleClickListener
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.LinkResolver
import io.noties.markwon.Markwon

class CommentNotificationViewHolder(
    val binding: CommentNotificationViewHolderBinding,
    private val listener: NotificationCardView.ChildImageClickListener,
) : RecyclerView.ViewHolder(binding.root) , LinkResolver {

    /**
     * Resolved once when the holder is created. linkColor tints the image-check and profile spans,
     * and commentContentColor is given to the spans that open the notification URL.
     */
    private val linkColor = ContextCompat.getColor(itemView.context, R.color.domo_static_dusty_blue)
    private val commentContentColor = ContextCompat.getColor(itemView.context, R.color.domo_text_black_and_white)
    /**
     * Replaced on every bind and read by the context menu set up in init, so a delete reaches the
     * latest callback; when it is null, the menu item does nothing.
     */
    private var onClickDelete: ((Int) -> Unit)? = null

    /**
     * One Markwon instance per holder, reused on every bind. The plugin makes this holder the link
     * resolver, so taps on links in rendered markdown go through resolve below.
     */
    private val markwon = Markwon.builder(itemView.context)
        .applyRichTextDefaults(
            itemView.context,
            ContextCompat.getColor(itemView.context, R.color.domo_static_dusty_blue)
        )
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                builder.linkResolver(this@CommentNotificationViewHolder)
            }
        })
        .build()

    init {
        // These do not depend on the bound item, so they are set once for the holder's lifetime
        // rather than on each bind.
        binding.cardView.setListener(listener)
        binding.redDotView.clipToOutline()
        // Without a movement method, the ClickableSpans placed in the description would not
        // receive taps.
        binding.descriptionTextView.movementMethod = ClickLinkMovementMethod()
        binding.root.setOnCreateContextMenuListener { menu, _, _ ->
            menu.add(itemView.context.getString(R.string.delete_text))
                .setOnMenuItemClickListener {
                    // The position is read when the item is tapped rather than at bind time, so it
                    // reflects moves since binding; it is RecyclerView.NO_POSITION if the holder
                    // no longer has an adapter position.
                    onClickDelete?.invoke(absoluteAdapterPosition)
                    // Returning true marks the menu click as consumed.
                    true
                }
        }
    }

    /**
     * Each handler captures commentNotification, so every listener is set again here; onClickReply
     * is only reached when the notification has a post.
     */
    fun bind(commentNotification: DomoCommentNotification, onClickDelete: ((Int) -> Unit)?, onClickReply: ((post: DomoNotificationPost, commentId: String) -> Unit)) {
        this.onClickDelete = onClickDelete
        binding.root.setOnSingleClickListener( RootClickNavigation(commentNotification, this))
        binding.replyButton.setOnSingleClickListener( ReplyClickHandler(commentNotification, onClickReply))
        // Set in both directions so a recycled row never keeps the previous item's dot.
        binding.redDotView.visibility = if (commentNotification.read) View.GONE else View.VISIBLE
        // Glide replaces any earlier request on the same ImageView, so an avatar still loading for
        // a previous item does not end up in this row.
        Glide.with(itemView.context)
            .loadUserAvatar(commentNotification.user?.avatarIcon)
            .into(binding.userAvatarImageView)

        binding.userAvatarImageView.setOnSingleClickListener( AvatarClickHandler(commentNotification))

        // A null user or username gives null text, which leaves the TextView empty.
        binding.userNameTextView.text = commentNotification.user?.username?.addUserPrefix()
        binding.userNameTextView.setOnSingleClickListener( UserNameClickHandler(commentNotification))

        binding.createTimeTextView.text = TimeFormatter.formatRelativeDate(itemView.context, commentNotification.publishDate)

        binding.cardView.setData(
            type = commentNotification.type,
            comment = commentNotification.replyComment,
            post = commentNotification.post,
            torratix = commentNotification.torratix,
            link = commentNotification.url,
        )

        when (commentNotification.type) {
            DomoNotificationType.REPLY_COMMENT -> {
                // Markdown is used when present and is rendered with this holder's Markwon;
                // otherwise the plain description is used. Either way the result is a CharSequence
                // that may already carry spans.
                val replyCommentMarkdownDescription = commentNotification.markdownDescription
                    ?.let { markwon.toMarkdown(it) }
                    ?: commentNotification.description

                // With a reply target user, the text starts with the localized reply word and the
                // prefixed username, followed by a colon, and then the comment body. Without one,
                // the fallback builder below starts empty.
                val description = commentNotification.replyComment?.user?.let { replyUser ->
                    SpannableStringBuilder("${itemView.context.getString(R.string.reply)} ${replyUser.username.addUserPrefix()}:")
                        .also { sb ->
                            val imageUrl = commentNotification.image
                            // With an image, the text so far gets a ReplyUrlSpan that opens the
                            // notification URL. Then a check-image span is appended; tapping it
                            // sends the image URL to the listener, both as a timeline Uri and as a
                            // raw string.
                            if (imageUrl != null) {
                                sb.setClickableSpan(sb.toString(), ReplyUrlSpan(commentNotification, this, commentContentColor))
                                sb.append(CommentCheckSpanFactory.buildCheckImageSpan(itemView.context, linkColor) {
                                    listener.onClickChildrenViewImageLink(imageUrl.url.toTimelineUri(), imageUrl.url, itemView)
                                })
                                if (sb.append(replyCommentMarkdownDescription) == null) {
                                    sb.append(" ")
                                    sb.append(replyCommentMarkdownDescription)
                                }
                            } else {
                                // Without an image, the body follows the prefix after one space.
                                sb.append(" ")
                                sb.append(replyCommentMarkdownDescription)
                            }
                        }

                } ?: SpannableStringBuilder().apply {
                    // Same steps as the branch above, but there is no reply prefix and
                    // ReplyFallbackUrlSpan takes the place of ReplyUrlSpan.
                    val imageUrl = commentNotification.image
                    if (imageUrl != null) {
                        setClickableSpan(toString(), ReplyFallbackUrlSpan(commentNotification, this@CommentNotificationViewHolder, commentContentColor))
                        append(CommentCheckSpanFactory.buildCheckImageSpan(itemView.context, linkColor) {
                            listener.onClickChildrenViewImageLink(imageUrl.url.toTimelineUri(), imageUrl.url, itemView)
                        })
                        if (append(replyCommentMarkdownDescription) == null) {
                            append(" ")
                            append(replyCommentMarkdownDescription)
                        }
                    } else {
                        append(" ")
                        append(replyCommentMarkdownDescription)
                    }
                }

                // This runs after the builder is complete. It gives the prefixed username, which
                // only the reply branch writes, a UserProfileSpan that opens that user's summary.
                // The null check matches the one that decided whether the prefix was written.
                commentNotification.replyComment?.user?.let { user ->
                    description.setClickableSpan(user.username.addUserPrefix(), UserProfileSpan(user, linkColor))
                }

                binding.descriptionTextView.text = description
            }

            DomoNotificationType.COMMENT -> {
                val description = SpannableStringBuilder()
                val markdownDescription = commentNotification.markdownDescription
                    ?.let { markwon.toMarkdown(it) }
                    ?: commentNotification.description
                val imageUrl = commentNotification.image
                // A plain comment has no prefix. With an image, it gets a DescriptionUrlSpan and a
                // check-image span before the body; without one, it holds only the body.
                if (imageUrl != null) {
                    description.setClickableSpan(markdownDescription.toString(), DescriptionUrlSpan(commentNotification, this@CommentNotificationViewHolder, commentContentColor))
                    description.append(CommentCheckSpanFactory.buildCheckImageSpan(itemView.context, linkColor) {
                        listener.onClickChildrenViewImageLink(imageUrl.url.toTimelineUri(), imageUrl.url, itemView)
                    })
                    if (description.append(markdownDescription) == null) {
                        description.append(markdownDescription)
                    }
                } else {
                    description.append(markdownDescription)
                }
                binding.descriptionTextView.text = description
            }
            else -> {}
        }
    }

    /**
     * Markwon calls this for taps on markdown links. The NavController is looked up from the
     * tapped view and may be null when passed on.
     */
    override fun resolve(view: View, link: String) {
        LinkHandler.openLink(link, view.context, view.findNavControllerOrNull())
    }
}
