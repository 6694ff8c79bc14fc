/*
 * Hosts a Compose footer inside a classic Android View for one timeline post. setData keeps the
 * post and its id in plain fields and turns the post into footer data held in Compose state, so
 * each call redraws the footer. Content draws PostTimelineFooterViewV2 and sends vote, share and
 * comment clicks to the listener, along with the stored post id. The moderator menu's open state
 * lives only inside the composition. When isImageOverlayViewMenu is true, the footer uses the
 * night theme and hides its actions.
 */
package com.talribex.community.post

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.dimensionResource
import app.post.timeline.PostAction
import app.post.timeline.PostTimelineFooterData
import app.post.timeline.PostTimelineFooterViewV2
import app.post.timeline.PostTimelineViewType
import app.post.timeline.ThemeMode
import app.post.timeline.toFooterData
import analytics3.AnalyticsEvent
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.VoteDirection
import timeline.ModeratorAction as ModMenuAction
import timeline.MenuType
import timeline.ModeratorDropdownMenu

/**
 * 承载 [PostTimelineFooterViewV2] 的 Compose 宿主视图。
 */
@SuppressLint("ClickableViewAccessibility")
class PostTimelineFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /** 该 footer 关联的帖子。 */
    private var post: PostTimelineBase? = null

    /**
     * Plain field rather than Compose state; the click lambdas read it at click time, so they use
     * the latest id, and while it is null, vote, share and comment clicks do nothing.
     */
    private var postId: String? = null

    /**
     * While null, clicks reach no one, but MOD still reports its analytics event and opens the
     * menu.
     */
    private var listener: PostBottomMenuListener? = null

    /** 图片浮层菜单模式；为 true 时使用夜间主题。 */
    var isImageOverlayViewMenu by mutableStateOf(false)

    /** 当前底栏数据；由 setData 更新，驱动 Compose 重组。 */
    private var data by mutableStateOf<PostTimelineFooterData?>(null)

    @Composable
    override fun Content() {
        // Mod 下拉菜单展开态
        var moderatorMenuExpanded by remember { mutableStateOf(false) }
        PostTimelineFooterViewV2(
            footerData = data,
            onClickFooterVote = { direction ->
                postId?.let { listener?.onClickVote(direction, it, PostTimelineViewType.TIMELINE) }
            },
            onClickElem = { action ->
                when (action) {
                    // Reports the event and opens the menu even when postId or the listener is
                    // null.
                    PostAction.MOD -> {
                        DimoCommunity.recEventReporter?.reportEvent(
                            AnalyticsEvent.CLICK_TIMELINE_MOD.eventName, null
                        )
                        moderatorMenuExpanded = true
                    }
                    PostAction.SHARE -> postId?.let { listener?.onClickShareButton(it) }
                    // Unlike MOD, the comment event is reported only when a post id exists.
                    PostAction.COMMENT -> postId?.let {
                        DimoCommunity.recEventReporter?.reportEvent(
                            AnalyticsEvent.CLICK_COMMENT.eventName, null
                        )
                        listener?.onClickComment(it)
                    }
                    else -> Unit
                }
            },
            moderatorMenu = {
                // Mod 下拉菜单
                ModeratorDropdownMenu(
                    expanded = moderatorMenuExpanded,
                    onDismissRequest = { moderatorMenuExpanded = false },
                    menuItem = post,
                    menuType = MenuType.POST,
                    onClickMenu = { item, p ->
                        listener?.onClickModeratorPopMenuItem(item, p)
                    },
                )
            },
            showActions = !isImageOverlayViewMenu,
            modifier = Modifier.height(dimensionResource(R.dimen.post_bottom_menu_height)),
            themeMode = if (isImageOverlayViewMenu) ThemeMode.NIGHT else ThemeMode.DAY,
        )
    }

    /**
     * Updates all three values together; passing null clears the footer data and the id, so clicks
     * stop reaching the listener.
     */
    fun setData(post: PostTimelineBase?) {
        this.post = post
        this.postId = post?.postId
        data = post?.toFooterData()
    }

    /**
     * Can be swapped at any time; the click lambdas read this field each time they run.
     */
    fun setPostBottomMenuViewListener(listener: PostBottomMenuListener?) {
        this.listener = listener
    }

    interface PostBottomMenuListener {

        /**
         * The footer never supplies callback.
         */
        fun onClickVote(
            direction: VoteDirection,
            postId: String,
            type: PostTimelineViewType,
            callback: ((PostTimelineBase) -> Unit)? = null,
        )

        fun onClickComment(postId: String)

        fun onClickShareButton(postId: String)

        fun onClickModeratorPopMenuItem(item: ModMenuAction, post: PostTimelineBase?)

    }

}
