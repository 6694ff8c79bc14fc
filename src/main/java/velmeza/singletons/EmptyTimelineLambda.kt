/*
 * Draws the empty-timeline block for a staggered grid item: CommonEmptyView, with a timeline-empty
 * string, a greyish title color and an illustration, sits at the top center of a fixed-height,
 * full-width box.
 */
package velmeza.singletons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.compose.CommonEmptyView
import com.talribex.community.R

internal class EmptyTimelineLambda {
    @Composable
    fun Content(fullLineItem: LazyStaggeredGridItemScope) {
        // The 300 dp height keeps the empty area a constant size, and TopCenter places the view at
        // its top instead of its middle.
        Box(
            modifier = Modifier.fillMaxWidth().height(300.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            CommonEmptyView(
                title = stringResource(R.string.model_detail_timeline_empty_text),
                titleColor = R.color.dimo_static_dm_greyish,
                imageRes = R.drawable.empty_model_detail_timeline_icon,
            )
        }
    }

    companion object {
        val instance = EmptyTimelineLambda()
    }
}
