/*
 * Feeds a list of AvatarOutfitOut into horizontal cards, each showing the outfit's image loaded by
 * Glide into a view clipped to 16dp rounded corners. Lists arrive through ListAdapter.submitList,
 * which diffs them with OutfitItemCallback. A tap on a card reports that outfit's id to the
 * listener set through setListener.
 */
package com.talribex.community.avatar

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.bumptech.glide.Glide
import com.talribex.community.databinding.AvatarCardItemViewHolderBinding
import com.talribex.community.service.model.AvatarOutfitOut

class AvatarRecommendOutfitsAdapter : ListAdapter<AvatarOutfitOut, AvatarRecommendOutfitsAdapter.AvatarCardItemViewHolder>(OutfitItemCallback()) {
    inner class AvatarCardItemViewHolder(val binding: AvatarCardItemViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.imageView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        }

        fun bind(uri: Uri) {
            Glide.with(itemView).load(uri).into(binding.imageView)
        }
    }

    class OutfitItemCallback : DiffUtil.ItemCallback<AvatarOutfitOut>() {
        override fun areItemsTheSame(oldItem: AvatarOutfitOut, newItem: AvatarOutfitOut): Boolean {
            // Any two items of the same runtime class count as the same item. The id is compared
            // only in areContentsTheSame, so a changed id at a position is treated as a content
            // change and that row is rebound.
            return oldItem::class.qualifiedName == newItem::class.qualifiedName
        }

        override fun areContentsTheSame(oldItem: AvatarOutfitOut, newItem: AvatarOutfitOut): Boolean {
            return oldItem.id == newItem.id
        }

    }

    private var listener: AvatarRecommendOutfitsView.OnOutfitClickListener? = null

    override fun onBindViewHolder(holder: AvatarCardItemViewHolder, position: Int) {
        val outfit = getItem(position)
        holder.bind(outfit.imageURL)
        // The outfit is captured at bind time, while the listener is read at click time, so a
        // listener set after binding still receives clicks.
        holder.itemView.setOnClickListener { listener?.onClickOutfitItem(outfit.id) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarCardItemViewHolder {
        return AvatarCardItemViewHolder(AvatarCardItemViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun setListener(listener: AvatarRecommendOutfitsView.OnOutfitClickListener?) {
        this.listener = listener
    }
}
