/*
 * Renders an image post for the moderation list by placing ImagesPlayerViewV2 inside
 * ModPostTimelineViewWrapper. The player's height follows the images' display size.
 */
package com.talribex.community.post

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talribex.community.managerCenter.ManagerTimelineListener
import com.talribex.community.service.model.PostTimelineBase

/** An image post in the moderation list: its image player inside the moderator's wrapper. */
@Composable
fun ModImagePostTimelineView(
    timeline: PostTimelineBase?,
    listener: ManagerTimelineListener?,
    titleExpandable: Boolean,
    titleTruncated: Boolean,
    showCheckbox: Boolean,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Computed even for a null or image-less post. The pair is width then height, so e.g. 4 by 3
    // gives an aspect ratio of about 1.33.
    val size = ImagesPlayerView.computeDisplaySize(timeline?.images ?: emptyList())
    ModPostTimelineViewWrapper(timeline, listener, titleExpandable, titleTruncated, showCheckbox, !selected, modifier) {
        // The player appears only when the post has at least one image. A null timeline or an
        // empty list leaves the content blank. With menuListener null, only AI-parameter taps are
        // forwarded to the moderator listener.
        if (timeline?.images?.isNotEmpty() == true) {
            ImagesPlayerViewV2(
                modifier = Modifier.fillMaxWidth().aspectRatio(size.first.toFloat() / size.second).padding(top = 12.dp),
                base = timeline,
                menuListener = null,
                onClickAIParams = { postId, index, torratixId -> listener?.onClickAIParams(postId, index, torratixId) },
            )
        }
    }
}
