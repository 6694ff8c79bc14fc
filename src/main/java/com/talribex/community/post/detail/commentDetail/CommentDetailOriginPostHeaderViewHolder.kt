/*
 * Binds the header row of the comment detail list: a button that opens the origin post, and a sort
 * control made of an icon, a label and an arrow showing the current SortOrder. All three sort
 * views call onClickButton and pass the icon view, whichever of them was tapped.
 */
package com.talribex.community.post.detail.commentDetail

import android.view.View
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import rx.setOnSingleClickListener
import com.talribex.community.databinding.CommentDetailOriginPostHeaderItemBinding
import app.ui.sortpicker.SortOrder

class CommentDetailOriginPostHeaderViewHolder(
        private val binding: CommentDetailOriginPostHeaderItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
            shouldShowOriginPostButton: Boolean,
            onClickOriginPost: () -> Unit,
            sortType: SortOrder,
            onClickButton: (View) -> Unit,
    ) {
        binding.originPostButton.setOnSingleClickListener {
            onClickOriginPost()
        }
        binding.imageView.setOnClickListener {
            onClickButton(binding.imageView)
        }
        binding.textView.setOnClickListener {
            onClickButton(binding.imageView)
        }
        binding.collapsedArrowImageView.setOnClickListener {
            onClickButton(binding.imageView)
        }
        // isInvisible keeps the button's space when it is hidden, so the sort control does not
        // shift position.
        binding.originPostButton.isInvisible = !shouldShowOriginPostButton
        // The icon and label both come from sortType on every bind, so a recycled header always
        // shows the current order.
        binding.imageView.setImageDrawable(sortType.getIcon(itemView.context))
        binding.textView.text = sortType.getLabel(itemView.context)
    }
}
