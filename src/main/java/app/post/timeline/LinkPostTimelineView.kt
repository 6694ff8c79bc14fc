/*
 * Draws a link post as a timeline row. PostTimelineViewWrapper takes the post and the header,
 * interaction and footer toggles, and its trailing lambda holds the row's body. Here that body is
 * a padded link preview, and tapping it opens the post's link in DomoWebActivity.
 */
package app.post.timeline

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.linkpreview.LinkPreviewView
import app.posts.PreviewData
import com.talribex.community.post.PostTimelineListener
import com.talribex.community.post.PostTimelineViewWrapper
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.web.DomoWebActivity

/**
 * Builds the preview from sample link data with a null listener, so the row renders without any
 * click handling.
 */
@Preview
@Composable
fun PreviewLinkPostTimelineView() {
    LinkPostTimelineView(
        post = PreviewData.PostTimelinePreview.linkTimeline,
        detail = false,
        listener = null,
        showInteractions = true,
        showHeader = true,
        showFooter = true,
    )
}

@Composable
fun LinkPostTimelineView(
    post: PostTimelineBase?,
    detail: Boolean,
    listener: PostTimelineListener?,
    showInteractions: Boolean,
    showHeader: Boolean,
    showFooter: Boolean,
    modifier: Modifier = Modifier,
) {
    PostTimelineViewWrapper(
        post = post,
        detail = detail,
        listener = listener,
        showInteractions = showInteractions,
        showHeader = showHeader,
        showFooter = showFooter,
        modifier = modifier
    ) {
        // Read here in the composable slot, because the clickable lambda is not composable and
        // cannot read LocalContext itself.
        val context = LocalContext.current
        LinkPreviewView(
            url = post?.link,
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 12.dp)
                .clickable {
                    // If post or its link is null, Kotlin's nullable toString gives the text
                    // "null", and the intent is still built with it.
                    context.startActivity(
                        DomoWebActivity.createIntent(
                            context,
                            post?.link.toString()
                        )
                    )
                },
        )
    }

}
