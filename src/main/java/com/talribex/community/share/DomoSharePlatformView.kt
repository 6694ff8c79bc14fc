package com.talribex.community.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talribex.community.databinding.DomoSharePlatformViewBinding

/** The row of share platforms (title, platform list, cancel) under a share image. */
class DomoSharePlatformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = DomoSharePlatformViewBinding.inflate(LayoutInflater.from(context), this, true)
}
