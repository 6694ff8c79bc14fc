package app.post.timeline

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.posts.PreviewData
import com.talribex.community.DimoCommunity
import com.talribex.community.post.PostTimelineListener
import com.talribex.community.post.PostTimelineViewWrapper
import com.talribex.community.service.model.VelmeZaGenerateStatusOut
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostTimelineBase

@Preview
@Composable
fun PreviewTextPostTimelineView() {
    // Positional arguments are the preview post, not a detail page, no listener, then header,
    // interactions and footer all shown.
    TextPostTimelineView(PreviewData.PostTimelinePreview.textTimeline, false, null, true, true, true)
}

/**
 * Text post inside the shared timeline wrapper. The generation status view only replaces content
 * for posts whose torratix id is in allHosts.
 */
@Composable
fun TextPostTimelineView(
    post: PostTimelineBase?,
    detail: Boolean,
    listener: PostTimelineListener?,
    showHeader: Boolean,
    showInteractions: Boolean,
    showFooter: Boolean,
    modifier: Modifier? = Modifier,
) {
    // Empty means no non-empty description and no first image. A null post counts as empty, so the
    // wrapper gets no content.
    val isEmptyPost = post?.description?.isNotEmpty() != true && post?.images?.firstOrNull() == null
    val description = post?.description
    // Only the first image is shown.
    val url = post?.images?.firstOrNull()?.url
    PostTimelineViewWrapper(
        post = post,
        detail = detail,
        listener = listener,
        showHeader = showHeader,
        showInteractions = showInteractions,
        showFooter = showFooter,
        modifier = modifier,
    ) {
        // AI-generated posts that are still pending or running show their generation status instead of content
        if (DimoCommunity.shared.allHosts.contains(post?.torratix?.id) && (post as? PostTimeline)?.generateInfo != null) {
            when (post.generateInfo?.status) {
                VelmeZaGenerateStatusOut.PENDING, VelmeZaGenerateStatusOut.RUNNING -> {
                    VelmeZaGenerateStatusNoCompletionView(
                        modifier = Modifier.fillMaxWidth().height(231.dp),
                        info = post.generateInfo
                    )
                }
                else -> {
                    // Any other status, including null, falls back to ordinary content.
                    if (!isEmptyPost) {
                        TextPostTimelineContentViewV2(
                            text = description,
                            thumbnail = url
                        )
                    }
                }
            }
        } else {
            if (!isEmptyPost) {
                TextPostTimelineContentViewV2(
                    text = description,
                    thumbnail = url
                )
            }
        }
    }
}
