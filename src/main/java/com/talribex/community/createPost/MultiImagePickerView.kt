/*
 * Shows the picked images in a four-column grid backed by MultiPhotoContainerAdapter, with drag
 * reordering handled by the adapter's item drag callback through an ItemTouchHelper. The view acts
 * as the adapter's ImageActionListener and forwards each tap to its own Listener, whose owner
 * decides what adding, opening or deleting means.
 */
package com.talribex.community.createPost

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.talribex.community.MultiPhotoContainerAdapter
import com.talribex.community.MultiPhotoContainerAdapter.ImageActionListener
import com.talribex.community.databinding.MultiImagePickerViewBinding
import app.prirozo.EditorImage

class MultiImagePickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ImageActionListener {

    private val binding: MultiImagePickerViewBinding =
        MultiImagePickerViewBinding.inflate(LayoutInflater.from(context), this)

    private var images: List<EditorImage> = emptyList()

    /**
     * When unset, taps on images and buttons are ignored.
     */
    var listener: Listener? = null

    interface Listener {
        fun onClickImage(position: Int)

        fun onClickAddPhotoButton()

        fun onClickDeleteButton(position: Int)
    }

    private val adapter = MultiPhotoContainerAdapter(this)

    init {
        // Children and padding are not clipped, so items drawn beyond the grid's bounds stay
        // visible.
        clipChildren = false
        clipToPadding = false
        ItemTouchHelper(adapter.itemDragCallback).attachToRecyclerView(binding.createImagesRecyclerView)
        binding.createImagesRecyclerView.adapter = adapter
        binding.createImagesRecyclerView.layoutManager = GridLayoutManager(context, 4)
    }

    fun setData(images: List<EditorImage>) {
        this.images = images
        adapter.setData(images)
        // The whole grid redraws on every call, whatever changed.
        adapter.notifyDataSetChanged()
    }

    //region ImageActionListener

    override fun onClickAddImage() {
        // The adapter's add-image tap becomes onClickAddPhotoButton on the outer listener.
        listener?.onClickAddPhotoButton()
    }

    override fun onClickDeleteButton(position: Int) {
        listener?.onClickDeleteButton(position)
    }

    override fun onClickImage(position: Int) {
        listener?.onClickImage(position)
    }

    //endregion ImageActionListener
}
