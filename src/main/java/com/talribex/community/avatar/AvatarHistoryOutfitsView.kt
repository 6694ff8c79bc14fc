/*
 * Shows a horizontal strip of past avatars, each drawn from a DomoAvatarOut into a card with 16dp
 * rounded corners. The host passes the list and a click listener together through setData.
 * Assigning the list refreshes the whole adapter. The inner Adapter reads both the list and the
 * listener from this view each time it binds a row or handles a click. An item decoration pads
 * only the two ends of the strip, so the first and last cards sit 16dp in from the edges.
 */
package com.talribex.community.avatar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.databinding.AvatarHistoryOutfitsViewBinding
import com.talribex.community.databinding.AvatarHistoryViewHolderBinding
import com.talribex.community.service.model.DomoAvatarOut
import cool.domo.avatar.DomoAvatar

class AvatarHistoryOutfitsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    fun interface OnHistoryItemClickListener {
        fun onClickHistoryItem(position: Int)
    }

    private val binding = AvatarHistoryOutfitsViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = Adapter()

    /**
     * Replacing the list refreshes every row, since no diff is computed between the old and new
     * lists.
     */
    private var histories: List<DomoAvatarOut> = emptyList()
        set(value) {
            field = value
            adapter.notifyDataSetChanged()
        }

    private var listener: OnHistoryItemClickListener? = null

    inner class Adapter : RecyclerView.Adapter<AvatarHistoryViewHolder>() {
        override fun onBindViewHolder(holder: AvatarHistoryViewHolder, position: Int) {
            // Skips binding if the position is past the end of the current list, leaving the
            // holder as it was.
            val avatar = histories.getOrNull(position) ?: return
            holder.bind(avatar)
            // The position is read when the click happens, not at bind time, so it stays correct
            // after items move; the listener is also looked up at that moment.
            holder.itemView.setOnClickListener { listener?.onClickHistoryItem(holder.absoluteAdapterPosition) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarHistoryViewHolder {
            return AvatarHistoryViewHolder(AvatarHistoryViewHolderBinding.inflate(LayoutInflater.from(this@AvatarHistoryOutfitsView.context), parent, false))
        }

        override fun getItemCount(): Int = histories.size
    }

    inner class AvatarHistoryViewHolder(val binding: AvatarHistoryViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Round the item's corners by 16dp.
            binding.root.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        }

        fun bind(avatar: DomoAvatarOut) {
            binding.avatarView.setComponents(DomoAvatar.defaultComponents(itemView.context))
            binding.avatarView.setAvatar(avatar.toAvatar())
        }
    }

    init {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.avatarRecyclerView.layoutManager = layoutManager
        binding.avatarRecyclerView.adapter = adapter
        binding.avatarRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val index = parent.getChildAdapterPosition(view)
                // With 5 items, index 0 gets a 16dp left inset and index 4 a 16dp right inset; a
                // lone item matches the first branch only, so it gets just the left inset.
                if (index == 0) {
                    outRect.left = ScreenUtils.dpToPx(16)
                } else if (index == (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.right = ScreenUtils.dpToPx(16)
                }
            }
        })
    }

    fun setData(histories: List<DomoAvatarOut>, listener: OnHistoryItemClickListener?) {
        // The list is assigned first, which triggers the refresh; the new listener still reaches
        // those rows because clicks read it when they happen.
        this.histories = histories
        this.listener = listener
    }
}
