/*
 * Binds one comment row of the comment detail list. The header and footer views get a collection
 * built from the comment, an attached image is sized and loaded with Glide, and the body is
 * rendered as Markdown or plain text. When the comment replies to a comment other than the parent,
 * the body gets a reply label and the target's username as a clickable span that opens that user's
 * summary. The holder is its own Markwon link resolver, so Markdown links go to LinkHandler.
 * Because rows are recycled, every bind sets visibility and margins again for both the image and
 * no-image cases.
 */
package com.talribex.community.post.detail.commentDetail

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import click.ColoredClickableSpan
import rx.setOnSingleClickListener
import com.bumptech.glide.Glide
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.databinding.CommentDetailListItemViewBinding
import com.talribex.community.service.model.Comment
import com.talribex.community.toTimelineUri
import app.ui.effects.clipToRoundedOutline
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import analytics3.LinkHandler
import app.posts.ParentClickLinkMovementMethod
import app.posts.addUserPrefix
import app.posts.applyRichTextDefaults
import app.posts.findNavControllerOrNull
import app.agreement.setClickableSpan
import app.util2.ScreenUtils

class CommentDetailListItemViewHolder(
    private val binding: CommentDetailListItemViewBinding,
) : RecyclerView.ViewHolder(binding.root), LinkResolver {
    /**
     * Built once per holder. The inline plugin installs this holder as the link resolver, so every
     * link in rendered Markdown is routed to resolve().
     */
    private val markwon = Markwon.builder(itemView.context)
        .applyRichTextDefaults(itemView.context, ContextCompat.getColor(itemView.context, R.color.domo_static_dusty_blue))
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                builder.linkResolver(this@CommentDetailListItemViewHolder)
            }
        }).build()


    @SuppressLint("ClickableViewAccessibility")
    fun bind(
            comment: Comment?,
            listener: CommentDetailListAdapter.Listener?,
            showModerate: Boolean,
            parentId: String?,
            hideSeparator: Boolean,
    ) {

        val commentCollection = comment?.toCommentCollection()
        // Taps only reach clickable spans, such as the reply username and Markdown links, through
        // a movement method.
        binding.commentContentView.movementMethod = ParentClickLinkMovementMethod.getInstance()

        // The true branch ends in the image let, so imageTarget is Glide's target only when an
        // image exists. A comment with text but no image also yields null, and that null drives
        // the cleanup further down.
        val imageTarget = if (
                !comment?.content.isNullOrEmpty() ||
                !comment?.markdownContent.isNullOrEmpty() ||
                comment?.image != null
        ) {
            binding.commentContentView.isVisible = true
            binding.commentImageContainerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // With content present, the image container sits 4dp below the text and 64dp from
                // the start.
                setMargins(ScreenUtils.dpToPx(64), ScreenUtils.dpToPx(4), 0, 0)
            }
            comment?.image?.let { image ->
                binding.commentImageView.setOnSingleClickListener {
                    listener?.onClickCommentImageView(
                            image.url.toTimelineUri(),
                            image.url,
                            it
                    )
                }
                binding.longPictureFlagView.isVisible = image.isLongPicture()
                binding.commentImageContainerView.isVisible = true
                binding.commentFooterView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(0, ScreenUtils.dpToPx(12), 0, 0)
                }
                binding.commentImageView.updateLayoutParams {
                    // An explicit size is set before loading, and dontTransform stops Glide from
                    // applying its own transformation to the bitmap.
                    val size = CommentListFragment.calculateCommentImageSize(image)
                    width = size.width
                    height = size.height
                }
                Glide.with(itemView.context)
                        .load(image.url.toTimelineUri())
                        .dontTransform()
                        .into(binding.commentImageView)
            }
        } else {
            binding.commentContentView.isVisible = false
            binding.commentImageContainerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The text view is hidden here, so a negative 24dp top margin pulls the image
                // container up into the freed space.
                setMargins(ScreenUtils.dpToPx(64), -ScreenUtils.dpToPx(24), 0, 0)
            }
            null
        }
        binding.commentFooterView.isShowModerate = showModerate
        // The footer's comment button is always hidden in this list; only the moderate option
        // depends on the caller.
        binding.commentFooterView.isShowCommentButton = false
        binding.commentHeaderView.setData(item = commentCollection, listener = listener, showModerate)
        binding.commentFooterView.setData(comment = commentCollection, listener = listener)
        binding.separatorView.isVisible = !hideSeparator

        // No image to show: clear it and collapse its container
        if (imageTarget == null) {
            // A recycled row may still hold a bitmap from an earlier comment, so the drawable is
            // cleared rather than just hidden.
            binding.commentImageView.setImageDrawable(null)
            binding.commentImageContainerView.isVisible = false
            binding.commentFooterView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(0, 0, 0, 0)
            }
        }

        // Tapping the row reports the comment id; a comment without an id does nothing.
        binding.root.setOnSingleClickListener {
            comment?.id?.also { commentId ->
                listener?.onClickChildrenItemView(commentId)
            }
        }

        // A transparent highlight color stops a tinted background from flashing when a clickable
        // span is tapped.
        binding.commentContentView.highlightColor = Color.TRANSPARENT

        val replyText = itemView.context.getString(R.string.reply)


        val replyUserName = comment?.replyToUser?.username?.addUserPrefix() ?: ""
        // The prefix is added only when replyCommentId is set and differs from parentId. For
        // example, with parentId "A", a reply to "A" shows just its body, while a reply to "B"
        // shows the reply label, the username and a colon before the body.
        if (comment?.replyCommentId != null && comment.replyCommentId != parentId
        ) {
            val builder = SpannableStringBuilder("$replyText $replyUserName : ")
            // Markdown is turned into a Spanned and appended; the plain content is used only when
            // there is no Markdown.
            val note = comment.markdownContent?.let { builder.append(markwon.toMarkdown(it)) }
            if (note == null) {
                builder.append(comment.content)
            }
            val color = ContextCompat.getColor(itemView.context, R.color.domo_static_dusty_blue)
            val clickable = object : ColoredClickableSpan(color) {
                override fun onClick(view: View) {
                    comment.replyToUser?.also {
                        DomoNavigator.showUserSummaryFromView(view, it.uid)
                    }
                }
            }

            // Only the username part of the prefix becomes clickable, coloured like the Markdown
            // links.
            builder.setClickableSpan(replyUserName, clickable)
            binding.commentContentView.text = builder

        } else {
            // Without a reply prefix, Markwon renders straight into the view. Otherwise plain
            // content is shown, or an empty string when comment or content is null.
            comment?.markdownContent?.let {
                markwon.setMarkdown(binding.commentContentView, it)
            } ?: run {
                binding.commentContentView.text = comment?.content ?: ""
            }
        }
    }

    /**
     * Markwon calls this for each tapped link. The nav controller may be null when the view has
     * none.
     */
    override fun resolve(view: View, link: String) {
        LinkHandler.openLink(link, view.context, view.findNavControllerOrNull())
    }

    init {
        // The rounded clip is set up once here because its radius never changes between binds.
        binding.commentImageContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(4))
    }
}
