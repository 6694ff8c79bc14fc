package com.talribex.community.post

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talribex.community.service.model.PostTimelineBase
import domo.manager.ModActionType

/**
 * An image post inside a community's feed: the community wrapper around the post's image player.
 * [moderatorAlias] is the community's alias for its moderators; [hideHeader] hides the author header
 * and [hideImages] the images (the feed hides them in moderator mode).
 */
@Composable
fun TorratixImagePostTimelineView(
    timeline: PostTimelineBase?,
    listener: PostTimelineListener?,
    manager: (ModActionType, String) -> Unit,
    onClickItem: (String) -> Unit,
    hideHeader: Boolean,
    showTagView: Boolean,
    hideImages: Boolean,
    moderatorAlias: String?,
    modifier: Modifier = Modifier,
) {
    val size = ImagesPlayerView.computeDisplaySize(timeline?.images ?: emptyList())
    TorratixTimelineViewWrapper(
        post = timeline,
        listener = listener,
        onClickMod = manager,
        showHeader = !hideHeader,
        showBody = !hideImages,
        showFooter = true,
        moderatorAlias = moderatorAlias,
        modifier = modifier,
        onClickTagItem = if (showTagView) onClickItem else { _ -> },
    ) {
        if (timeline?.images?.isNotEmpty() == true) {
            ImagesPlayerViewV2(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(size.first.toFloat() / size.second)
                    .padding(top = 12.dp),
                base = timeline,
                menuListener = listener,
                onClickAIParams = { postId, index, torratixId -> listener?.onClickAIParams(postId, index, torratixId) },
            )
        }
    }
}
