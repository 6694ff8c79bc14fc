/*
 * A RecyclerView adapter for a post timeline that mixes ad rows, a sort button row, and text, link
 * and image post rows, chosen by view type. onCreateViewHolder builds one holder per view type.
 * onBindViewHolder maps each position to a data index and binds the matching item, leaving the row
 * unbound when the item or the holder has an unexpected type. Join state is shared between a set
 * of post ids joined through this adapter and the isJoinAllowed flag, and together they decide
 * each post's join button. Changing the flag redraws every row, while updatePostJoinState redraws
 * only the posts it changes.
 */
package com.talribex.community.timeline

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import ads.AdItem
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.common.ExposureComposeView
import com.talribex.community.databinding.ImagePostTimelineViewHolderBinding
import com.talribex.community.databinding.SortTypeViewHolderBinding
import com.talribex.community.post.LinkPostTimelineViewHolder
import com.talribex.community.post.SortTypeViewHolder
import com.talribex.community.post.TextPostTimelineViewHolder
import com.talribex.community.post.detail.imageViewHolder.ImagePostTimelineViewHolderVB
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.dip.ad.DomoADUnifiedViewHolderBase
import timeline.JoinStateStore
import app.post.timeline.PostTimelineBinder
import app.ui.sortpicker.DefaultSortType

/**
 * E is the post type kept by PostsAdapter, and isShowSortButton is passed to it unchanged.
 */
open class BaseTimelineAdapter<E : PostTimelineBase>(
    listener: PostsAdapter.Listener,
    isShowSortButton: Boolean = true,
) : PostsAdapter<E, RecyclerView.ViewHolder>(listener, isShowSortButton), JoinStateStore {

    /**
     * Store joined Posts at this instance
     */
    private val joiningPosts = mutableSetOf<String>()

    /**
     * Whether join button can be shown
     */
    final override var isJoinAllowed = false
        /**
         * Other code can change this flag only through setJoinAllowed, which also redraws the
         * rows.
         */
        private set

    /**
     * Adding an id a second time has no effect because this is a set, and ids stay until
     * clearJoinedPosts runs.
     */
    override fun addJoinedPost(postId: String) {
        joiningPosts.add(postId)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE_AD -> {
                // An index out of range or a non-AdItem entry leaves the row blank, and the
                // placeholder FrameLayout holder also fails the cast and is skipped.
                val ad = data.getOrNull(dataIndexByPosition(position)) as? AdItem ?: return
                (holder as? DomoADUnifiedViewHolderBase)?.bind(ad)
            }

            // TOP shows the format string filled with the top sort period label, and every other
            // sort type shows its own label.
            ITEM_TYPE_SORT_BUTTON -> {
                val ctx = holder.itemView.context
                (holder as? SortTypeViewHolder)?.bind(sortType.getIcon(ctx),
                    if (sortType == DefaultSortType.TOP) {
                        ctx.getString(
                            R.string.domo_top_sort_with_time_period,
                            topSortType?.getLabel(ctx)
                        )
                    } else {
                        sortType.getLabel(ctx)
                    },
                    {
                        // sortType is read from the adapter when the click happens, so the
                        // callback gets the current value rather than the one at bind time.
                        listener.onClickSortTypeButton(sortType, it)
                    }
                )
            }

            else -> {
                val post =
                    data.getOrNull(dataIndexByPosition(position)) as? PostTimelineBase ?: return;
                // Posts that is joined but not joined at this instance can still join
                val showJoin =
                    isJoinAllowed && !(post.torratix.joined && post.postId !in joiningPosts);
                // The join button is hidden for a post whose torratix is already joined, unless
                // that post was joined through this adapter (its postId is in joiningPosts). It
                // stays visible there so the new state shows.
                val binder = holder as? PostTimelineBinder ?: return
                // Holders that are not PostTimelineBinder, such as a custom header view, get no
                // post bound to them.
                binder.bind(post, listener, showJoin)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ITEM_TYPE_AD) {
            // adProvider may return null, so the safe call falls through to the placeholder.
            val creator = DimoCommunity.adProvider()
            // With no ad creator, an empty FrameLayout keeps the ad view type valid, and the bind
            // step skips it because the cast fails.
            return creator?.createViewHolder(parent) ?: object : RecyclerView.ViewHolder(
                FrameLayout(parent.context)
            ) {}
        }
        // Unknown view types fall back to an inflated image post holder.
        return when (viewType) {
            ITEM_TYPE_SORT_BUTTON -> {
                SortTypeViewHolder(
                    SortTypeViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            ITEM_TYPE_IMAGE_POST -> {
                ImagePostTimelineViewHolderVB(
                    ImagePostTimelineViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            // Text and link rows draw into an ExposureComposeView built in code instead of an
            // inflated layout.
            ITEM_TYPE_TEXT_POST -> {
                TextPostTimelineViewHolder(
                    ExposureComposeView(parent.context)
                )
            }

            ITEM_TYPE_LINK_POST -> {
                LinkPostTimelineViewHolder(
                    ExposureComposeView(parent.context)
                )
            }

            ITEM_TYPE_HEADER_VIEW -> {
                // The header type uses the header view when one is set, otherwise it falls back to
                // an image post holder.
                headerViewHolder?.let { object : RecyclerView.ViewHolder(it) {} }
                    ?: ImagePostTimelineViewHolderVB(
                        ImagePostTimelineViewHolderBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        )
                    )
            }

            else -> ImagePostTimelineViewHolderVB(
                ImagePostTimelineViewHolderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

    override fun setJoinAllowed(value: Boolean) {
        // ignore no change
        if (isJoinAllowed == value) return
        isJoinAllowed = value
        // Every post row's join button depends on this flag, so all rows are redrawn.
        notifyDataSetChanged()
    }

    override fun updatePostJoinState(
        torratixIds: List<String>,
        joined: Boolean
    ) {
        // newPost is checked on its own, apart from the posts list.
        newPost?.let {
            if (it.torratix.id in torratixIds) {
                // The joined flag is changed in place on the post's torratix object, so the next
                // bind reads the new value.
                it.torratix.joined = joined
                refreshItem(postId = it.postId)
            }
        }
        posts.forEach {
            if (it.torratix.id in torratixIds) {
                it.torratix.joined = joined
                refreshItem(postId = it.postId)
            }
        }
    }

    private fun refreshItem(postId: String) {
        // A post with no position is skipped. A non-null payload lets the default item animator
        // rebind the same holder instead of cross-fading.
        positionByPostId(postId)?.let { notifyItemChanged(it, Unit) };
    }

    override fun clearJoinedPosts() {
        // Once the set is cleared, posts whose torratix is already joined hide their join button
        // on the next bind.
        joiningPosts.clear()
    }

    /**
     * This is true before any addJoinedPost call and again after clearJoinedPosts.
     */
    override val isJoinedPostsEmpty: Boolean
        get() = joiningPosts.isEmpty()

}
