/*
 * Shows a titled horizontal row of outfit cards by wrapping an AvatarRecommendOutfitsAdapter in a
 * RecyclerView. setData sets the title at once and hands the list to the adapter. setListener
 * forwards the click listener to the adapter, so this view keeps no list or listener state of its
 * own.
 */
package com.talribex.community.avatar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.ScreenUtils
import com.talribex.community.databinding.AvatarCardListViewBinding
import com.talribex.community.service.model.AvatarOutfitOut

class AvatarRecommendOutfitsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = AvatarCardListViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = AvatarRecommendOutfitsAdapter()

    /**
     * Returns whatever layout manager the RecyclerView holds, which init sets to a horizontal
     * LinearLayoutManager.
     */
    val layoutManager: RecyclerView.LayoutManager?
        get() = binding.avatarRecyclerView.layoutManager

    fun setData(title: String, outfits: List<AvatarOutfitOut>) {
        binding.titleTextView.text = title
        // submitList diffs against the previous list off the main thread, so rows may update after
        // setData returns even though the title has already changed.
        adapter.submitList(outfits)
    }

    fun interface OnOutfitClickListener {
        fun onClickOutfitItem(outfitId: String)
    }

    fun setListener(listener: OnOutfitClickListener?) {
        adapter.setListener(listener)
    }

    init {
        binding.avatarRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.avatarRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val index = parent.getChildAdapterPosition(view)
                // Only the first card gets a 16dp left inset and only the last a 16dp right inset,
                // the same end padding as the history strip.
                if (index == 0) {
                    outRect.left = ScreenUtils.dpToPx(16)
                } else if (index == (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.right = ScreenUtils.dpToPx(16)
                }
            }
        })

        binding.avatarRecyclerView.adapter = adapter
    }

}
