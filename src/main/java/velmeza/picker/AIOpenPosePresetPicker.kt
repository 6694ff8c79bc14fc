/*
 * Shows a paged grid of pose presets, or a full-screen error, loading or empty view, depending on
 * the list's loading state. The caller owns both the preset list and the state and passes them in.
 * The picker only reports back through callbacks: it asks to reload after an error, asks for the
 * next page when the grid's bottom is reached, and passes a tapped preset's id. Two gradient
 * strips sit over the grid's top and bottom edges.
 */
package velmeza.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.common.compose.NetworkErrorView
import app.common.compose.domoLoadingView
import app.common.compose.EmptyView
import app.common.compose.clickable
import com.talribex.community.domoUriPainter
import app.common.compose.onBottomReached
import com.talribex.community.R
import com.talribex.community.service.model.AIOpenPosePreset

@Composable
fun AIOpenPosePresetPicker(
    presets: List<AIOpenPosePreset>,
    listState: LoadingState,
    onLoadMore: () -> Unit,
    onReload: () -> Unit,
    onSelectPreset: (Int) -> Unit
) {
    // The branches are checked in order, so LOADING replaces the whole grid even when presets are
    // already shown. LOADING_MORE, NORMAL, and NO_MORE_DATA with a non-empty list all reach the
    // grid branch.
    when {
        listState == LoadingState.ERROR -> Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {
            NetworkErrorView(
                modifier = Modifier.padding(top = 86.dp),
                onReload = onReload
            )
        }

        listState == LoadingState.LOADING -> Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {
            domoLoadingView(
                Modifier.padding(top = 86.dp),
                64f
            )
        }

        // NO_MORE_DATA with an empty list means the source has nothing at all, so the empty view
        // is shown instead of an empty grid.
        listState == LoadingState.NO_MORE_DATA && presets.isEmpty() -> Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {
            EmptyView(
                modifier = Modifier.padding(top = 86.dp),
                text = stringResource(id = R.string.domo_content_is_empty)
            )
        }

        else -> {
            // The grid state is created only in this branch, so switching to the error or loading
            // branch and back starts the scroll position over.
            val gridState = rememberLazyGridState()
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Adaptive(113.dp) fits as many columns as the width allows, each at least 113dp
                // wide. For example, 360dp minus the 12dp side padding leaves 348dp, which gives 3
                // columns of 116dp. The 60dp bottom padding keeps the last row and footer clear of
                // the bottom gradient strip.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(113.dp),
                    modifier = Modifier
                        .fillMaxSize(),
                    state = gridState,
                    contentPadding = PaddingValues(start = 6.dp, top = 14.dp, end = 6.dp, bottom = 60.dp)
                ) {
                    // Selection passes the preset's id rather than its list index.
                    items(presets) { preset ->
                        AIOpenPosePresetItem(
                            preset = preset,
                            onClick = { onSelectPreset(preset.id) },
                            onImageClick = { onSelectPreset(preset.id) }
                        )
                    }

                    // Loading footer spans the whole row
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        // The footer always takes a full-width slot, but it draws only while the
                        // next page is loading.
                        PresetLoadingFooter(listState)
                    }
                }

                // The guard blocks paging while the list is still empty or after the last page has
                // arrived. The empty case is left to the full-screen branches above.
                gridState.onBottomReached {
                    if (presets.isNotEmpty() && listState != LoadingState.NO_MORE_DATA) {
                        onLoadMore()
                    }
                }

                // These strips are declared after the grid inside the same Box, so they draw on
                // top of it. The top strip runs from the end color to the start color, and the
                // bottom strip runs the other way, so the two mirror each other at opposite edges.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(16.dp)
                        .align(Alignment.TopCenter)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    colorResource(R.color.ai_artwork_pose_preset_picker_gradient_end_color),
                                    colorResource(R.color.ai_artwork_pose_preset_picker_gradient_start_color)
                                )
                            )
                        )
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(16.dp)
                        .align(Alignment.BottomCenter)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    colorResource(R.color.ai_artwork_pose_preset_picker_gradient_start_color),
                                    colorResource(R.color.ai_artwork_pose_preset_picker_gradient_end_color)
                                )
                            )
                        )
                )
            }
        }
    }
}

/** One preset: its pose image in a square tile. */
@Composable
private fun AIOpenPosePresetItem(preset: AIOpenPosePreset, onClick: () -> Unit, onImageClick: () -> Unit) {
    // Both the tile padding and the image are clickable, and both handlers go to the same
    // selection callback, so a tap anywhere on the tile has the same effect.
    Box(
        modifier = Modifier
            .padding(4.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // aspectRatio(1f) makes the image as tall as its column is wide. ContentScale.Fit scales
        // the whole image to fit inside that square, so the rounded grey background can show
        // around images that are not square.
        Image(
            painter = domoUriPainter(preset.imageUrl),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .background(colorResource(R.color.domo_french_grey_color), RoundedCornerShape(12.dp))
                .clickable(onClick = onImageClick),
            contentScale = ContentScale.Fit
        )
    }
}

/** A spinner under the grid while the next page loads. */
@Composable
private fun PresetLoadingFooter(listState: LoadingState) {
    // Any other state renders nothing, so the footer slot takes no visible space.
    if (listState == LoadingState.LOADING_MORE) {
        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp), contentAlignment = Alignment.Center) {
            domoLoadingView(loadingViewSize = 40f)
        }
    }
}

@Preview
@Composable
private fun PreviewAIOpenPosePresetPicker() {
    // The range 0..3 yields four copies of the preview preset. NORMAL sends the preview into the
    // grid branch.
    AIOpenPosePresetPicker(
        (0..3).map { AIOpenPosePreset.PREVIEW },
        LoadingState.NORMAL,
        onLoadMore = {},
        onReload = {},
        onSelectPreset = {}
    )
}
