/*
 * Backs a RecyclerView timeline whose rows are an optional header view, an optional sort button,
 * then a mixed list of posts and ads. Fetched posts are kept in `posts`, an optional newPost can
 * sit ahead of them, and refreshData merges these with ads into `data`, which the item count and
 * view types read. Adapter positions map to `data` indexes by subtracting the non-post row count,
 * so the header and sort button stay on the top rows. Each mutating method rebuilds `data` before
 * notifying, and subclasses supply binding and updatePostJoinState.
 */
package com.talribex.community.timeline

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.sortpicker.DateRange
import app.ui.sortpicker.DefaultSortType
import app.ui.sortpicker.SortOption
import com.talribex.community.managerCenter.ModStateChangeButtonView
import com.talribex.community.model.PostType
import com.talribex.community.post.PostTimelineListener
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.setVotable
import ads.AdItem

abstract class PostsAdapter<E : PostTimelineBase, VH: RecyclerView.ViewHolder>(
    val listener: Listener,
    var isShowSortButton: Boolean
) : RecyclerView.Adapter<VH>() {

    companion object {
        const val ITEM_TYPE_AD = 1
        const val ITEM_TYPE_IMAGE_POST = 2
        const val ITEM_TYPE_LINK_POST = 3
        const val ITEM_TYPE_TEXT_POST = 4
        const val ITEM_TYPE_HEADER_VIEW = 5
        const val ITEM_TYPE_SORT_BUTTON = 99
    }

    interface Listener : PostTimelineListener, ModStateChangeButtonView.OnModStateChangeListener {

        fun onClickSortTypeButton(sortType: SortOption, view: View)
    }

    ////////////////////////////////////////////////////////////
    //                        Public                          //
    ////////////////////////////////////////////////////////////
    var headerViewHolder: View? = null
        set(value) {
            // The field is assigned before each notify call because getItemCount and
            // getItemViewType read it. Adding a header where none existed inserts row 0, replacing
            // one sends a change with a Unit payload, clearing one removes row 0, and null over
            // null does nothing.
            when(value != null) {
                true -> {
                    when(field == null) {
                        true -> {
                            field = value
                            notifyItemInserted(0)
                        }
                        false -> {
                            field = value
                            notifyItemChanged(0, Unit)
                        }
                    }
                }
                false -> if (field != null) {
                    field = value
                    notifyItemRemoved(0)
                }
            }
        }

    // 在类内部直接赋值时不会刷新列表, 外部通过 setNewPost 设置
    var newPost: E? = null
        private set

    /**
     * Assigning newPost alone leaves `data` stale, so this setter rebuilds it and redraws the
     * whole list.
     */
    fun setNewPost(post: E?) {
        newPost = post
        refreshData()
        notifyDataSetChanged()
    }

    var topSortType: DateRange? = null

    val fetchedPostCount: Int
        get() = posts.size

    val latestFetchedPost: E?
        get() = posts.lastOrNull()

    val firstFetchedPost: E?
        get() = posts.firstOrNull()

    /**
     * Sticky posts are skipped, so these give the fetched bounds ignoring pinned posts. They are
     * null when nothing is fetched or every post is sticky.
     */
    val latestFetchedNoStickyPost: E?
        get() = posts.lastOrNull { !it.isSticky }
    val firstFetchedNoStickyPost: E?
        get() = posts.firstOrNull { !it.isSticky }

    // AdEnable
    private val ads = mutableListOf<AdItem>()
    var isAdEnabled = true
        set(value) {
            // The early return avoids a full rebuild and redraw when the value is unchanged.
            if (field == value) return
            field = value
            refreshData()
            notifyDataSetChanged()
        }

    var sortType: SortOption = DefaultSortType.HOT

    var torratixTagsIsEmpty: Boolean = true

    // 这里使用 List<Any> 而不采用范型,
    // 原因是 AD 类型不是 PostTimelineBase.
    // 方便点就直接使用 Any
    var data: List<Any> = emptyList()
        private set

    val isDataEmpty: Boolean
        get() = data.isEmpty()

    // 请求下来的数据接收存储.
    var posts: List<E> = emptyList()

    ////////////////////////////////////////////////////////////
    //                        Method                          //
    ////////////////////////////////////////////////////////////
    override fun getItemCount(): Int {
        var notTimelineViewHolderCount = notTimelineViewHolderCount()
        // 数据为空、排序方式不是 Top 且 torratix tag 为空时, 不计入排序按钮
        if (data.isEmpty() && isShowSortButton && sortType != DefaultSortType.TOP && torratixTagsIsEmpty) {
            notTimelineViewHolderCount--
        }

        return data.size + notTimelineViewHolderCount
    }

    /**
     * The header takes row 0 and the sort button takes the next row. The remaining positions are
     * shifted into `data`, and an index outside `data` yields -1 through getOrNull.
     */
    override fun getItemViewType(position: Int): Int {
        when (headerViewHolder == null) {
            true -> {
                if (position == 0 && isShowSortButton) {
                    return ITEM_TYPE_SORT_BUTTON
                }
            }
            false -> {
                when {
                    position == 0 -> return ITEM_TYPE_HEADER_VIEW
                    position == 1 && isShowSortButton -> return ITEM_TYPE_SORT_BUTTON
                }
            }
        }

        return when (val post = data.getOrNull(dataIndexByPosition(position))) {
            is AdItem -> ITEM_TYPE_AD
            is PostTimelineBase -> when (post.postType) {
                PostType.IMAGE -> ITEM_TYPE_IMAGE_POST
                PostType.LINK -> ITEM_TYPE_LINK_POST
                PostType.TEXT -> ITEM_TYPE_TEXT_POST
            }
            else -> -1
        }
    }

    ////////////////////////////////////////////////////////////
    //                        Method                          //
    ////////////////////////////////////////////////////////////
    abstract fun updatePostJoinState(postIds: List<String>, isJoined: Boolean)

    private fun refreshData() {
        val allData = posts.toMutableList<Any>()
        // newPost is only prepended when no fetched post has the same id, so it never shows twice.
        this.newPost?.let { newPost ->
            if (posts.firstOrNull { it.postId == newPost.postId } == null) {
                allData.add(0, newPost)
            }
        }

        if (isAdEnabled) {
            // Ads go in at index 2 and then every 10 slots, counting items already inserted.
            // Insertion stops once the index reaches the list end, so ads are never appended last.
            // With 25 items and 5 ads, ads land at 2, 12 and 22, and index 32 is not below size
            // 28, so it stops. Unplaced ads stay in `ads` for later rebuilds.
            var index = 2
            for (ad in ads) {
                if (index < 0 || index >= allData.size) break
                allData.add(index, ad)
                index += 10
            }
        }
        this.data = allData
    }

    fun addAds(ads: List<AdItem>) {
        this.ads.addAll(ads)
        refreshData()
        notifyDataSetChanged()
    }

    fun append(posts: List<E>) {
        val allData = this.posts.toMutableList()
        allData.addAll(posts)

        // The old `data` size is the first new data index. The delta also counts ads that the
        // larger list now has room for.
        var originalDataSize = data.size
        // distinctBy keeps the first occurrence, so a re-fetched post keeps its existing instance
        // and the new copy is dropped.
        this.posts = allData.distinctBy { it.postId }

        refreshData()
        val dataSizeDelta = data.size - originalDataSize
        notifyItemRangeInserted(
            positionByDataIndex(
                originalDataSize,
            ),
            dataSizeDelta
        )
    }

    /**
     * Every copy with the same id is removed before the given instance goes first. resetPosts then
     * clears newPost and redraws.
     */
    fun movePostToTop(targetPost: E) {
        var allData = posts.toMutableList()
        allData.removeAll { it.postId == targetPost.postId }
        allData.add(0, targetPost)
        resetPosts(allData)
    }

    /** 列表中非帖子项 (头部视图与排序按钮) 的数量 */
    fun notTimelineViewHolderCount(): Int =
        if (headerViewHolder != null) {
            1
        } else {
            0
        } + if (isShowSortButton) {
            1
        } else {
            0
        }

    /**
     * This searches `data`, so it finds newPost as well as fetched posts while skipping ads. It
     * returns null when the id is absent.
     */
    fun positionByPostId(postId: String): Int? {
        val dataIndex = data.indexOfFirst {
            (it as? PostTimelineBase)?.postId == postId
        }
        return if (dataIndex >= 0) {
            positionByDataIndex(dataIndex)
        } else {
            null
        }
    }

    /**
     * newPost is checked first, so it wins over a fetched post with the same id.
     */
    fun postById(postId: String): E? =
        if (newPost?.postId == postId) {
            newPost
        } else {
            posts.firstOrNull { it.postId == postId }
        }

    fun remove(postId: String) {
        var isChange = false

        newPost?.let {
            if (it.postId == postId) {
                newPost = null
                isChange = true
            }
        }

        val allData = posts.toMutableList()
        val index = allData.indexOfFirst {
            it.postId == postId
        }

        // Only the first matching post is removed, and the list is redrawn only if newPost or a
        // post actually changed.
        if (index >= 0) {
            allData.removeAt(index)
            posts = allData
            isChange = true
        }

        if (isChange) {
            refreshData()
            notifyDataSetChanged()
        }
    }

    fun resetPosts(posts: List<E>) {
        this.posts = posts.toList()
        newPost = null
        refreshData()
        notifyDataSetChanged()
    }

    fun unStickyPosts(condition: (E) -> Boolean): List<Int> {
        val changed = mutableListOf<Int>()
        // A matching newPost is unflagged and its position recorded even if it was not sticky.
        // Fetched posts are recorded only if they were sticky. No notify is sent here, so callers
        // use the returned positions to refresh rows.
        newPost?.let {
            if (condition(it)) {
                it.isSticky = false
                positionByPostId(it.postId)?.let {
                    changed.add(it)
                }
            }
        }
        posts
            .filter(condition)
            .forEach {
                if (it.isSticky) {
                    it.isSticky = false
                    positionByPostId(it.postId)?.let {
                        changed.add(it)
                    }
                }
            }

        return changed
    }

    fun updatePost(updatedPost: PostTimelineBase) {
        // Unknown ids are ignored. The post is changed in place without any notify call, so the
        // caller must refresh its row.
        val post = postById(updatedPost.postId) ?: return
        post.setVotable(updatedPost)
        post.comments = updatedPost.comments

        // Other posts of the same torratix are unstickied before the new flag is applied. This way
        // a post made sticky ends up as the only sticky one in its torratix loaded here.
        if (post.isSticky != updatedPost.isSticky) {
            unStickyPosts { it.torratix.id == post.torratix.id }
            post.isSticky = updatedPost.isSticky
        }

        if (post.modStatus != updatedPost.modStatus) {
            post.modStatus = updatedPost.modStatus
        }

        if (post.torratixTags != updatedPost.torratixTags) {
            post.torratixTags = updatedPost.torratixTags
        }
    }

    /**
     * Example: with a header and the sort button shown, data index 0 maps to position 2.
     */
    private fun positionByDataIndex(index: Int): Int {
        return index + notTimelineViewHolderCount()
    }

    /**
     * The result is negative for header or sort-button positions, and getItemViewType relies on
     * getOrNull to tolerate that.
     */
    fun dataIndexByPosition(position: Int): Int {
        return position - notTimelineViewHolderCount()
    }
}
