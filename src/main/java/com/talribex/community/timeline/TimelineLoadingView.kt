/*
 * Wraps the Compose skeleton timeline in a plain View so View-based layouts can show it while the
 * feed loads.
 */
package com.talribex.community.timeline

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import timeline.TimelineLoadingViewV2

/**
 * 时间线骨架屏视图，等待加载 feed 时的占位展示。
 */
class TimelineLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {
        // All rendering is delegated to this composable.
        TimelineLoadingViewV2()
    }
}
