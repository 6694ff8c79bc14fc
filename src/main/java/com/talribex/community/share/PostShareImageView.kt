/*
 * Builds the shareable card for a post. setData fills the torratix icon, name, topic and title,
 * draws a QR code for the post's share URI and passes the post to the user info view. It then
 * calls setPost, which swaps in a body view chosen by post type. Image posts get a vertical stack
 * of Glide-loaded images, link posts use a LinkPreviewContentView whose preview results come back
 * through this view's UrlPreviewListener callbacks, and text posts show the description with the
 * first image. The three body views are created lazily and reused across setData calls, and each
 * is cleared or refilled before it is added again.
 */
package com.talribex.community.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.posts.addTorratixPrefix
import app.share.postShareUri
import app.domo.image.QrCodeGenerator
import app.util2.ScreenUtils
import com.bumptech.glide.Glide
import com.talribex.community.R
import com.talribex.community.databinding.PostShareImageViewBinding
import com.talribex.community.loadTorratixIcon
import com.talribex.community.model.PostType
import com.talribex.community.post.TextPostTimelineContentView
import com.talribex.community.service.model.PostShareImage
import com.talribex.community.toSmallIconUri
import com.talribex.community.toTimelineUri
import com.talribex.community.url.LinkPreviewContentView
import urlpreview.UrlInfo
import urlpreview.UrlPreviewListener
import android.net.Uri

class PostShareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UrlPreviewListener {

    private val binding =
        PostShareImageViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val imagePostContentView: LinearLayout by lazy {
        LinearLayout(context)
    }

    private val linkPostContentView: LinkPreviewContentView by lazy {
        LinkPreviewContentView(context)
    }
    private val textPostContentView: TextPostTimelineContentView by lazy {
        TextPostTimelineContentView(context)
    }

    private var post: PostShareImage? = null

    init {
        // Registering the callback touches the lazy property, so the link view is created at
        // construction and not on first use.
        linkPostContentView.setCallback(this)
    }

    private fun initContentView(post: PostShareImage) {
        // Detaches the previous body before a reused child view is added again, since adding a
        // view that still has a parent throws. Without this step, repeated setData calls would
        // fail or stack bodies.
        binding.contentContainerView.removeAllViews()
        when (post.postType) {
            PostType.IMAGE -> {
                imagePostContentView.orientation = LinearLayout.VERTICAL
                // The reused image stack would otherwise keep the previous post's images in front
                // of the new ones.
                imagePostContentView.removeAllViews()
                val images = post.images
                // Null images leave an empty stack, which is still added to the container.
                if (images != null) {
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Each image gets an 8dp bottom gap from the next one.
                        setMargins(0, 0, 0, ScreenUtils.dpToPx(8))
                    }
                    for (item in images) {
                        val view = ImageView(context)
                        view.scaleType = ImageView.ScaleType.FIT_CENTER
                        // FIT_CENTER with adjustViewBounds lets each full-width image take its
                        // height from its aspect ratio, so the stack grows to fit every image.
                        view.adjustViewBounds = true
                        Glide.with(context)
                            .load(item.url.toTimelineUri())
                            .into(view)
                        imagePostContentView.addView(view, params)
                    }
                }
                binding.contentContainerView.addView(
                    imagePostContentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            PostType.LINK -> {
                linkPostContentView.setPadding(
                    ScreenUtils.dpToPx(16),
                    0,
                    ScreenUtils.dpToPx(16),
                    0
                )
                // Preview results for this link reach onPostResponse or onError, which hand the
                // data back to this same view.
                linkPostContentView.uri = post.link
                binding.contentContainerView.addView(
                    linkPostContentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            PostType.TEXT -> {
                // Only the first image is used; null or empty images pass null as the url.
                textPostContentView.setData(post.description, post.images?.firstOrNull()?.url)
                binding.contentContainerView.addView(
                    textPostContentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            else -> {}
        }
    }

    private fun setPost(post: PostShareImage?) {
        this.post = post
        // A null post keeps whatever body is currently shown.
        if (post != null) {
            initContentView(post)
        }
    }

    override fun onError(uri: Uri, error: String) {
        // On failure the link view still gets the uri, with null info in place of preview details.
        linkPostContentView.setData(uri, null)
    }

    override fun onPostResponse(uri: Uri, result: UrlInfo) {
        linkPostContentView.setData(uri, result)
    }

    fun setData(post: PostShareImage) {
        Glide.with(context).loadTorratixIcon(
            post.torratix.icon.toSmallIconUri()
        ).into(binding.torratixIconImageView)
        binding.torratixNameTextView.text = post.torratix.name.addTorratixPrefix()
        binding.topicTextView.text =
            context.getString(
                R.string.share_image_torratix_name,
                post.torratix.topic?.localizedName(context) ?: ""
            )
        binding.titleTextView.text = post.title

        // The same size is passed as both width and height, so the QR bitmap is square.
        val size = ScreenUtils.dpToPx(68)
        val uri = post.postShareUri()
        val bitmap = QrCodeGenerator.generateQrCode(uri.toString(), size, size)
        binding.qrCodeImageView.setImageBitmap(bitmap)

        binding.userInfoView.setData(post)

        // The body is set up last, after every header field and the QR code are filled.
        setPost(post)
    }


}
