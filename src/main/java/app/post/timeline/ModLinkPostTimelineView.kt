/*
 * Shows a link post inside the moderator timeline wrapper, which receives every flag and the
 * modifier unchanged. The wrapper's content slot holds a link preview, and tapping it opens the
 * post's link in an in-app web activity. The preview function below renders sample link data with
 * no listener.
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
import com.talribex.community.managerCenter.ManagerTimelineListener
import com.talribex.community.post.ModPostTimelineViewWrapper
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.web.DomoWebActivity

@Composable
fun ModLinkPostTimelineView(
    base: PostTimelineBase?,
    listener: ManagerTimelineListener?,
    titleExpandable: Boolean,
    titleTruncated: Boolean,
    showCheckbox: Boolean,
    unselected: Boolean,
    modifier: Modifier = Modifier,
) {
    ModPostTimelineViewWrapper(
        base,
        listener,
        titleExpandable,
        titleTruncated,
        showCheckbox,
        unselected,
        modifier
    ) {
        // The context is read inside the content slot so that the click handler can build the
        // intent and start the activity.
        val context = LocalContext.current
        // Padding comes before clickable, so the 16dp side margins and the 8dp and 12dp vertical
        // margins fall outside the tappable area.
        val linkModifier = Modifier
            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 12.dp)
            .clickable {
                val intent = DomoWebActivity.createIntent(
                    context,
                    base?.link.toString(),
                )
                context.startActivity(intent)
            }
        LinkPreviewView(base?.link, linkModifier)
    }
}

@Preview
@Composable
fun PreviewModLinkPostTimelineView() {
    // Positional arguments: sample link post, no listener, an expandable and truncated title, a
    // shown checkbox, and not unselected.
    ModLinkPostTimelineView(
        PreviewData.PostTimelinePreview.linkTimeline,
        null,
        true,
        true,
        true,
        false,
    )
}
