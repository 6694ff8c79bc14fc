/*
 * Draws a link post as a row in a timeline that carries moderation controls. All inputs pass
 * unchanged to TorratixTimelineViewWrapper: the post, the listener, the moderation and tag-tap
 * callbacks, the moderator alias and the header, body and footer toggles. The wrapper's trailing
 * lambda holds a padded link preview, and tapping it starts DomoWebActivity with the post's link.
 * The content is the same as LinkPostTimelineView, and only the wrapper differs.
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
import com.talribex.community.post.TorratixTimelineViewWrapper
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.web.DomoWebActivity
import domo.manager.ModActionType

/**
 * Uses sample link data with a null listener, a null moderator alias and no-op moderation and tag
 * callbacks, so nothing reacts to taps.
 */
@Preview
@Composable
fun PreviewTorratixLinkPostTimelineView() {
    TorratixLinkPostTimelineView(
        post = PreviewData.PostTimelinePreview.linkTimeline,
        listener = null,
        onClickMod = { _, _ -> },
        showHeader = true,
        showBody = true,
        showFooter = true,
        moderatorAlias = null,
        onClickTagItem = {},
    )
}

/**
 * Link post row for a torratix feed; unlike LinkPostTimelineView it forwards moderation and tag-tap
 * callbacks to the wrapper.
 */
@Composable
fun TorratixLinkPostTimelineView(
    post: PostTimelineBase?,
    listener: PostTimelineListener?,
    onClickMod: (ModActionType, String) -> Unit,
    showHeader: Boolean,
    showBody: Boolean,
    showFooter: Boolean,
    moderatorAlias: String?,
    modifier: Modifier = Modifier,
    onClickTagItem: (String) -> Unit,
) {
    // Nothing is transformed on the way through, so any filtering by mode or alias is left to the
    // wrapper.
    TorratixTimelineViewWrapper(
        post = post,
        listener = listener,
        onClickMod = onClickMod,
        showHeader = showHeader,
        showBody = showBody,
        showFooter = showFooter,
        moderatorAlias = moderatorAlias,
        modifier = modifier,
        onClickTagItem = onClickTagItem
    ) {
        // Captured during composition so that the non-composable click lambda below can start an
        // activity.
        val context = LocalContext.current
        LinkPreviewView(
            url = post?.link,
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 12.dp)
                .clickable {
                    // When post or its link is null, Kotlin's nullable toString turns the value
                    // into the text "null" before the intent is created.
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
