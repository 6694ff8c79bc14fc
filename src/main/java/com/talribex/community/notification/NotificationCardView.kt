/*
 * Renders one notification as a card whose header shows a community's icon and name, with an
 * optional post image and a clickable text line built from a comment or a post title. setData
 * fills every part. Comment notifications get a prefix of prefixed usernames, the comment body,
 * and click spans for each user and for the body. Post notifications get a clickable title. The
 * view also serves as the Markwon link resolver, so links inside rendered markdown open through
 * LinkHandler with this view's nav controller.
 */
package com.talribex.community.notification

import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.agreement.SpannableUtils
import app.comment.CommentCheckSpanFactory
import app.posts.ClickLinkMovementMethod
import app.posts.addTorratixPrefix
import app.posts.addUserPrefix
import app.posts.applyRichTextDefaults
import app.posts.findNavControllerOrNull
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import analytics3.LinkHandler
import analytics3.toUriOrNull
import com.bumptech.glide.Glide
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.databinding.NotificationCardViewBinding
import com.talribex.community.loadTorratixIcon
import com.talribex.community.service.model.DomoNotificationComment
import com.talribex.community.service.model.DomoNotificationPost
import com.talribex.community.service.model.DomoNotificationType
import com.talribex.community.service.model.SimpleCommunity
import com.talribex.community.service.model.SimpleUser
import com.talribex.community.toCommunityDetail
import com.talribex.community.toTimelineUri
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import click.ColoredClickableSpan
import rx.setOnSingleClickListener

class NotificationCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), LinkResolver {
    /**
     * Tells the host that the image marker in a comment was tapped, passing both image links and
     * the card root view.
     */
    interface ChildImageClickListener {
        fun onClickChildrenViewImageLink(
            largeImageLink: Uri,
            originImageLink: Uri,
            imageView: View?,
        )
    }

    private val binding =
        NotificationCardViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val markwon: Markwon

    private val linkColor = ContextCompat.getColor(context, R.color.domo_static_dusty_blue)

    private val commentContentColor = ContextCompat.getColor(context, R.color.domo_primary_text_color)

    private var listener: ChildImageClickListener? = null

    /**
     * The Markwon instance is built once per view, and its links resolve back to this view through
     * resolve().
     */
    init {
        markwon = Markwon.builder(context)
            .applyRichTextDefaults(context)
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                    builder.linkResolver(this@NotificationCardView)
                }
            })
            .build()

        // The card has 8dp rounded corners. The community icon and the post image have 4dp
        // corners.
        binding.root.clipToRoundedOutline(ScreenUtils.dpToPx(8))
        binding.torratixIconImageView.clipToRoundedOutline(ScreenUtils.dpToPx(4))
        binding.postImageView.clipToRoundedOutline(ScreenUtils.dpToPx(4))

        // Without a movement method, the TextView does not deliver taps to the ClickableSpans that
        // setData places in this text.
        binding.replyTextView.movementMethod = ClickLinkMovementMethod()
    }

    /**
     * Called by Markwon for links in rendered comment markdown. A null nav controller is still
     * passed on to LinkHandler.
     */
    override fun resolve(view: View, link: String) {
        LinkHandler.openLink(link, view.context, view.findNavControllerOrNull())
    }

    /**
     * The view is refilled in place, so setData sets the icon, name, listeners and image
     * visibility on every call. For types outside the two handled groups, including a null type,
     * replyTextView keeps its previous text.
     */
    fun setData(
        type: DomoNotificationType?,
        comment: DomoNotificationComment?,
        post: DomoNotificationPost?,
        torratix: SimpleCommunity,
        link: String?,
    ) {
        Glide.with(context)
            .loadTorratixIcon(torratix.smallIcon)
            .into(binding.torratixIconImageView)
        binding.torratixNameTextView.text = torratix.name.addTorratixPrefix()
        // The name and the icon both open the community detail. A tap does nothing when no nav
        // controller is found.
        binding.torratixNameTextView.setOnSingleClickListener {
            val navigator = findNavControllerOrNull() ?: return@setOnSingleClickListener
            navigator.toCommunityDetail(torratix.id)
        }
        binding.torratixIconImageView.setOnSingleClickListener {
            val navigator = findNavControllerOrNull() ?: return@setOnSingleClickListener
            navigator.toCommunityDetail(torratix.id)
        }
        // Only the first post image is shown. When the post or its images are missing, the image
        // view is hidden so a recycled card does not show an old image.
        val imageUrl = post?.images?.firstOrNull()
        if (imageUrl != null) {
            binding.postImageView.visibility = View.VISIBLE
            Glide.with(context)
                .load(imageUrl.url)
                .placeholder(R.color.domo_loading_color)
                .into(binding.postImageView)
        } else {
            binding.postImageView.visibility = View.GONE
        }

        when (type) {
            DomoNotificationType.REPLY_COMMENT,
            DomoNotificationType.VOTE_COMMENT,
            -> {
                // For users amy and bo this builds amy's prefixed name, a space, the reply string,
                // a space, bo's prefixed name, then a colon. With no reply-to user, it is amy's
                // prefixed name followed by a colon.
                val usernameText = comment?.user?.username?.addUserPrefix()
                val readToUsernameText = comment?.replyToUser?.username?.addUserPrefix()
                val prefixText = if (comment?.replyToUser != null) {
                    SpannableStringBuilder(usernameText + " " +
                            context.getString(R.string.reply) + " " +
                                    readToUsernameText + ":")
                } else {
                    SpannableStringBuilder(usernameText + ":")
                }

                // Markdown content is preferred and rendered through markwon. Plain content is the
                // fallback, then an empty string.
                val commentContent = comment?.markdownContent?.let {
                    markwon.toMarkdown(it)
                } ?: comment?.content ?: ""

                // When the comment has an image, the check-image span comes right after the colon
                // and the content follows with no space. In every other case, a single space
                // separates the colon from the content.
                comment?.let {
                    it.image?.let { image ->
                        prefixText.append(CommentCheckSpanFactory.buildCheckImageSpan(context, linkColor) {
                            listener?.onClickChildrenViewImageLink(
                                image.url.toTimelineUri(),
                                image.url,
                                binding.root,
                            )
                        })
                        prefixText.append(commentContent) ?: run {
                            prefixText.append(" ")
                            prefixText.append(commentContent)
                        }
                    } ?: run {
                        prefixText.append(" ")
                        prefixText.append(commentContent)
                    }
                } ?: run {
                    prefixText.append(" ")
                    prefixText.append(commentContent)
                }

                // The span is placed by the username text, so it uses the same addUserPrefix
                // form that was put into the prefix.
                comment?.user?.let {
                    val userName = it.username.addUserPrefix()
                    SpannableUtils.setClickableSpan(
                        prefixText,
                        userName,
                        SenderProfileSpan(it, linkColor),
                    )
                }
                // The reply-to user gets its own span class, which behaves the same way: it opens
                // that user's summary.
                comment?.replyToUser?.let {
                    val userName = it.username.addUserPrefix()
                    SpannableUtils.setClickableSpan(
                        prefixText,
                        userName,
                        ReplyToProfileSpan(it, linkColor),
                    )
                }

                // The comment body, as plain text, is made clickable so that it opens the
                // notification link.
                if (comment != null) {
                    SpannableUtils.setClickableSpan(
                        prefixText,
                        commentContent.toString(),
                        CommentLinkSpan(link, this, commentContentColor),
                    )
                }

                binding.replyTextView.text = prefixText
            }

            DomoNotificationType.COMMENT,
            DomoNotificationType.VOTE_POST,
            -> {
                // A null post yields an empty title with no span.
                val postTitle = SpannableString(post?.title ?: "")
                if (post != null) {
                    SpannableUtils.setClickableSpan(
                        postTitle,
                        post.title,
                        PostTitleLinkSpan(link, this, commentContentColor),
                    )
                }
                binding.replyTextView.text = postTitle
            }

            else -> {}
        }
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    fun setListener(listener: ChildImageClickListener) {
        this.listener = listener
    }

    /**
     * Opens the notification link inside the app. It does nothing if the link is null, if it does
     * not parse as a Uri, or if the card has no nav controller.
     */
    class PostTitleLinkSpan(
        private val link: String?,
        private val card: NotificationCardView,
        color: Int
    ) : ColoredClickableSpan(color) {
        override fun onClick(widget: View) {
            link?.let {
                it.toUriOrNull()?.let { uri ->
                    val navigator = card.findNavControllerOrNull() ?: return@let
                    DomoNavigator.handleUrl(uri, navigator)
                }
            }
        }
    }

    /**
     * Shows the summary of the comment's author, looked up by uid, from the tapped view.
     */
    class SenderProfileSpan(
        private val user: SimpleUser,
        color: Int
    ) : ColoredClickableSpan(color) {
        override fun onClick(widget: View) {
            DomoNavigator.showUserSummaryFromView(widget, user.uid)
        }
    }

    class ReplyToProfileSpan(
        private val user: SimpleUser,
        color: Int
    ) : ColoredClickableSpan(color) {
        override fun onClick(widget: View) {
            DomoNavigator.showUserSummaryFromView(widget, user.uid)
        }
    }

    /**
     * Behaves the same as PostTitleLinkSpan, but is applied to the comment body.
     */
    class CommentLinkSpan(
        private val link: String?,
        private val card: NotificationCardView,
        color: Int
    ) : ColoredClickableSpan(color) {
        override fun onClick(widget: View) {
            link?.let {
                it.toUriOrNull()?.let { uri ->
                    val navigator = card.findNavControllerOrNull() ?: return@let
                    DomoNavigator.handleUrl(uri, navigator)
                }
            }
        }
    }
}
