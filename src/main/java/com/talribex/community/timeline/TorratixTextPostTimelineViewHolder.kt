/*
 * Binds one text post into a Compose view inside a RecyclerView row. Each bind replaces the row's
 * composition, sending whole-card clicks to the post listener and moderation and tag clicks to the
 * TagsMenuListener, keyed by post id.
 */
package com.talribex.community.timeline

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.post.timeline.PostBinder
import app.post.timeline.TorratixTextPostTimelineView
import app.cydetro.TagsMenuListener
import com.talribex.community.post.PostTimelineListener
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostTimelineBase
import domo.manager.ModActionType

/**
 * Torratix 中使用的文本帖子时间线 holder，额外支持公共标签菜单与管理动作。
 */
class TorratixTextPostTimelineViewHolder(
    private val composeView: ComposeView
) : RecyclerView.ViewHolder(composeView), PostBinder {

    /**
     * 绑定文本时间线与 Torratix 特有交互。
     */
    override fun bind(
        base: PostTimelineBase?,
        moderatorAlias: String?,
        listener: PostTimelineListener,
        isModMode: Boolean,
        torratixListener: TagsMenuListener
    ) {
        // Maps each mod action to its matching manager callback; any other action type is ignored.
        val modeActionClick: (ModActionType, String) -> Unit = { elem, postId ->
            when (elem) {
                ModActionType.REPORT -> torratixListener.onClickManagerReportButton(postId)
                ModActionType.REMOVE -> torratixListener.onClickManagerDeleteButton(postId)
                ModActionType.PASS -> torratixListener.onClickManagerPassButton(postId)
                ModActionType.TAG -> torratixListener.onClickManagerTagButton(postId)
                else -> {}
            }
        }

        // Each bind sets fresh content, so a recycled holder shows the new post and drops
        // callbacks captured for the previous one.
        composeView.setContent {
            // The click covers the whole card with no ripple; with a null base or post id it does
            // nothing.
            val clickableModifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        base?.postId?.let {
                            // The trace is passed only when base is a PostTimeline, otherwise
                            // null.
                            listener.onClickPostTimeline(it, base.postType, (base as? PostTimeline)?.trace)
                        }
                    }
                )

            // Header, body and footer are always shown in this holder.
            TorratixTextPostTimelineView(
                base = base,
                listener = listener,
                showHeader = true,
                showBody = true,
                showFooter = true,
                onClickMod = modeActionClick,
                moderatorAlias = moderatorAlias,
                modifier = clickableModifier,
                onClickTagItem = onClick@{
                    // Tag clicks are skipped when base or its post id is null.
                    val post = base ?: return@onClick
                    val postId = post.postId ?: return@onClick
                    torratixListener.onClickTagItem(it, postId)
                }
            )
        }
    }
}
