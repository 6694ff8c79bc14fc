/*
 * Drives a RecyclerView of comment collections for a post's detail screen. When the list is
 * non-empty, a sort-order button row sits at position 0 above the comments. Every mapping between
 * adapter positions and list indexes goes through dataIndexFromPosition and positionFromDataIndex,
 * which differ by that one header row. Each mutating method swaps in a new list and sends the
 * narrowest notify calls it can. It falls back to a full refresh when the header itself appears or
 * disappears.
 */
package com.talribex.community.post.detail

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.R
import com.talribex.community.databinding.CommentCollectionItemViewBinding
import com.talribex.community.databinding.SortTypeViewHolderBinding
import com.talribex.community.post.SortTypeViewHolder
import com.talribex.community.service.model.CommentCollection
import app.ui.sortpicker.SortOrder

/**
 * 推文回复
 * */
class CommentCollectionAdapter(private val listener: CommentAdapterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface CommentAdapterListener : PostDetailCallbacks {
        fun onClickCommentChildrenView(commentId: String)
        fun onClickSortTypeButton(sortOrder: SortOrder, view: View)
        fun onClickChildrenCommentItem(commentId: String)
        fun onClickCommentImageView(uri: Uri, fullUri: Uri, view: View)
    }

    companion object {
        private const val ITEM_TYPE_SORT_TYPE_BUTTON = 0
        private const val ITEM_TYPE_COMMENT = ITEM_TYPE_SORT_TYPE_BUTTON + 1
    }

    /**
     * Never mutated in place: each change builds a new list and assigns it here, and the
     * assignment alone does not notify the RecyclerView.
     */
    private var _commentCollections = listOf<CommentCollection>()

    var commentCollections: List<CommentCollection>
        get() = _commentCollections
        set(data) {
            _commentCollections = data
        }

    var isModerator = false
        set(value) {
            // Equal values return early, since a change rebinds every row to pass the new flag.
            if (value == field) return
            field = value
            notifyDataSetChanged()
        }

    var sortType = SortOrder.BEST
        set(value) {
            field = value
            // The Unit payload rebinds only the header row with the new label and icon.
            notifyItemChanged(0, Unit)
        }
 
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_SORT_TYPE_BUTTON -> {
                val binding = SortTypeViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SortTypeViewHolder(binding)
            }

            ITEM_TYPE_COMMENT -> {
                val binding = CommentCollectionItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CommentCollectionViewHolder(binding)
            }

            else -> {
                // Any unknown view type falls back to a comment row.
                val binding = CommentCollectionItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CommentCollectionViewHolder(binding)
            }

        }
    }

    fun setData(commentCollections: List<CommentCollection>) {
        this.commentCollections = commentCollections
        notifyDataSetChanged()
    }

    private fun dataIndexFromPosition(position: Int): Int {
        return position - 1
    }

    fun positionFromDataIndex(dataIndex: Int): Int {
        return dataIndex + 1
    }

    override fun getItemCount(): Int {
        // The header is shown only when there are comments: 3 comments give 4 rows, none give 0.
        return commentCollections.size + if (commentCollections.isEmpty()) 0 else 1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> ITEM_TYPE_SORT_TYPE_BUTTON
            else -> ITEM_TYPE_COMMENT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The click lambda reads sortType when tapped, so it reports the current order even if
            // this row was not rebound.
            ITEM_TYPE_SORT_TYPE_BUTTON -> {
                (holder as? SortTypeViewHolder)?.bind(
                    sortType.getIcon(holder.itemView.context),
                    sortType.getLabel(holder.itemView.context),
                    { listener.onClickSortTypeButton(sortType, it) },
                    R.color.domo_background,
                    true
                )
            }

            // Only the final row gets the last-row flag: with 4 rows only position 3 does, which
            // is why appendData rebinds the old last row.
            ITEM_TYPE_COMMENT -> {
                (holder as? CommentCollectionViewHolder)?.bind(
                    commentCollections.getOrNull(dataIndexFromPosition(position)),
                    position >= itemCount - 1,
                    listener,
                    isModerator
                )
            }
        }
    }

    fun appendData(commentCollections: List<CommentCollection>) {
        // distinctBy keeps the first occurrence, so an appended item whose id is already listed is
        // dropped and the existing entry stays.
        val combined = (this.commentCollections.toMutableList() + commentCollections).distinctBy { it.id }
        val originalSize = this.commentCollections.size
        val startPosition = positionFromDataIndex(originalSize)
        // Only new items count: with 3 listed and 2 appended, 1 of them a duplicate, combined has
        // 4, startPosition is 4, row 3 is rebound and one row is inserted at 4.
        val itemsChanged = combined.size - this.commentCollections.size
        _commentCollections = combined
        if (itemsChanged > 0) {
            // Into an empty list the header row is inserted too. Otherwise the previous last row
            // is rebound for its last-row flag.
            if (originalSize == 0) {
                notifyItemRangeInserted(0, itemCount)
            } else {
                notifyItemChanged(startPosition - 1)
                notifyItemRangeInserted(startPosition, itemsChanged)
            }
        }
    }

    fun insertToTopCommentCollection(commentCollection: CommentCollection) {
        val list = commentCollections.toMutableList()
        list.add(0, commentCollection)
        _commentCollections = list
        // Always position 1, just under the header; into an empty list the header is inserted too.
        val insertPosition = positionFromDataIndex(0)
        // Growing from zero adds both the header and the new comment, so two rows are inserted at
        // 0.
        if (list.size == 1) notifyItemRangeInserted(0, 2) else notifyItemInserted(insertPosition)
    }

    fun moveCommentToTop(targetComment: CommentCollection) {
        val list = _commentCollections.toMutableList()
        // The target is found by equality on the object; an item not in the list leaves everything
        // unchanged.
        val oldIndex = list.indexOf(targetComment)
        if (oldIndex < 0) return

        // 如果首条是置顶，取消它的置顶状态（但不改列表）
        val currentSticky = list.firstOrNull()
        // Only the first item's sticky flag is cleared, and only that row is rebound with a
        // payload.
        if (currentSticky?.isSticky == true) {
            currentSticky.isSticky = false
            _commentCollections = list
            notifyItemChanged(positionFromDataIndex(0), Unit)
        }

        // 贴到顶部
        targetComment.isSticky = true

        // Removes by id, then notifies the removal at the old position before the insert at
        // position 1, so each notify matches the list as it stands at that moment.
        list.removeAll { it.id == targetComment.id }
        _commentCollections = list
        val oldPosition = positionFromDataIndex(oldIndex)
        notifyItemRemoved(oldPosition)

        list.add(0, targetComment)
        _commentCollections = list
        val newPosition = positionFromDataIndex(0)
        notifyItemInserted(newPosition)
    }

    fun remove(commentCollectionId: String) {
        val list = commentCollections.toMutableList()
        val index = list.indexOfFirst { it.id == commentCollectionId }
        list.removeAt(index)
        _commentCollections = list
        // Removing the last comment also removes the header, going from 2 rows to 0, so a full
        // refresh is used.
        if (list.isEmpty()) {
            notifyDataSetChanged()
        } else {
            val position = positionFromDataIndex(index)
            notifyItemRemoved(position)
        }
    }
}
