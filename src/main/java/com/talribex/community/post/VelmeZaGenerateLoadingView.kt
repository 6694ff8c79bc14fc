package com.talribex.community.post

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The small spinner beside "generating" while an AI post's artwork is being made. */
class VelmeZaGenerateLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleSmall)
