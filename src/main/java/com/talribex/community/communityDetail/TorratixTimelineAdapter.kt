/*
 * Feeds one torratix's timeline into a RecyclerView, creating a holder per view type and binding
 * each row from the data list plus the adapter's own display state. The moderator alias and
 * moderation state trigger a full redraw, while tag, selected-tag and sort-menu changes refresh
 * only the sort row found by getSortButtonPosition. Binding turns an adapter position into a data
 * index with dataIndexByPosition and casts the item to an ad or a post. If the item is missing or
 * of the wrong type, the row is left unbound. updatePostsState changes a post's moderation status
 * in place and then redraws.
 */
package com.talribex.community.communityDetail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.databinding.ImagePostTimelineViewHolderBinding
import com.talribex.community.databinding.TorratixSortTypeViewHolderBinding
import com.talribex.community.post.detail.imageViewHolder.ImagePostTimelineViewHolderVB
import com.talribex.community.service.model.ModProcessStatus
import com.talribex.community.service.model.ModProcessStatusUpdate
import com.talribex.community.service.model.TorratixPostTimeline
import com.talribex.community.service.model.TorratixTagOut
import com.talribex.community.timeline.PostsAdapter
import com.talribex.community.timeline.TorratixImagePostTimelineViewHolder
import com.talribex.community.timeline.TorratixLinkPostTimelineViewHolder
import com.talribex.community.timeline.TorratixTextPostTimelineViewHolder
import com.talribex.dip.ad.DomoADUnifiedViewHolderBase
import app.post.timeline.PostBinder
import app.cydetro.TagsMenuListener
import app.ui.sortpicker.DefaultSortType
import domo.manager.ModCheckType
import ads.AdItem

/**
 * Timeline for one torratix. View types: 1 ad, 2 image post, 3 link post, 4 text post, 5 header, 99
 * sort and tag row; any other type gets an image post holder.
 */
internal class TorratixTimelineAdapter(
    listener: PostsAdapter.Listener,
    private val torratixListener: TagsMenuListener,
    isShowSortButton: Boolean
) : PostsAdapter<TorratixPostTimeline, RecyclerView.ViewHolder>(listener, isShowSortButton) {

    /**
     * Passed to every post bind, so a change redraws the whole list rather than a single row.
     */
    var moderatorAlias: String? = null
        set(value) {
            if (field == value) {
                return
            }

            field = value

            notifyDataSetChanged()
        }

    var selectedTag: String? = null
        set(value) {
            if (field == value) {
                return
            }

            field = value

            // Only the sort row shows tags, so only that row is refreshed.
            val headerIndex = getSortButtonPosition()

            if (headerIndex != null) {
                // Passing Unit as a payload marks a partial change, which lets the item animator
                // rebind the same holder instead of cross-fading.
                notifyItemChanged(headerIndex, Unit)
            }
        }

    var isShowSortMenuButton: Boolean = true
        set(value) {
            if (field == value) {
                return
            }

            field = value

            val headerIndex = getSortButtonPosition()

            if (headerIndex != null) {
                notifyItemChanged(headerIndex, Unit)
            }
        }

    /**
     * Unlike the other setters there is no equality guard, so even assigning the current value
     * redraws everything.
     */
    var stateType: ModCheckType = ModCheckType.CHECK
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var torratixTags: List<TorratixTagOut> = emptyList()
        set(value) {
            if (field == value) {
                return
            }

            field = value

            // Keeps the inherited empty-tags flag in step with the list before the sort row
            // rebinds.
            torratixTagsIsEmpty = value.isEmpty()

            val headerIndex = getSortButtonPosition()

            if (headerIndex != null) {
                notifyItemChanged(headerIndex, Unit)
            }
        }

    /**
     * Returns null when there are no posts or the sort button is hidden. Otherwise the sort row
     * follows the header: position 1 when headerViewHolder exists, which takes position 0, and
     * position 0 when it does not.
     */
    private fun getSortButtonPosition(): Int? {
        if (posts.isEmpty()) {
            return null
        }

        if (isShowSortButton)
            return if (headerViewHolder != null) 1 else 0

        return null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)

        when (itemViewType) {
            PostsAdapter.ITEM_TYPE_AD -> {
                val dataIndex = dataIndexByPosition(position)
                // Returns with the holder unbound if the index is out of range or the item is not
                // an AdItem.
                val adItemTimeline = data.getOrNull(dataIndex) as? AdItem ?: return
                (holder as? DomoADUnifiedViewHolderBase)?.bind(adItemTimeline)
            }

            // Reached again on every notifyItemChanged from the tag and menu setters, so the row
            // always reflects the current sortType, tags, selection and menu visibility.
            PostsAdapter.ITEM_TYPE_SORT_BUTTON -> {
                val context = holder.itemView.context
                val data = data.lastOrNull() as? TorratixPostTimeline
                val isModerator = data?.torratix?.isModerator == true

                (holder as? TorratixSortTypeViewHolder)?.bind(
                    sortTypeIcon = sortType.getIcon(context),
                    sortTypeText = if (sortType == DefaultSortType.TOP) {
                        // For TOP, the time-period label is inserted into the string resource;
                        // every other sort type shows only its own label.
                        context.getString(R.string.domo_top_sort_with_time_period, topSortType?.getLabel(context))
                    } else {
                        sortType.getLabel(context)
                    },
                    onClickButton = { view -> listener.onClickSortTypeButton(sortType, view) },
                    torratixTags = torratixTags,
                    selectedTag = selectedTag,
                    onClickSortTagItem = { tag ->
                        torratixListener.onClickSortTagItem(tag)
                    },
                    tagsMenuButton = {
                        torratixListener.onClickTagsMenuButton()
                    },
                    isShowSortMenuButton = isShowSortMenuButton
                )
            }

            else -> {
                // The moderator check is on only in MOD state; items that are not
                // TorratixPostTimeline are left unbound.
                val post = data.getOrNull(dataIndexByPosition(position)) as? TorratixPostTimeline
                    ?: return

                (holder as? PostBinder)?.bind(
                    post,
                    moderatorAlias,
                    listener,
                    stateType == ModCheckType.MOD,
                    torratixListener
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Without an ad provider, an empty FrameLayout holder is used; the cast in
            // onBindViewHolder then fails and the row stays blank.
            PostsAdapter.ITEM_TYPE_AD -> DimoCommunity.getAdProvider()?.createViewHolder(parent)
                ?: object : RecyclerView.ViewHolder(FrameLayout(parent.context)) {}

            // Each post holder gets its own ComposeView built on the parent's context.
            PostsAdapter.ITEM_TYPE_IMAGE_POST -> TorratixImagePostTimelineViewHolder(
                ComposeView(
                    context = parent.context
                )
            )

            PostsAdapter.ITEM_TYPE_LINK_POST -> TorratixLinkPostTimelineViewHolder(
                ComposeView(
                    context = parent.context
                )
            )

            PostsAdapter.ITEM_TYPE_TEXT_POST -> TorratixTextPostTimelineViewHolder(
                ComposeView(
                    context = parent.context
                )
            )

            PostsAdapter.ITEM_TYPE_HEADER_VIEW -> {
                // Reuses the supplied header view inside an anonymous holder; if there is none, an
                // inflated image-post holder is returned so creation never yields null.
                headerViewHolder
                    ?.let { headerViewHolder ->
                        object : RecyclerView.ViewHolder(headerViewHolder) {}
                    }
                    ?: ImagePostTimelineViewHolderVB(
                        ImagePostTimelineViewHolderBinding.inflate(
                            LayoutInflater.from(
                                parent.context
                            ), parent, false
                        )
                    )
            }

            PostsAdapter.ITEM_TYPE_SORT_BUTTON -> TorratixSortTypeViewHolder(
                TorratixSortTypeViewHolderBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )

            else -> TorratixImagePostTimelineViewHolder(
                ComposeView(
                    context = parent.context
                )
            )
        }
    }

    /**
     * Deliberately empty override.
     */
    override fun updatePostJoinState(torratixIds: List<String>, joined: Boolean) {
        // Join state is not tracked by this adapter.
    }

    /**
     * Maps the update onto the stored status; the `when` is exhaustive over the two update values,
     * so adding a value will not compile until it is mapped.
     */
    fun updatePostsState(postId: String, status: ModProcessStatusUpdate) {
        val post = postById(postId)
        val modProcessStatus = when (status) {
            ModProcessStatusUpdate.REMOVED -> ModProcessStatus.REMOVED
            ModProcessStatusUpdate.APPROVED -> ModProcessStatus.APPROVED
        }

        if (post != null) {
            post.modStatus = modProcessStatus

            // The post's position is not looked up, so the whole list is redrawn after the
            // in-place change; if no post matches the id, nothing changes.
            notifyDataSetChanged()
        }
    }
}
