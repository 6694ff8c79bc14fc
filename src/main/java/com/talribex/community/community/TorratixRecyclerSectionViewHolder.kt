/*
 * Binds a RecyclerView section label and styles it as a header or as a plain section, depending on
 * a flag.
 */
package com.talribex.community.community

import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.util2.ScreenUtils
import com.talribex.community.databinding.TorratixSectionItemBinding

class TorratixRecyclerSectionViewHolder(val binding: TorratixSectionItemBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(text: String, isHeader: Boolean) {
        binding.textView.text = text
        if (isHeader) {
            // Header case: the outline provider plus clipToOutline rounds the label's top corners
            // with radius dpToPx(16), and a dpToPx(24) top margin spaces it out.
            val radius = ScreenUtils.dpToPx(16)
            binding.textView.outlineProvider = RoundedOutlineProvider(radius)
            binding.textView.clipToOutline = true
            binding.textView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(0, ScreenUtils.dpToPx(24), 0, 0)
            }
        } else {
            // The non-header branch must undo clipping and the margin, since a recycled holder may
            // still carry header styling from an earlier bind.
            binding.textView.clipToOutline = false
            binding.textView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(0, ScreenUtils.dpToPx(8), 0, 0)
            }
        }
    }

    // Extends the outline past the bottom edge so only the top corners appear rounded.
    private class RoundedOutlineProvider(
        private val radius: Int
    ): ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Example: with radius 40 and a 100-tall view, the rect spans 0 to 140, so its bottom
            // corners fall 40 below the view and are clipped off.
            outline.setRoundRect(0, 0, view.width, view.height + radius, radius.toFloat())
        }
    }

}
