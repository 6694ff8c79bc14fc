/*
 * Draws one timeline row for a text post: the post text sits on the left, and an optional rounded
 * thumbnail loaded with Coil sits on the right. The text takes the width the thumbnail leaves and
 * is cut to four lines with an ellipsis. When there is no text but there is a thumbnail, a generic
 * label is shown instead. The preview function renders several text and thumbnail combinations in
 * one column so the layouts can be compared.
 */
package app.post.timeline

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.talribex.community.R

/**
 * Stacks four variants separated by 1dp dividers: no text and no thumbnail, short text, a long
 * repeated string that reaches the four-line ellipsis, and short text with a thumbnail.
 */
@Composable
@Preview
fun PreviewTextPostTimelineContentViewV2() {
    Column(Modifier, Arrangement.Top, Alignment.Start) {
        TextPostTimelineContentViewV2(
            text = null,
            thumbnail = null,
            modifier = Modifier.fillMaxWidth()
        )
        Divider(thickness = 1.dp)
        TextPostTimelineContentViewV2(
            text = "文章描述",
            thumbnail = null,
            modifier = Modifier.fillMaxWidth()
        )
        Divider(thickness = 1.dp)
        TextPostTimelineContentViewV2(
            text = "\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0\u6587\u7ae0\u63cf\u8ff0",
            thumbnail = null,
            modifier = Modifier.fillMaxWidth()
        )
        Divider(thickness = 1.dp)
        TextPostTimelineContentViewV2(
            text = "文章描述",
            thumbnail = Uri.parse("https://www-static.example/static/_next/static/media/about-header-icon@2x.cb92aef1.png"),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * A null thumbnail removes the image and also turns off the label substitution, so a null text
 * then renders as an empty Text.
 */
@Composable
fun TextPostTimelineContentViewV2(
    text: String?,
    thumbnail: Uri?,
    modifier: Modifier = Modifier,
    isMetered: Boolean? = null
) {
    // One shape is shared by the background, clip and border, so all three follow the same 8dp
    // corners.
    val thumbnailRound = RoundedCornerShape(8.dp)
    Row(
        modifier = modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // With text null and thumbnail set, the label resource is shown. With text null and
        // thumbnail null, an empty string is shown. weight(1f) gives the text all the row width
        // the fixed thumbnail does not use.
        Text(
            // Posts with only images and no text show a generic label
            text = if (text.isNullOrEmpty() && thumbnail != null) {
                stringResource(R.string.images_collection)
            } else {
                text ?: ""
            },
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.domo_text_post_timeline_content),
            fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4
        )
        if (thumbnail != null) {
            // The builder is held in a var so the optional step below can replace it before
            // build() runs once in AsyncImage.
            var imageRequest = ImageRequest.Builder(LocalContext.current)
                .data(thumbnail)
                .crossfade(true)
            // A null isMetered leaves the request unchanged; only a non-null value is passed to allowHardware.
            isMetered?.let { meter ->
                imageRequest = imageRequest.allowHardware(meter)
            }

            // Modifier order matters here. size(100, 80) is applied before the 8dp start padding,
            // so the drawn image is 92x80. The white background fills the rounded shape behind any
            // transparent pixels. The border is applied after the clip. If loading fails, the
            // error drawable is shown, and Crop fills the box by trimming the overflow.
            AsyncImage(
                model = imageRequest.build(),
                contentDescription = "",
                modifier = Modifier
                    .size(100.dp, 80.dp)
                    .padding(start = 8.dp)
                    .background(
                        colorResource(R.color.dimo_static_white),
                        shape = thumbnailRound
                    )
                    .clip(thumbnailRound)
                    .border(
                        BorderStroke(0.5.dp, colorResource(R.color.separator_view_color)),
                        shape = thumbnailRound
                    ),
                error = painterResource(R.drawable.empty_cover_error),
                contentScale = ContentScale.Crop
            )
        }
    }
}
