/*
 * Builds a picker row by inflating its layout straight into this frame; four setters each change
 * one child view, so a caller can fill the row in any order after construction.
 */
package com.talribex.community.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talribex.community.databinding.DomoOptionsItemViewBinding

/** One row of the picker sheet (DomoBottomSheetDialogUtils.showPickerDialog): icon and title, separator, selected mark. */
class DomoPickerItemView(context: Context) : FrameLayout(context) {
    private val binding = DomoOptionsItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String) {
        binding.textView.text = title
    }

    /**
     * The icon becomes the title's start drawable, so it sits before the text and moves to the
     * other side in right-to-left layouts; null removes it.
     */
    fun setIcon(icon: Drawable?) {
        binding.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
    }

    fun setHiddenSeparatorView(hidden: Boolean) {
        binding.separationView.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    /**
     * Unselected uses INVISIBLE rather than GONE, so the mark keeps its space and the title does
     * not shift when the selection toggles.
     */
    fun setItemSelected(selected: Boolean) {
        binding.selectedImageView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }
}
