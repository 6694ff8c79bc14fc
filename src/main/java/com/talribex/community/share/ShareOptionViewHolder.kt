/*
 * Holds one share-option row and fills in its label and icon; a null drawable clears the image
 * view.
 */
package com.talribex.community.share

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.ShareOptionViewHolderBinding

class ShareOptionViewHolder(val binding: ShareOptionViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(title: String, drawable: Drawable?) {
        binding.textView.text = title
        binding.imageView.setImageDrawable(drawable)
    }
}
