/*
 * Shows a preview of up to two child comments in a rounded vertical box, plus a total-count label
 * when more replies exist than fit. Each line is the prefixed username, a colon and the comment
 * text. Markdown is rendered through a Markwon instance whose link resolver is this view, so links
 * in the previews resolve to the empty resolve method. bindComments is the entry point: it stores
 * the image listener, sets the total label and fills or hides each text view.
 */
package com.talribex.community.post.detail

import app.agreement.setClickableSpan
import android.content.Context
import android.net.Uri
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.comment.CommentCheckSpanFactory
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.databinding.CommentCollectionChildrenViewBinding
import com.talribex.community.service.model.Comment
import com.talribex.community.toTimelineUri
import app.ui.effects.clipToRoundedOutline
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import app.posts.ParentClickLinkMovementMethod
import app.posts.addUserPrefix
import app.posts.applyRichTextDefaults
import click.ColoredClickableSpan
import app.util2.ScreenUtils

class CommentCollectionChildrenView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), LinkResolver {
    /**
     * Replaced on every bindComments call and read only when an image span is tapped, so a tap
     * reports to the most recently bound listener.
     */
    private var imageLinkListener: ImageLinkListener? = null
    private val binding = CommentCollectionChildrenViewBinding.inflate(LayoutInflater.from(context), this)
    private val highlightColor = ContextCompat.getColor(context, R.color.domo_static_dusty_blue)
    private val markwon = Markwon.builder(context).applyRichTextDefaults(context, ContextCompat.getColor(context, R.color.domo_static_dusty_blue)).usePlugin(object : AbstractMarkwonPlugin() {
        override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
            builder.linkResolver(this@CommentCollectionChildrenView)
        }
    }).build()
    /**
     * These two views set the preview capacity; bindComments compares the total against this size.
     */
    private val commentTextViews = listOf(binding.commentTextView0, binding.commentTextView1)

    init {
        orientation = VERTICAL
        binding.root.clipToRoundedOutline(ScreenUtils.dpToPx(8))
        binding.root.setBackgroundResource(R.color.comment_children_bg)
        binding.commentTextView0.movementMethod = ParentClickLinkMovementMethod.getInstance()
        binding.commentTextView1.movementMethod = ParentClickLinkMovementMethod.getInstance()
    }

    // Links inside the child comment previews are not opened.
    override fun resolve(view: View, link: String) {

    }

    private fun bindComment(comment: Comment, view: TextView) {
        val userName = comment.user.username.addUserPrefix()
        val span = SpannableStringBuilder()
        span.append("$userName: ")
        val markdownContent = comment.markdownContent
        // span.append never returns null, so the plain-text fallback runs only when
        // markdownContent is null.
        markdownContent?.run {
            span.append(markwon.toMarkdown(markdownContent))
        } ?: run {
            span.append(comment.content)
        }

        comment.image?.let { image ->
            span.append(CommentCheckSpanFactory.buildCheckImageSpan(context, highlightColor) {
                // Passes both the timeline form of the image URL and the raw URL, with the preview
                // box as the view.
                imageLinkListener?.onClickChildrenViewImageLink(image.url.toTimelineUri(), image.url, binding.root)
            })
        }
        // Tapping the username part opens that user's summary by uid.
        span.setClickableSpan(
            userName,
            object : ColoredClickableSpan(highlightColor) {
                override fun onClick(widget: View) {
                    DomoNavigator.showUserSummaryFromView(widget, comment.user.uid)
                }
            }
        )
        view.text = span
    }

    fun bindComments(comments: List<Comment>, totalCount: Int, listener: ImageLinkListener?) {
        imageLinkListener = listener
        // The count label shows only when replies exceed the two lines: a total of 2 hides it, a
        // total of 5 shows it formatted with 5.
        if (totalCount <= commentTextViews.size) {
            binding.totalTextView.visibility = View.GONE
            binding.totalTextView.text = null
        } else {
            binding.totalTextView.text = context.getString(R.string.comment_collection_child_total_format, totalCount)
            binding.totalTextView.visibility = View.VISIBLE
        }
        // Each text view takes the comment at its own index, and comments past the second are
        // ignored. Unused views are hidden with their text cleared so no earlier binding shows.
        commentTextViews.forEachIndexed { index, textView ->
            val comment = comments.getOrNull(index)
            if (comment != null) {
                bindComment(comment, textView)
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
                textView.text = null
            }

        }
    }

    /**
     * Receives taps on a child comment's image link with both URI forms and the preview view.
     */
    interface ImageLinkListener {
        fun onClickChildrenViewImageLink(timelineUri: Uri, url: Uri, view: View?)
    }
}
