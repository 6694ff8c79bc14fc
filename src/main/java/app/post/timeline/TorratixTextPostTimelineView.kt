/*
 * Shows a text post inside the timeline wrapper, passing on the section flags, moderator alias,
 * mod-action callback and tag callback. The content slot holds the post description and the URL of
 * its first image. The slot stays empty when the post has neither. The preview function comes
 * first and renders sample text data.
 */
package app.post.timeline

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.posts.PreviewData
import com.talribex.community.post.PostTimelineListener
import com.talribex.community.post.TorratixTimelineViewWrapper
import com.talribex.community.service.model.PostTimelineBase
import domo.manager.ModActionType

@Composable
@Preview
fun PreviewTorratixTextPostTimelineView() {
    // Positional arguments mean no listener, a no-op mod callback, all three sections shown and no
    // moderator alias.
    TorratixTextPostTimelineView(
        PreviewData.PostTimelinePreview.textTimeline,
        null,
        { _, _ -> },
        true,
        true,
        true,
        null,
        onClickTagItem = { },
    )
}

@Composable
fun TorratixTextPostTimelineView(
    base: PostTimelineBase?,
    listener: PostTimelineListener?,
    onClickMod: (ModActionType, notesText: String) -> Unit,
    showHeader: Boolean,
    showBody: Boolean,
    showFooter: Boolean,
    moderatorAlias: String?,
    modifier: Modifier = Modifier,
    onClickTagItem: (String) -> Unit,
) {
    val description = base?.description
    // Only the first image is used, and its URL goes to the content view. A null post or an empty
    // image list leaves this null.
    val firstImage = base?.images?.firstOrNull()
    // if text post ,hide if no text and no image
    val hideText = description.isNullOrEmpty() && firstImage == null
    TorratixTimelineViewWrapper(
        base,
        listener,
        onClickMod,
        showHeader,
        showBody,
        showFooter,
        moderatorAlias,
        modifier,
        onClickTagItem
    ) {
        // For example, an empty description with no images draws nothing. A null description with
        // one image still draws the content, with null text and that image's URL.
        if (!hideText) {
            TextPostTimelineContentViewV2(description, firstImage?.url)
        }
    }
}
