/*
 * Shows an endless list of loading placeholder rows that ignores touch input, plus a preview entry
 * that renders it.
 */
package timeline

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import com.talribex.community.R
import fm.ImageSourceSpec
import fm.rememberImageState

@Preview
@Composable
fun PreviewTimelineLoadingViewV2() {
    TimelineLoadingViewV2()
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TimelineLoadingViewV2() {
    // A single image state is created here and shared by every placeholder row, rather than one
    // per row.
    val state = rememberImageState(source = ImageSourceSpec.ImageSourceDefaults.source)
    LazyColumn(
        Modifier
            .background(colorResource(R.color.domo_window_background_color))
            // Swallow all touch events while the placeholder list is shown
            .pointerInteropFilter {
                true
            }
    ) {
        // Int.MAX_VALUE rows make the list effectively unbounded; LazyColumn composes only the
        // rows in view, so the large count costs nothing up front.
        items(Int.MAX_VALUE) {
            TimelineLoadingItem(state)
        }
    }
}
