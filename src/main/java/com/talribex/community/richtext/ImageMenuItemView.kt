package com.talribex.community.richtext

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talribex.community.databinding.ImageMenuItemViewBinding

/** One action (icon and label) of the pop menu over an image in the rich text editor. */
class ImageMenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ImageMenuItemViewBinding.inflate(LayoutInflater.from(context), this, true)
}
