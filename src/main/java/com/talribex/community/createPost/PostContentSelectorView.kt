/*
 * A row of three fixed cells showing the first three entries of supportDisplayPostTypes, each
 * either selectable, banned or selected. setData stores the display and allowed lists, redraws,
 * then moves the selection onto an allowed type when the current one is not allowed. A click only
 * reports the cell's type to the listener, even for a banned cell; it changes no state, so the
 * listener decides whether to set selectedPostType.
 */
package com.talribex.community.createPost

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talribex.community.databinding.PostContentSelectorViewBinding
import com.talribex.community.model.PostCreateType

class PostContentSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val SHOW_SNOW_IMAGE_DURATION = 1000L
    }

    interface OnPostTypeClickListener {
        fun onClickPostTypeItem(postType: PostCreateType)
    }

    /**
     * Cells show normalPostTypes until setData supplies another list.
     */
    private var supportDisplayPostTypes = PostCreateType.normalPostTypes

    private val binding = PostContentSelectorViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Assigning an equal value returns early without a redraw, so the callers that need a refresh
     * call updateView themselves.
     */
    var selectedPostType: PostCreateType? = null
        set(value) {
            if (field == value) return
            field = value
            updateView()
        }

    private var listener: OnPostTypeClickListener? = null


    private var allowedPostTypes: List<PostCreateType> = emptyList()

    /**
     * getOrNull drops clicks on cells past the end of a shorter list instead of throwing.
     */
    init {
        binding.cellItem0.setOnClickListener {
            supportDisplayPostTypes.getOrNull(0)?.let { listener?.onClickPostTypeItem(it) }
        }
        binding.cellItem1.setOnClickListener {
            supportDisplayPostTypes.getOrNull(1)?.let { listener?.onClickPostTypeItem(it) }
        }
        binding.cellItem2.setOnClickListener {
            supportDisplayPostTypes.getOrNull(2)?.let { listener?.onClickPostTypeItem(it) }
        }
    }

    /**
     * Example: allowed [VIDEO], display [IMAGE, VIDEO], selected IMAGE. IMAGE is not allowed, the
     * first displayed allowed type is VIDEO, and assigning it makes the setter redraw. If no
     * displayed type is allowed, the selection falls back to IMAGE.
     */
    private fun updateSelectedType() {
        // A null selection is never contained, so it is always replaced with a concrete type.
        if (allowedPostTypes.contains(selectedPostType)) {
            updateView()
        } else {
            val postType = supportDisplayPostTypes.firstOrNull {
                allowedPostTypes.contains(it)
            }
            this.selectedPostType = postType ?: PostCreateType.IMAGE
        }
    }

    private fun updateView() {
        // A cell past the end of the list shows IMAGE. Its lookup is null, which the non-null
        // allowed list never contains, so that cell is drawn banned.
        binding.cellItem0.postType = supportDisplayPostTypes.getOrNull(0) ?: PostCreateType.IMAGE
        binding.cellItem1.postType = supportDisplayPostTypes.getOrNull(1) ?: PostCreateType.IMAGE
        binding.cellItem2.postType = supportDisplayPostTypes.getOrNull(2) ?: PostCreateType.IMAGE
        // Types are assigned before states because only the state setter redraws a cell.
        binding.cellItem0.postTypeSelectState =
            if (allowedPostTypes.contains(supportDisplayPostTypes.getOrNull(0))) {
                PostContentSelectorItemView.PostTypeSelectState.NORMAL
            } else {
                PostContentSelectorItemView.PostTypeSelectState.BAN
            }
        binding.cellItem1.postTypeSelectState =
            if (allowedPostTypes.contains(supportDisplayPostTypes.getOrNull(1))) {
                PostContentSelectorItemView.PostTypeSelectState.NORMAL
            } else {
                PostContentSelectorItemView.PostTypeSelectState.BAN
            }
        binding.cellItem2.postTypeSelectState =
            if (allowedPostTypes.contains(supportDisplayPostTypes.getOrNull(2))) {
                PostContentSelectorItemView.PostTypeSelectState.NORMAL
            } else {
                PostContentSelectorItemView.PostTypeSelectState.BAN
            }
        // This runs after the allowed pass and overrides it, so the selected cell shows SELECTED
        // even if its type is banned. Only the first matching cell is marked.
        when (selectedPostType) {
            supportDisplayPostTypes.getOrNull(0) -> {
                binding.cellItem0.postTypeSelectState =
                    PostContentSelectorItemView.PostTypeSelectState.SELECTED
            }

            supportDisplayPostTypes.getOrNull(1) -> {
                binding.cellItem1.postTypeSelectState =
                    PostContentSelectorItemView.PostTypeSelectState.SELECTED
            }

            supportDisplayPostTypes.getOrNull(2) -> {
                binding.cellItem2.postTypeSelectState =
                    PostContentSelectorItemView.PostTypeSelectState.SELECTED
            }

            else -> {}
        }
    }

    fun setData(
        allowedPostTypes: List<PostCreateType>, supportDisplayPostTypes: List<PostCreateType>
    ) {
        this.supportDisplayPostTypes = supportDisplayPostTypes
        this.allowedPostTypes = allowedPostTypes
        // updateView runs first so the cells reflect the new lists even when updateSelectedType
        // keeps the selection and the setter skips its redraw.
        updateView()
        updateSelectedType()
    }

    /**
     * Replaces any earlier listener; null detaches it.
     */
    fun setListener(listener: OnPostTypeClickListener?) {
        this.listener = listener
    }

}
