/*
 * Card form of the link preview: it fills a title, a description and an image from the parsed
 * UrlInfo, and runs a shimmer while loading. updateLoadingViewState picks what is visible from
 * isLoading and isInit, and the isLoading override also starts and stops the shimmer.
 */
package com.talribex.community.url

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.talribex.community.R
import com.talribex.community.databinding.LinkPreviewCardViewBinding
import kotlin.jvm.JvmOverloads
import urlpreview.UrlInfo
import urlpreview.isBlankOrNullText

class LinkPreviewCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLinkPreviewView(context, attrs, defStyleAttr) {

    private val binding: LinkPreviewCardViewBinding =
        LinkPreviewCardViewBinding.inflate(LayoutInflater.from(context), this)

    var title: CharSequence?
        get() = binding.titleTextView.text
        set(value) {
            binding.titleTextView.text = value
        }

    override fun setData(uri: Uri?, result: UrlInfo?) {
        binding.titleTextView.text = result?.title
        val description = result?.description
        // A blank or missing description falls back to the link text itself.
        binding.descriptionTextView.text = if (isBlankOrNullText(description)) {
            uri.toString()
        } else {
            description
        }
        val icon = result?.image
        val activity = context as? Activity
        // Glide is skipped when the host Activity is finishing, while a non-Activity context still
        // loads; a null or failed image shows empty_cover_error.
        if (activity?.isFinishing != true) {
            Glide.with(context)
                .load(icon)
                .error(R.drawable.empty_cover_error)
                .into(binding.iconImageView)
        }

        // Marking the view as loaded reveals the content once isLoading is false.
        isInit = true
    }

    override var isLoading: Boolean
        get() = super.isLoading
        set(value) {
            super.isLoading = value
            if (value) {
                loadingView.startShimmer()
            } else {
                loadingView.stopShimmer()
            }
        }

    private val loadingView: ShimmerFrameLayout
        get() = binding.loadingView

    init {
        background = ContextCompat.getDrawable(context, R.drawable.link_preview_card_view_bg)
        binding.iconImageView.clipToOutline = true
        // Applies the starting state, neither loading nor loaded, so the shimmer shows and the
        // content is hidden.
        updateLoadingViewState()
    }

    fun setTitleMaxLength(maxLength: Int?) {
        if (maxLength != null) {
            binding.titleTextView.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        } else {
            // Null removes every filter on the title, not only the length limit.
            binding.titleTextView.filters = emptyArray()
        }
    }

    /**
     * Three cases: loading shows only the shimmer; loaded and idle shows only the content; neither
     * shows the shimmer as a placeholder. INVISIBLE keeps each view's space, so the card's size
     * does not change between states.
     */
    override fun updateLoadingViewState() {
        if (isLoading) {
            loadingView.visibility = VISIBLE
        } else {
            loadingView.visibility = if (isInit) INVISIBLE else VISIBLE
        }
        if (isInit && !isLoading) {
            binding.titleTextView.visibility = VISIBLE
            binding.descriptionTextView.visibility = VISIBLE
            binding.iconImageView.visibility = VISIBLE
        } else {
            binding.titleTextView.visibility = INVISIBLE
            binding.descriptionTextView.visibility = INVISIBLE
            binding.iconImageView.visibility = INVISIBLE
        }
    }
}
