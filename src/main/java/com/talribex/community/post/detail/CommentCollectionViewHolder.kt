/*
 * Binds one comment into a list row: its text (rendered as markdown when markdown content exists,
 * plain text otherwise), a header, a footer, nested child comments and an optional image. The
 * holder is also the link resolver for its markdown renderer, so links tapped in rendered markdown
 * reach resolve. Because rows are recycled, bind sets every visibility, margin, image and click
 * listener on each call, so nothing from a previously bound comment is left behind.
 */
package com.talribex.community.post.detail

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import analytics3.LinkHandler
import app.posts.ParentClickLinkMovementMethod
import app.posts.applyRichTextDefaults
import app.posts.findNavControllerOrNull
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.bumptech.glide.Glide
import com.talribex.community.R
import com.talribex.community.databinding.CommentCollectionItemViewBinding
import com.talribex.community.post.detail.commentDetail.CommentListFragment
import com.talribex.community.service.model.CommentCollection
import com.talribex.community.toTimelineUri
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import rx.setOnSingleClickListener

class CommentCollectionViewHolder(
    private val binding: CommentCollectionItemViewBinding
) : RecyclerView.ViewHolder(binding.root), LinkResolver {

    /**
     * Built once per holder and reused for each bind. The plugin installs this holder as the link
     * resolver, so Markwon calls resolve for every link in the markdown.
     */
    private val markwon: Markwon = Markwon.builder(itemView.context)
        .applyRichTextDefaults(itemView.context, ContextCompat.getColor(itemView.context, R.color.domo_static_dusty_blue))
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                builder.linkResolver(this@CommentCollectionViewHolder)
            }
        })
        .build()

    /**
     * The 4dp rounded clip does not depend on the item, so it is set once here rather than on
     * every bind.
     */
    init {
        binding.commentImageContainerView
            .clipToRoundedOutline(radius = ScreenUtils.dpToPx(4))
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bind(
        item: CommentCollection?,
        hideSeparator: Boolean,
        listener: CommentCollectionAdapter.CommentAdapterListener?,
        showModerate: Boolean
    ) {
        binding.commentContentView.movementMethod = ParentClickLinkMovementMethod.getInstance()

        // This branch also runs for a null item. With no text the content view is gone, and a
        // negative 24dp top margin pulls the image up into that space. With text the top margin is
        // 4dp instead. Both cases use a 64dp left margin and a 12dp bottom margin.
        if (item?.content.isNullOrEmpty() && item?.markdownContent.isNullOrEmpty()) {
            binding.commentContentView.visibility = View.GONE
            binding.commentImageContainerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(ScreenUtils.dpToPx(64), -ScreenUtils.dpToPx(24), 0, ScreenUtils.dpToPx(12))
            }
        } else {
            binding.commentContentView.visibility = View.VISIBLE
            binding.commentImageContainerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(ScreenUtils.dpToPx(64), ScreenUtils.dpToPx(4), 0, ScreenUtils.dpToPx(12))
            }
        }

        // Non-null markdown content takes precedence over plain content, and is rendered through
        // the holder's Markwon instance.
        if (item?.markdownContent != null) {
            markwon.setMarkdown(binding.commentContentView, item.markdownContent)
        } else {
            binding.commentContentView.text = item?.content
        }

        // showModerate is passed as the header's isShowMoreButton argument, so it also controls
        // the header's more button.
        binding.commentHeaderView.setData(item, listener, showModerate)
        binding.commentFooterView.isShowModerate = showModerate
        binding.commentFooterView.setData(item, listener)
        // A null children list becomes empty, which hides the children view further down.
        val childrenComments = item?.children ?: emptyList()
        binding.commentChildrenView.bindComments(childrenComments, item?.childrenCount ?: 0, listener)

        val commentImage = item?.image
        // imageTarget is Glide's target when an image exists and null otherwise. It is used only
        // to choose the hide branch below.
        val imageTarget = if (commentImage != null) {
            binding.commentImageView.setOnSingleClickListener {
                listener?.onClickCommentImageView(commentImage.url.toTimelineUri(), commentImage.url, it)
            }

            binding.commentImageContainerView.visibility = View.VISIBLE
            binding.longPictureFlagView.visibility = if (commentImage.isLongPicture()) View.VISIBLE else View.GONE
            // Width and height are written into the existing params, which are then assigned back
            // so the view picks up the new size.
            val layoutParams = binding.commentImageView.layoutParams
            val adjustedSize = CommentListFragment.calculateCommentImageSize(commentImage)
            layoutParams.width = adjustedSize.width
            layoutParams.height = adjustedSize.height
            binding.commentImageView.layoutParams = layoutParams

            // dontTransform stops Glide from applying any scaling transformation to the loaded
            // image.
            Glide.with(itemView.context)
                .load(commentImage.url.toTimelineUri())
                .dontTransform()
                .into(binding.commentImageView)
        } else {
            null
        }

        // Clearing the drawable stops a recycled row from showing the previous comment's image.
        if (imageTarget == null) {
            binding.commentImageView.setImageDrawable(null)
            binding.commentImageContainerView.visibility = View.GONE
        }

        binding.commentChildrenView.visibility = if (childrenComments.isEmpty()) View.GONE else View.VISIBLE
        // Both this row click and the children click do nothing when the item or its id is null.
        itemView.setOnClickListener {
            item?.id?.let { id ->
                listener?.onClickChildrenCommentItem(id)
            }
        }
        binding.commentChildrenView.setOnSingleClickListener {
            item?.id?.let { id ->
                listener?.onClickCommentChildrenView(id)
            }
        }

        // INVISIBLE rather than GONE keeps the separator's space, so the row height does not
        // change.
        binding.separatorView.visibility = if (hideSeparator) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Called by Markwon when a markdown link is tapped. The nav controller may be null when the
     * view has none.
     */
    override fun resolve(view: View, link: String) {
        LinkHandler.openLink(link, view.context, view.findNavControllerOrNull())
        // 打开链接后立刻取消焦点
        view.clearFocus()
    }
}
