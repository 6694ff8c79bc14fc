package com.talribex.photopicker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.talribex.photopicker.databinding.BucketCheckedViewBinding

/**
 * The photo picker's title: the name of the album shown, with an arrow that points up while the
 * album list is open.
 */
class BucketCheckedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = BucketCheckedViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        binding.bucketCheckedIconImageView.setImageResource(R.drawable.sort_type_collapsed_arrow)
    }

    fun setTitle(title: CharSequence?) {
        binding.bucketCheckedNameTextView.text = title
    }

    fun setOpened(opened: Boolean) {
        binding.bucketCheckedIconImageView.rotation = if (opened) 180f else 0f
    }
}
