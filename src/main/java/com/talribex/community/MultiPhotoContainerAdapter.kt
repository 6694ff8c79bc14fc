/*
 * Shows a list of images as removable, reorderable thumbnails followed by an add tile. The add
 * tile takes the last position only while the image count is below InputLimits.MAX_IMAGE_COUNT.
 * The adapter serves as its own drag listener through itemDragCallback, which has to be attached
 * to an ItemTouchHelper for dragging to work. Drag moves reorder the images list in place, and
 * taps are passed on to the ImageActionListener. setData replaces the list without notifying, so
 * the view is not redrawn until something else refreshes it.
 */
package com.talribex.community

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import rx.setOnSingleClickListener
import com.bumptech.glide.Glide
import com.talribex.community.databinding.MultiAddPhotoItemViewBinding
import com.talribex.community.databinding.MultiPhotoContainerItemViewBinding
import app.prirozo.EditorImage
import java.util.Collections
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils

class MultiPhotoContainerAdapter(private val listener: ImageActionListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DomoRecyclerViewItemDragCallback.ItemDragListener {

    enum class ItemViewType(val code: Int) {
        ADD_PHOTO(1),
        PHOTO(2)
    }

    interface ImageActionListener {
        fun onClickDeleteButton(position: Int)
        fun onClickImage(position: Int)
        fun onClickAddImage()
    }

    private var images: List<EditorImage> = emptyList()
    val itemDragCallback = DomoRecyclerViewItemDragCallback(this)

    inner class MultiPhotoViewHolder(val binding: MultiPhotoContainerItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(listener: ImageActionListener?, image: Uri) {
            binding.imageView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
            binding.deleteButton.setOnClickListener {
                // The position is read at click time rather than bind time, so it stays correct
                // after drags have moved the row. The whole list is redrawn because removing the
                // image is left to the listener.
                listener?.onClickDeleteButton(absoluteAdapterPosition)
                notifyDataSetChanged()
            }
            binding.imageView.setOnSingleClickListener {
                listener?.onClickImage(absoluteAdapterPosition)
            }
            // low-resolution preview shown while the full image loads
            val thumbnail = Glide.with(binding.root.context).asDrawable().load(image).sizeMultiplier(0.1f)
            Glide.with(binding.root.context).load(image)
                .thumbnail(thumbnail)
                .into(binding.imageView)
        }
    }

    inner class MultiAddPhotoViewHolder(val binding: MultiAddPhotoItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun getItemCount(): Int {
        /**
         * At the limit no add tile is shown, and below it one extra slot is counted: with 3 images
         * and the limit not reached, the count is 4.
         */
        return if (isPostImageMaxCountLimit()) {
            images.size
        } else {
            images.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last slot can be the add tile, so with 3 images below the limit, position 3 is
        // ADD_PHOTO and positions 0 to 2 are PHOTO.
        return if (isPostImageMaxCountLimit().not() && position == itemCount - 1) {
            ItemViewType.ADD_PHOTO.code
        } else {
            ItemViewType.PHOTO.code
        }
    }

    override fun isItemViewTypeCanMove(position: Int): Boolean {
        return getItemViewType(position) == ItemViewType.PHOTO.code
    }

    override fun itemMove(fromPosition: Int, toPosition: Int) {
        if (isItemViewTypeCanMove(fromPosition) == false || isItemViewTypeCanMove(toPosition) == false) {
            return
        }

        //开始交换数据
        if (fromPosition < toPosition) {
            // Adjacent swaps shift the items in between by one. Moving 0 to 2 swaps (0,1) then
            // (1,2), so the dragged image lands at 2 and the former 1 and 2 move up to 0 and 1.
            // Moving 3 to 1 swaps (3,2) then (2,1).
            for (i in fromPosition until toPosition) {
                Collections.swap(images, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(images, i, i - 1)
            }
        }

        // notifyItemMoved animates just this row instead of rebinding the whole list.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemViewType.ADD_PHOTO.code -> {
                val binding = MultiAddPhotoItemViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MultiAddPhotoViewHolder(binding)
            }
            ItemViewType.PHOTO.code -> {
                val binding = MultiPhotoContainerItemViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MultiPhotoViewHolder(binding)
            }
            else -> {
                // Unknown view types fall back to a photo row.
                val binding = MultiPhotoContainerItemViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MultiPhotoViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MultiPhotoViewHolder -> {
                // Photo rows only exist at positions below images.size, so this index is always in
                // range.
                holder.bind(listener, images[position].localImage.uri)
            }
            is MultiAddPhotoViewHolder -> {
                holder.itemView.setOnSingleClickListener {
                    listener?.onClickAddImage()
                }
            }
        }

    }

    fun setData(images: List<EditorImage>) {
        this.images = images
    }

    private fun isPostImageMaxCountLimit(): Boolean {
        return images.size >= InputLimits.MAX_IMAGE_COUNT
    }

}
