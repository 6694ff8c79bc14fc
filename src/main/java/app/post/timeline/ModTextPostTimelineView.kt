/*
 * Shows a text post in the moderator's list: the moderation wrapper around the post's description
 * and its first image, if any.
 */
package app.post.timeline

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talribex.community.managerCenter.ManagerTimelineListener
import com.talribex.community.post.ModPostTimelineViewWrapper
import com.talribex.community.service.model.PostTimelineBase

/** A text post in the moderation list: its description and first image inside the moderator's wrapper. */
@Composable
fun ModTextPostTimelineView(
    timeline: PostTimelineBase?,
    listener: ManagerTimelineListener?,
    titleExpandable: Boolean,
    titleTruncated: Boolean,
    showCheckbox: Boolean,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    ModPostTimelineViewWrapper(timeline, listener, titleExpandable, titleTruncated, showCheckbox, !selected, modifier) {
        val description = timeline?.description
        val image = timeline?.images?.firstOrNull()
        // With neither a description nor any image, the wrapper is given no content at all.
        if (!description.isNullOrEmpty() || image != null) {
            TextPostTimelineContentViewV2(description, image?.url)
        }
    }
}
