/*
 * Adapts a list of comments to a RecyclerView. Position 0 is a header row with the origin post
 * link and the sort button, and each later position p shows comments[p - 1]. The header exists
 * only while the list is non-empty, so an empty list shows no rows at all. Assigning comments, the
 * parent id, the moderator flag or the header flag refreshes every row, while changing the sort
 * type rebinds only the header. appendData merges a new page and drops duplicates by id.
 * insertToTopCommentCollection and remove edit the backing list directly so they can send narrower
 * notifications.
 */
package com.talribex.community.post.detail.commentDetail

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.ui.sortpicker.SortOrder
import com.talribex.community.databinding.CommentDetailListItemViewBinding
import com.talribex.community.databinding.CommentDetailOriginPostHeaderItemBinding
import com.talribex.community.post.detail.CommentFooterView
import com.talribex.community.post.detail.CommentHeaderView
import com.talribex.community.service.model.Comment

@StabilityInferred(parameters = 0)
class CommentDetailListAdapter(private val listener: Listener) : RecyclerView.Adapter < RecyclerView.ViewHolder > () {

    /**
     * Insertion and removal write this backing list directly to avoid the full refresh in the
     * comments setter.
     */
    private var _comments: List < Comment > = listOf()
    var comments
        get() = _comments
        set(value) {
            _comments = value
            notifyDataSetChanged()
        }

    var commentParentId: String? = null
        set(value) {
            // The equality check skips a redundant full refresh when the same value is assigned
            // again; the next two properties follow the same rule.
            if (field == value) {
                return
            }
            field = value
            notifyDataSetChanged()
        }
    var isModerator: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            notifyDataSetChanged()
        }

    var showOriginPostHeader: Boolean = false
        set(show) {
            if (field == show) return
            field = show
            notifyDataSetChanged()
        }

    var sortType = SortOrder.BEST
        set(value) {
            field = value
            // There is no equality check here, so every assignment rebinds position 0, and the
            // Unit payload marks that rebind as a partial update.
            notifyItemChanged(0, Unit)
        }

    interface Listener: CommentHeaderView.CommentHeaderListener, CommentFooterView.CommentFooterListener {
        fun onClickCommentImageView(originalUrl: Uri?, imageUri: Uri, view: View)

        fun onClickOriginPost()
        fun onClickSortTypeButton(sortOrder: SortOrder, view: View)

        fun onClickChildrenItemView(commentId: String)
    }

    fun setData(comments: List < Comment>) {
        this.comments = comments
    }

    fun appendData(comments: List < Comment>) {
        val newData = this.comments.toMutableList()
        // Computed before the merge, from the old size.
        val insertStart = positionFromDataIndex(this.comments.size)
        newData.addAll(comments)
        // Keeps the first occurrence of each id, so an existing comment wins over a duplicate from
        // the new page: existing [a, b] plus [b, c] gives [a, b, c]. Assigning comments then also
        // triggers the setter's full refresh.
        val seenIds = HashSet<String>()
        val uniqueComments = mutableListOf<Comment>()
        newData.forEach { comment ->
            if (seenIds.add(comment.id)) {
                uniqueComments.add(comment)
            }
        }
        this.comments = uniqueComments
        notifyItemRangeChanged(insertStart - 1, comments.size)
    }

    fun insertToTopCommentCollection(comment: Comment) {
        val newData = this.comments.toMutableList()
        newData.add(0, comment)
        // Writes the backing field to skip the setter's full refresh, so only the insertion at
        // position 1 is announced, with the header at 0 when the list was empty.
        _comments = newData
        if (newData.size == 1) notifyItemRangeInserted(0, 2) else notifyItemInserted(positionFromDataIndex(0))
    }

    /**
     * Only position 0 is the header; every other position is a comment row.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return ITEM_TYPE_HEADER
        }
        return ITEM_TYPE_ITEM
    }

    // Position 0 is taken by the header row.
    private fun commentIndex(position: Int) = position - 1

    private fun positionFromDataIndex(dataIndex: Int) = dataIndex + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val index = commentIndex(position)
        if (holder is CommentDetailListItemViewHolder) {
            // getOrNull passes null for an index outside the list instead of throwing. The last
            // argument is true only for the final comment: with 3 comments, index 2 satisfies 2 >=
            // 2.
            holder.bind(comments.getOrNull(index),
                listener,
                isModerator,
                commentParentId,
                index >= comments.size - 1
                )
        }
        if (holder is CommentDetailOriginPostHeaderViewHolder) {
            // The sort click reports the adapter's current sortType together with the clicked
            // view.
            holder.bind(showOriginPostHeader, { listener.onClickOriginPost() }, sortType) {
                listener.onClickSortTypeButton(sortType, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ITEM_TYPE_HEADER) {
            val binding = CommentDetailOriginPostHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CommentDetailOriginPostHeaderViewHolder(binding)
        }
        val binding = CommentDetailListItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommentDetailListItemViewHolder(binding)
    }

    /**
     * One extra row for the header when there are comments, e.g. 3 comments give 4 rows and 0
     * comments give 0 rows.
     */
    override fun getItemCount() = comments.size + if (comments.isNotEmpty()) 1 else 0

    fun remove(commentId: String) {
        val newData = this.comments.toMutableList()
        val index = newData.indexOfFirst { it.id == commentId }
        newData.removeAt(index)
        _comments = newData
        // Removing the last comment also removes the header, because the item count drops to 0, so
        // the whole list is refreshed instead of announcing a single removal.
        if (newData.isEmpty()) {
            notifyDataSetChanged()
        } else {
            notifyItemRemoved(positionFromDataIndex(index))
        }
    }

    companion object {
        const val ITEM_TYPE_HEADER = 0
        const val ITEM_TYPE_ITEM = 1
    }
}
