/*
 * Shows one comment's detail: an optional image, a text body rendered as plain text or as
 * markdown, and header and footer child views handed out to the caller. Callers assign image,
 * titleText or markdownText, and each setter writes its value straight into the inflated binding,
 * so the view keeps no other state. Image taps leave the view through the onClickImage callback,
 * and markdown link taps leave it through resolve(), which passes the link to LinkHandler.
 */
package com.talribex.community.post.detail.commentDetail

import analytics3.LinkHandler
import android.content.Context
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import app.posts.applyRichTextDefaults
import app.posts.findNavControllerOrNull
import com.bumptech.glide.Glide
import com.talribex.community.R
import com.talribex.community.databinding.CommentDetailViewBinding
import com.talribex.community.post.ImagesPlayerView
import com.talribex.community.service.model.DomoImage
import com.talribex.community.toTimelineUri
import com.talribex.community.userDetail.UserInfoHeaderView
import rx.setOnSingleClickListener
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration

class CommentDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): ConstraintLayout(context, attrs, defStyleAttr), LinkResolver {

    private val binding = CommentDetailViewBinding.inflate(LayoutInflater.from(context), this)

    // Links in the rendered markdown are routed back through this view's resolve()
    private val markwon = Markwon.builder(context)
        .applyRichTextDefaults(context, ContextCompat.getColor(context, R.color.domo_static_dusty_blue))
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                builder.linkResolver(this@CommentDetailView)
            }
        })
        .build()

    init {
        setBackgroundResource(R.color.domo_background)
        // A tap does nothing unless an image with a url and an onClickImage callback are both set.
        // The callback gets the timeline form of the url, the url itself and the tapped view.
        binding.commentImageView.setOnSingleClickListener {
            image?.url?.let { url ->
                onClickImage?.invoke(url.toTimelineUri(), url, it)
            }
        }
        // Without this movement method, links in the text would not respond to taps, so resolve()
        // would never be reached.
        binding.contentTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun resolve(view: View, link: String) {
        LinkHandler.openLink(link, view.context, view.findNavControllerOrNull())
    }

    /**
     * A non-null image shows the container, loads the url with Glide and sizes the container by
     * the ratio that ImagesPlayerView.buildSizeKey returns for a one-image list. A null image
     * hides the container and clears the drawable, so the old picture is not kept.
     */
    var image: DomoImage? = null
        set(value) {
            field = value
            if (value != null) {
                binding.commentImageContainerView.visibility = View.VISIBLE
                Glide.with(context).load(value.url).into(binding.commentImageView)
                binding.commentImageContainerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = ImagesPlayerView.buildSizeKey(listOf(value))
                }
                // The long-picture flag is only reset here. When the image is set to null, the
                // flag keeps its last visibility inside the hidden container.
                binding.longPictureFlagView.visibility =
                    if (value.isLongPicture()) View.VISIBLE else View.GONE
            } else {
                binding.commentImageContainerView.visibility = View.GONE
                binding.commentImageView.setImageDrawable(null)
            }
        }

    var onClickImage: ((shortUrl: Uri?, fullUrl: Uri, targetView: View) -> Unit)? = null

    /**
     * titleText and markdownText both write to contentTextView, so the one set last is what is
     * shown. An empty string hides the text view.
     */
    var titleText: String = ""
        set(value) {
            field = value
            binding.contentTextView.text = value
            binding.contentTextView.visibility =
                if (value.isEmpty()) View.GONE else View.VISIBLE
        }

    var markdownText: String = ""
        set(value) {
            field = value
            markwon.setMarkdown(binding.contentTextView, value)
            binding.contentTextView.visibility =
                if (value.isEmpty()) View.GONE else View.VISIBLE
        }

    val bottomMenu: CommentDetailFooterView get() = binding.commentDetailBottomMenu
    val topMenu: UserInfoHeaderView get() = binding.commentTopMenu
}
