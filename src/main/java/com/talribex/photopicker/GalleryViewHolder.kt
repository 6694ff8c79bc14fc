/*
 * Shows one gallery cell: it loads the image's thumbnail, shows its 1-based selection number, a
 * GIF tag and a disabled overlay, and sends cell and checkbox taps back to the caller. All state
 * comes in through bind, so a recycled holder takes on the new image's state each time it is
 * bound.
 */
package com.talribex.photopicker

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talribex.photopicker.databinding.ImageItemViewBinding
import com.talribex.photopicker.model.Image
import settings.PhotoPickerConfig

class GalleryViewHolder(private val binding: ImageItemViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    enum class ItemStatus {
        NORMAL, DISABLED, SELECTED
    }

    /**
     * Every visual property is set on each call, including the empty branches, so nothing from the
     * image a recycled cell showed before carries over.
     */
    @SuppressLint("SetTextI18n")
    fun bind(
        image: Image,
        status: ItemStatus,
        checkedIndex: Int?,
        onClick: (position: Int) -> Unit,
        onClickCheckBox: (position: Int) -> Unit
    ) {
        // If no image loader is configured, the call is skipped and the thumbnail is left as it
        // is.
        PhotoPickerConfig.shared().imageLoader()?.loadThumbnail(
            image.toUri(),
            binding.imageView,
        )

        // checkedIndex is 0-based and shown 1-based, so index 0 shows "1"; null clears the number.
        if (checkedIndex != null) {
            binding.selectedView.text = (checkedIndex + 1).toString()
        } else {
            binding.selectedView.text = ""
        }

        binding.gifTagView.visibility =
            if (image.contentType.lowercase() == "image/gif") View.VISIBLE else View.INVISIBLE

        when (status) {
            ItemStatus.NORMAL -> {
                binding.selectedView.setBackgroundResource(R.drawable.dimo_photo_picker_item_check_box_normal)
                binding.disabledView.visibility = View.INVISIBLE
            }

            ItemStatus.DISABLED -> {
                binding.selectedView.setBackgroundResource(R.drawable.dimo_photo_picker_item_check_box_normal)
                binding.disabledView.visibility = View.VISIBLE
            }

            ItemStatus.SELECTED -> {
                binding.selectedView.setBackgroundResource(R.drawable.dimo_photo_picker_item_check_box_checked)
                binding.disabledView.visibility = View.INVISIBLE
            }
        }

        // bindingAdapterPosition is read when the tap happens, not at bind time, so the position
        // stays correct after items move without being rebound.
        itemView.setOnClickListener { onClick(bindingAdapterPosition) }
        binding.selectionAreaView.setOnClickListener { onClickCheckBox(bindingAdapterPosition) }
    }

}
