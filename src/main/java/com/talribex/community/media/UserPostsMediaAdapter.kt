/*
 * Feeds a grid of a user's posts to a RecyclerView, with an optional filter header at position 0
 * followed by one image cell per post. Posts are replaced by setData or extended by appendData.
 * Every post index is shifted by one while isShowHeaderView is true. The header shows the selected
 * view mode and category, and taps on both the header and the posts go to the one listener.
 */
package com.talribex.community.media

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import rx.setOnSingleClickListener
import com.talribex.community.databinding.UserPostsMediaImageViewHolderBinding
import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.TimelineViewMode
import app.timeline.TimelineFilterListener

class UserPostsMediaAdapter(
    val listener: PostItemClickListener
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    companion object {
        const val ITEM_TYPE_HEADER = 0
        private const val ITEM_TYPE_IMAGE = 1
    }

    /**
     * Extends the header's filter callbacks with a post tap, so one object handles both the header
     * and the grid.
     */
    interface PostItemClickListener : TimelineFilterListener {
        fun onClickPostItem(postId: String)
    }

    /**
     * Held as a read-only list and replaced, not changed in place, by setData and appendData;
     * assigning it directly sends no change notification.
     */
    var posts = listOf<PostTimeline>()

    /**
     * A new value rebinds only position 0, with a Unit payload, and only when posts is non-empty;
     * an equal value does nothing.
     */
    var selectedTimelineViewMode = TimelineViewMode.NORMAL
        set(value) {
            if (field == value)
                return
            field = value
            if (posts.isNotEmpty())
                notifyItemChanged(0, Unit)
        }

    /**
     * Same rule as selectedTimelineViewMode: a change rebinds position 0 only.
     */
    var selectedPostCategory = PostCategory.ALL
        set(value) {
            if (field == value)
                return

            field = value
            if (posts.isNotEmpty())
                notifyItemChanged(0, Unit)
        }

    /**
     * Decides whether position 0 is the header; getItemCount, getItemViewType, onBindViewHolder
     * and appendData all read it, and changing it sends no notification.
     */
    var isShowHeaderView = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_HEADER -> {
                // The header is a bare ComposeView whose content is set on bind.
                UserPostsMediaHeaderViewHolder(ComposeView(parent.context))
            }
            ITEM_TYPE_IMAGE -> {
                val binding = UserPostsMediaImageViewHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                UserPostsMediaImageViewHolder(binding)
            }
            else -> {
                val binding = UserPostsMediaImageViewHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                UserPostsMediaImageViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is UserPostsMediaHeaderViewHolder) {
            holder.bind(
                selectedTimelineViewMode = selectedTimelineViewMode,
                selectedPostCategory = selectedPostCategory,
                listener = listener
            )
        }

        // Posts sit one position on while the header is shown; for the header at position 0 this
        // looks up index -1, gets null and stops.
        val post = posts.getOrNull(position - if (isShowHeaderView) 1 else 0) ?: return

        if (holder is UserPostsMediaImageViewHolder) {

            // Set on every bind because a recycled holder would otherwise keep the click of the
            // post it showed before.
            holder.itemView.setOnSingleClickListener {
                listener.onClickPostItem(post.postId)
            }
            holder.bind(post)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(posts: List<PostTimeline>) {
        this.posts = posts
        notifyDataSetChanged()
    }

    fun appendData(posts: List<PostTimeline>) {
        // Taken before posts grows, so it is the adapter position of the first appended post.
        val startPosition = this.posts.size + if (isShowHeaderView) {
            1
        } else {
            0
        }
        // Builds a new list rather than adding in place, so the previous posts list is left as it
        // was.
        this.posts = this.posts.run {
            val mutablePosts = this.toMutableList()
            mutablePosts.addAll(posts)
            mutablePosts
        }
        // The old last row (1 to 3 posts, none on an empty list, as Kotlin's -1 % 3 is -1) is
        // rebound, as it no longer ends the list, and the new posts are inserted after it.
        // Example: 10 posts plus the header, 5 appended: start 11, 9 % 3 + 1 = 1 steps back 1, so
        // item 10 is changed and items 11 to 15 are inserted.
        val lastRowSize = (this.posts.size - posts.size - 1) % BaseUserPostsMediaFragment.SPAN_COUNT + 1
        notifyItemRangeChanged(startPosition - lastRowSize, lastRowSize)
        notifyItemRangeInserted(startPosition, posts.size)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && isShowHeaderView) {
            ITEM_TYPE_HEADER
        } else {
            ITEM_TYPE_IMAGE
        }
    }

    override fun getItemCount() =
        posts.size + if (isShowHeaderView) {
            1
        } else {
            0
        }
}
