/*
 * A RecyclerView adapter for a moderation timeline. Position 0 is a header row with the sort and
 * status-filter controls, unless isHiddenSortItem hides it, and the posts follow it. setData and
 * appendData replace or extend the posts list. updatePostsState changes post objects in place,
 * then either removes their rows or rebinds them, based on managerFilters. Every conversion
 * between an adapter position and a posts index reads isHiddenSortItem, so changing that flag
 * needs a full data refresh.
 */
package com.talribex.community.managerCenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.R
import com.talribex.community.databinding.ImagePostTimelineViewHolderBinding
import com.talribex.community.model.PostType
import com.talribex.community.post.ModLinkPostTimelineViewHolder
import com.talribex.community.post.ModTextPostTimelineViewHolder
import com.talribex.community.post.ModTimelineSectionViewHolder
import com.talribex.community.post.detail.imageViewHolder.ModImagePostTimelineViewHolderVB
import com.talribex.community.service.model.ModPostTimeline
import com.talribex.community.service.model.ModProcessStatus
import com.talribex.community.service.model.ModProcessStatusUpdate
import com.talribex.community.service.model.ModRemoveReasonType
import app.post.timeline.ModPostTimelineBinder
import app.community.TimelineSortCacheData
import app.ui.sortpicker.DefaultSortType
import java.util.Date

class ManagementCenterTimelineAdapter(
    private val listener: ManagementCenterClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each change swaps in a new list instead of mutating this one, and the private setter keeps
     * outside code from replacing it.
     */
    var posts: List<ModPostTimeline> = emptyList()
        private set
    var isHiddenSortItem: Boolean = false
    var isSearchFragment: Boolean = false
    var sortTypeData: TimelineSortCacheData<DefaultSortType> =
        TimelineSortCacheData(DefaultSortType.NEWEST, null)
    /**
     * Setting an equal list does nothing; otherwise isFiltered is derived from it. For example,
     * [UNPROCESSED] gives false, while [UNPROCESSED, REMOVED] or an empty list gives true.
     */
    var managerFilters: List<ModProcessStatus> = listOf(ModProcessStatus.UNPROCESSED)
        set(value) {
            if (field == value) return
            field = value
            isFiltered = value != listOf(ModProcessStatus.UNPROCESSED)
        }
    /**
     * Holds postIds; onBindViewHolder marks a post as selected when its id is in this list.
     */
    var selectedList: List<String> = emptyList()

    // region : Set data

    fun setData(posts: List<ModPostTimeline>) {
        this.posts = posts
        notifyDataSetChanged()
    }

    fun isSelectedAll(): Boolean {
        // Compares counts only: 3 selected ids against 3 posts returns true without checking which
        // ids they are.
        return selectedList.size == posts.size
    }

    fun updatePostsState(
        postIds: List<String>,
        status: ModProcessStatusUpdate,
        updateSelectList: (Boolean) -> Unit,
        removeFiltered: Boolean,
        reasonType: ModRemoveReasonType? = null,
        reasonText: String? = null,
        date: Date?,
    ) {
        // Ids that match no loaded post are skipped, and updateSelectList is not called for them.
        postIds.forEach {
            val post = posts.firstOrNull { p -> p.postId == it }
            val modStatus = when (status) {
                ModProcessStatusUpdate.REMOVED -> ModProcessStatus.REMOVED
                ModProcessStatusUpdate.APPROVED -> ModProcessStatus.APPROVED
            }
            if (post != null) {
                post.modStatus = modStatus
                if (date != null) {
                    // The date and the reason fields are written only when lastModHistory is
                    // non-null.
                    post.lastModHistory?.createdAt = date
                }
                // Reason type and text are recorded only for removals; an approval leaves the
                // previous values.
                if (post.modStatus == ModProcessStatus.REMOVED) {
                    post.lastModHistory?.reasonType = reasonType
                    post.lastModHistory?.reasonText = reasonText
                }
                // A row is dropped only when removeFiltered is true and a non-empty filter
                // excludes the new status. With filters [UNPROCESSED], an APPROVED post is removed
                // and updateSelectList(true) is called. With an empty filter, rows are never
                // removed.
                if (!managerFilters.contains(modStatus) && managerFilters.isNotEmpty() && removeFiltered) {
                    notifyItemRemoveFromPostId(it)
                    updateSelectList(true)
                } else {
                    notifyItemChangeFromPostId(it)
                    updateSelectList(false)
                }
            }
        }
    }

    fun removePost(postId: String) {
        val index = posts.indexOfFirst { it.postId == postId }
        if (index < 0) return

        val nextPosts = posts.toMutableList()
        nextPosts.removeAt(index)
        posts = nextPosts
        // The posts index is shifted to an adapter position: with the header shown, index 2 is
        // position 3.
        notifyItemRemoved(postPositionByIndex(index))
    }

    var isFiltered: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            // Position 0 is the header only when it is shown; with the header hidden, this rebinds
            // the first post instead.
            notifyItemChanged(0) // only update filter item
        }

    fun appendData(posts: List<ModPostTimeline>) {
        val mutablePosts = this.posts.toMutableList()
        // This is the position of the first appended row. For example, with 5 posts and the header
        // shown it is 6, so row 5 is rebound and rows 6 onward are inserted.
        val lastIndex = postPositionByIndex(this.posts.size)
        mutablePosts.addAll(posts)
        this.posts = mutablePosts
        // The row before the new ones (the old last post, or the header) is rebound, as it no
        // longer ends the list, and the new posts are inserted after it.
        notifyItemChanged(lastIndex - 1)
        notifyItemRangeInserted(lastIndex, posts.size)
    }

    fun notifyItemChangeFromPostId(postId: String) {
        val index = posts.indexOfFirst { it.postId == postId }
        if (index < 0) return
        // The non-null payload asks RecyclerView for a partial rebind, so the item animator can
        // update the existing holder in place.
        notifyItemChanged(postPositionByIndex(index), Unit)
    }

    fun notifyItemRemoveFromPostId(postId: String) {
        val index = posts.indexOfFirst { it.postId == postId }
        val nextPosts = posts.toMutableList()
        if (index < 0) return
        nextPosts.removeAt(index)
        posts = nextPosts
        notifyItemRemoved(postPositionByIndex(index))
    }

    /**
     * Position 0 is the header row unless it is hidden, so posts are shifted by one: the post at
     * index 0 is shown at position 1 (at position 0 with the header hidden).
     */
    private fun postIndexByPosition(position: Int): Int {
        return if (isHiddenSortItem) position else position - 1
    }

    /**
     * Inverse of postIndexByPosition: index 0 maps to position 1 with the header shown.
     */
    private fun postPositionByIndex(index: Int): Int {
        return if (isHiddenSortItem) index else index + 1
    }

    // endregion

    // region : Override - RecyclerView

    override fun getItemCount(): Int {
        // The header adds one row. An empty list still yields that single row, or zero rows when
        // the header is hidden.
        var count = if (isHiddenSortItem) 0 else 1
        if (posts.isNotEmpty()) count += posts.size
        return count
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0 && !isHiddenSortItem) {
            return ITEM_TYPE_MENU
        }
        // A position outside posts returns -1, which onCreateViewHolder's else branch turns into
        // an image holder.
        val post = posts.getOrNull(postIndexByPosition(position)) ?: return -1
        return when (post.postType) {
            PostType.TEXT -> ITEM_TYPE_TEXT_POST
            PostType.IMAGE -> ITEM_TYPE_IMAGE_POST
            PostType.LINK -> ITEM_TYPE_LINK_POST
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header row binds the sort label, the current filters and the listener callbacks,
        // then returns before any post lookup.
        if (position == 0 && !isHiddenSortItem) {
            (holder as? ModTimelineSectionViewHolder)?.bind(
                sortTypeText = run {
                    val context = holder.itemView.context
                    val type = sortTypeData.requireSortType()
                    // The TOP sort adds its time-period label to the string; other sort types show
                    // their own label only.
                    if (sortTypeData.requireSortType() == DefaultSortType.TOP) {
                        context.getString(
                            R.string.domo_top_sort_with_time_period,
                            sortTypeData.requireTopSortType()
                                ?.getLabel(context)
                        )
                    } else {
                        type.getLabel(context)
                    }
                },
                processStatuses = managerFilters,
                sortType = sortTypeData.requireSortType(),
                onClickSortType = listener::onClickSortType,
                onClickFilterStatus = listener::onClickModFilterItem,
                isExpanded = isFiltered,
                showSortOption = !isSearchFragment
            )
            return
        }

        val post = posts.getOrNull(postIndexByPosition(position)) ?: return
        // The holder is cast to both binder types, so any holder implementing either one gets the
        // same post, selection and search-mode values.
        val isSelected: Boolean = selectedList.contains(post.postId)

        (holder as? BaseModPostTimelineViewHolder)?.bind(
            post, // post data
            listener, // listener
            true,
            isSelected, // is selected post
            isSearchFragment
        )
        (holder as? ModPostTimelineBinder)?.bind(
            post, // post data
            listener, // listener
            true,
            isSelected, // is selected post
            isSearchFragment
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Text, link and header rows are hosted in ComposeViews, while image rows are inflated
        // from a view binding.
        return when (viewType) {
            ITEM_TYPE_TEXT_POST -> {
                ModTextPostTimelineViewHolder(ComposeView(parent.context))
            }

            ITEM_TYPE_IMAGE_POST -> {
                ModImagePostTimelineViewHolderVB(
                    binding = ImagePostTimelineViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            ITEM_TYPE_LINK_POST -> {
                ModLinkPostTimelineViewHolder(ComposeView(parent.context))
            }

            ITEM_TYPE_MENU -> {
                ModTimelineSectionViewHolder(ComposeView(parent.context))
            }

            else -> {
                ModImagePostTimelineViewHolderVB(
                    binding = ImagePostTimelineViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    // endregion

    companion object {
        /**
         * These are view-type keys returned by getItemViewType; the header's key must differ from
         * the three post keys.
         */
        private const val ITEM_TYPE_MENU = 99
        private const val ITEM_TYPE_TEXT_POST = 2
        private const val ITEM_TYPE_IMAGE_POST = 0
        private const val ITEM_TYPE_LINK_POST = 1
    }

    /**
     * Adds the two header callbacks, which onBindViewHolder passes to the section holder as method
     * references.
     */
    interface ManagementCenterClickListener : ManagerTimelineListener {
        fun onClickSortType(sortType: DefaultSortType)
        fun onClickModFilterItem(modStatus: ModProcessStatus)
    }
}
