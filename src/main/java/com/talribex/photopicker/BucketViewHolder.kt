/*
 * Binds one bucket row with a rounded cover image, the bucket name, the image count in parentheses
 * and a selection marker, and reports a click as the holder's adapter position.
 */
package com.talribex.photopicker

import android.annotation.SuppressLint
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.talribex.photopicker.databinding.BucketItemViewBinding
import com.talribex.photopicker.model.GeneralBucket
import settings.PhotoPickerConfig

class BucketViewHolder(private val binding: BucketItemViewBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        val context = itemView.context
        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.bucket_picker_item_corner_radius)
        // Rounds all four corners with the item radius; clipToOutline below makes the image clip
        // to it.
        binding.bucketImageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
            }
        }
        binding.bucketImageView.clipToOutline = true
    }

    @SuppressLint("SetTextI18n")
    fun bind(bucket: GeneralBucket, selected: Boolean, onClick: (Int) -> Unit) {
        val coverImage = bucket.coverImage?.toUri()
        // The shared loader is only fetched when there is a cover URI.
        val imageLoader = if (coverImage != null) PhotoPickerConfig.shared().imageLoader() else null
        if (imageLoader == null || coverImage == null) {
            // Clearing the image keeps a recycled row from showing an earlier bucket's cover.
            binding.bucketImageView.setImageDrawable(null)
        } else {
            imageLoader.loadImage(
                coverImage, binding.bucketImageView
            )
        }
        binding.bucketNameTextView.text = bucket.bucketName
        // For example, a count of 12 shows as "(12)".
        binding.bucketImageCountTextView.text = "(${bucket.imageCount})"
        binding.selectedView.visibility = if (selected) { View.VISIBLE } else { View.INVISIBLE }
        itemView.setOnClickListener {
            // The position is read when the click happens, so it reflects moves since bind; it may
            // be -1 if the row has been removed.
            onClick(bindingAdapterPosition)
        }
    }
}
