/*
 * Shows a moderation post header drawn with Compose inside a classic Android view, and turns taps
 * on its parts into navigation or listener calls. setData keeps the post and listener in plain
 * fields and writes the header data, checkbox visibility and checked flag into Compose state,
 * which makes Content recompose. The click lambda in Content reads the post and listener fields
 * only when a tap happens. Every tap branch needs a non-null post, so taps before setData, or
 * after setData with a null post, do nothing.
 */
package com.talribex.community.managerCenter

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import app.post.timeline.ModPostTimelineHeaderData
import app.post.timeline.PostTimelineHeader
import app.post.timeline.TimelineHeaderItem
import app.post.timeline.toHeaderData
import com.talribex.community.DomoNavigator
import com.talribex.community.service.model.PostTimelineBase

class ManagementPostTimelineHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) :
    AbstractComposeView(context, attrs, defStyle) {

        /**
         * Each callback gets an id read from the post stored by setData, not from the header data.
         */
        interface HeaderListener {
            fun onClickSelectButton(postId: String)
            fun onClickCommunity(communityId: String)
            fun onClickMoreButton(postId: String)
            fun onClickVisibilityButton(postId: String)
        }

        /**
         * Plain fields, not Compose state, so changing them alone would not recompose; the click
         * lambda reads their latest values when tapped.
         */
        private var listener: HeaderListener? = null
        private var post: PostTimelineBase? = null
        /**
         * Starts as empty header data, so the header can draw before setData is called.
         */
        private var data by mutableStateOf(ModPostTimelineHeaderData())
        private var isCheckable by mutableStateOf(false)
        private var isChecked by mutableStateOf(false)

        @Composable
        override fun Content() {
            PostTimelineHeader(
                data,
                onClick = { elem ->
                    when (elem) {
                        // User taps go straight to DomoNavigator, not the listener, so they still
                        // work when the listener is null, provided the post has a user uid.
                        TimelineHeaderItem.USER -> {
                            post?.user?.uid?.also { uid ->
                                DomoNavigator.showUserSummaryFromView(
                                    this@ManagementPostTimelineHeaderView,
                                    uid
                                )
                            }
                        }

                        // Sends the torratix id, not the post id, so the listener can tell this
                        // apart from the post-based callbacks.
                        TimelineHeaderItem.TORRATIX -> {
                            post?.torratix?.id?.also { id ->
                                listener?.onClickCommunity(id)
                            }
                        }

                        // The view does not flip isChecked itself; the checkbox changes only when
                        // the caller calls setData again with a new isChecked.
                        TimelineHeaderItem.CHECKBOX -> {
                            post?.postId?.also { postId ->
                                listener?.onClickSelectButton(postId)
                            }
                        }

                        TimelineHeaderItem.MORE -> {
                            post?.postId?.also { postId ->
                                listener?.onClickMoreButton(postId)
                            }
                        }

                        TimelineHeaderItem.VISIBILITY -> {
                            post?.postId?.also { postId ->
                                listener?.onClickVisibilityButton(postId)
                            }
                        }

                        else -> {}
                    }
                },
                showCheckbox = isCheckable,
                selected = isChecked,
                modifier = Modifier.fillMaxWidth()
            )
        }

        /**
         * Stores the post and listener, then updates the state fields that drive Content. A null
         * post resets the header to empty data but still stores the listener, and taps then do
         * nothing. isHideCheckBox is inverted into isCheckable: the default false shows the
         * checkbox, while true hides it.
         */
        fun setData(
            post: PostTimelineBase?,
            listener: HeaderListener?,
            isChecked: Boolean,
            isHideCheckBox: Boolean = false
        ) {
            this.post = post
            this.listener = listener
            this.isCheckable = !isHideCheckBox
            this.isChecked = isChecked
            data = post?.toHeaderData() ?: ModPostTimelineHeaderData()
        }
    }
