/*
 * Renders an image post in the timeline. The shared post wrapper draws the parts chosen by the
 * flags, and its content slot holds an image player sized to the images' aspect ratio, with clicks
 * on AI parameters passed on to the listener.
 */
package com.talribex.community.post

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.posts.PreviewData
import com.talribex.community.service.model.PostTimelineBase

@Composable
fun ImagePostTimelineView(
    post: PostTimelineBase?,
    detail: Boolean,
    listener: PostTimelineListener?,
    showInteractions: Boolean,
    showHeader: Boolean,
    showFooter: Boolean,
    modifier: Modifier = Modifier
) {
    // Aspect ratio of the image area, taken from the display size of the post's images
    val displaySize = ImagesPlayerView.computeDisplaySize(post?.images ?: emptyList())
    // A display size of 1080 by 1350 gives 0.8, so the image area is drawn 0.8 times as wide as it
    // is tall.
    val aspectRatio = displaySize.first.toFloat() / displaySize.second
    PostTimelineViewWrapper(post, detail, listener, showInteractions, showHeader, showFooter, modifier) {
        // A null post or an empty image list leaves the content slot empty, though the ratio is
        // still computed.
        if (post?.images?.isNotEmpty() == true) {
            ImagesPlayerViewV2(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(aspectRatio)
                    .padding(top = 12.dp),
                base = post,
                menuListener = listener,
                onClickAIParams = { postId, imageIndex, torratixId ->
                    listener?.onClickAIParams(postId, imageIndex, torratixId)
                }
            )
        }
    }
}

@Preview
@Composable
fun PreviewImagePostTimelineView() {
    // Previews the sample image post outside detail mode, with no listener and with interactions,
    // header and footer all shown.
    ImagePostTimelineView(
        PreviewData.PostTimelinePreview.imageTimeline,
        false,
        null,
        true,
        true,
        true
    )
}
