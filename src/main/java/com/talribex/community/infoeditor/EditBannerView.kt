package com.talribex.community.infoeditor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.talribex.community.databinding.EditBannerViewBinding

/** The banner of a profile or community editor; shows a hint to add one until an image is set. */
class EditBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = EditBannerViewBinding.inflate(LayoutInflater.from(context), this)

    /** Takes a url string or a local Uri; null shows the hint. */
    fun setImageURL(image: Any?) {
        binding.bannerHintContainerView.visibility = if (image == null) View.VISIBLE else View.GONE
        if (image == null) {
            binding.bannerImageView.setImageDrawable(null)
        } else {
            Glide.with(binding.bannerImageView).load(image).into(binding.bannerImageView)
        }
    }
}
