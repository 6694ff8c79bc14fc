/*
 * Wraps the view-based DomoLoadingView in a composable through AndroidView, setting its size and
 * foreground color once, when the view is created.
 */
package app.common.compose

import android.content.Context
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.util2.ScreenUtils
import com.talribex.community.custom.DomoLoadingView

@Composable
fun domoLoadingView(modifier: Modifier = Modifier, loadingViewSize: Float = 60f, @ColorRes foregroundColorRes: Int? = null) {
    AndroidView(
        modifier = modifier,
        factory = { context: Context ->
            DomoLoadingView(context).apply {
                // The size is taken as dp and converted to pixels, and only in the factory.
                this.loadingViewSize = ScreenUtils.dpToPx(loadingViewSize)
                // Falls back to dimo_logo when no color resource is given.
                this.foregroundColor =
                    ContextCompat.getColor(context,
                        foregroundColorRes ?: com.talribex.uikit.R.color.dimo_logo)
            }
        })
}
