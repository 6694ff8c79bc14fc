/*
 * Renders a link preview row with text beside a fixed-size image, or placeholder bars when there
 * is no data or it is still loading. The composable picks its branch from isLoading and data
 * together: real content appears only when isLoading is false and data is non-null. In the
 * placeholder branch, while loading, one remembered image state from the fm package is applied to
 * both the placeholder column and the image box. The preview shows both placeholder cases at a
 * fixed width.
 */
package app.linkpreview

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.talribex.community.R

import fm.ImageSourceSpec
import fm.applyImageState
import fm.rememberImageState

import coil.request.ImageRequest

@Composable
fun LinkPreviewItemViewV2(
    data: LinkPreviewData?,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    enableCrossfade: Boolean? = null,
) {
    // One shape serves the background, clip and border, so their corners match.
    val shape = RoundedCornerShape(8.dp)
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is a var because the loading branch reassigns it. The 8 dp start padding sits
        // inside the 100 by 80 dp size, so the visible box is 92 dp wide.
        var imageModifier = Modifier
            .size(100.dp, 80.dp)
            .padding(start = 8.dp)
            .background(colorResource(R.color.dimo_static_white), shape)
            .clip(shape)
            .border(BorderStroke(0.5.dp, colorResource(R.color.separator_view_color)), shape)
        // Loading takes priority: when isLoading is true, even non-null data shows placeholders.
        if (!isLoading && data != null) {
            // Weight 1 gives the text the width left over after the image, and text beyond four
            // lines is ellipsized.
            Text(
                text = data.text,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.post_primary_text_color),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )
            // Crossfade starts as true here. A non-null enableCrossfade replaces it below, while
            // null keeps true.
            val request = ImageRequest.Builder(LocalContext.current)
                .data(data.image)
                .crossfade(true)
            // If the load fails, the error drawable is drawn in the same cropped frame.
            AsyncImage(
                model = (if (enableCrossfade != null) request.crossfade(enableCrossfade) else request).build(),
                modifier = imageModifier,
                contentDescription = "",
                contentScale = ContentScale.Crop,
                error = painterResource(R.drawable.empty_cover_error),
            )
        } else {
            // Placeholder lines and an empty image box, animated while loading
            var contentModifier = Modifier
                .weight(1f)
                .align(Alignment.Top)
            // When not loading (so data is null), the placeholders get no image state and stay
            // static.
            if (isLoading) {
                // One state object is passed to both the column and the image box modifiers.
                val imageState = rememberImageState(ImageSourceSpec.View)
                contentModifier = contentModifier.applyImageState(imageState)
                imageModifier = imageModifier.applyImageState(imageState)
            }
            // The background comes after the top padding, so each 19 dp bar shows 11 dp of fill
            // with an 8 dp gap above.
            val placeholderModifier = Modifier
                .height(19.dp)
                .padding(top = 8.dp)
                .background(
                    colorResource(R.color.shimmer_loading_bg_color),
                    RoundedCornerShape(4.dp)
                )
            // Three full-width bars and one 80 dp bar mimic the shape of wrapped text.
            Column(modifier = contentModifier) {
                Box(placeholderModifier.fillMaxWidth())
                Box(placeholderModifier.fillMaxWidth())
                Box(placeholderModifier.fillMaxWidth())
                Box(placeholderModifier.width(80.dp))
            }
            // The empty box keeps the image frame, so the row splits its width the same way as
            // with content.
            Box(modifier = imageModifier)
        }
    }
}

/**
 * Shows the static empty case above the loading case, both at 343 dp wide.
 */
@Preview
@Composable
private fun PreviewLinkPreviewItemViewV2() {
    Column {
        LinkPreviewItemViewV2(
            data = null,
            isLoading = false,
            modifier = Modifier.width(343.dp)
        )
        LinkPreviewItemViewV2(
            data = null,
            isLoading = true,
            modifier = Modifier.width(343.dp)
        )
    }
}
