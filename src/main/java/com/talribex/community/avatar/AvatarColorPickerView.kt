/*
 * Shows a six-column grid of avatar color swatches: every palette color, then a restore item, then
 * a custom color picker item. The owner calls setData with the current color, a click listener and
 * a class name. The adapter reads the selected color, listener and class name from the enclosing
 * view when each row is bound. Each row works out its own highlight by comparing its color with
 * the selected one. A tap is passed back to the listener with the row's color, the class name and
 * whether it was the picker.
 */
package com.talribex.community.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import avatar.AvatarPalette
import com.talribex.community.R
import com.talribex.community.databinding.AvatarColorPickerViewBinding
import com.talribex.community.databinding.AvatarColorViewHolderBinding

class AvatarColorPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface OnColorClickListener {
        fun onClickColorItem(color: Int?, customizableClassName: String? = null, isPickerColor: Boolean)
    }

    private val binding: AvatarColorPickerViewBinding
    /**
     * Null means the restore item is selected; a non-null value not found in the palette means the
     * picker item is selected.
     */
    private var selectedColor: Int? = null
    private val adapter = Adapter()

    private var listener: OnColorClickListener? = null

    private var className: String? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = AvatarColorPickerViewBinding.inflate(inflater, this, true)
        binding.root.adapter = adapter
        binding.root.layoutManager = GridLayoutManager(context, 6)
    }

    /**
     * Returns early when the value is unchanged, so repeated setData calls with the same color
     * skip a full rebind of the grid.
     */
    private fun setSelectedColor(value: Int?) {
        if (this.selectedColor == value) {
            return
        }

        this.selectedColor = value
        // Rebinds every row, because both the old and the new highlighted rows must update and
        // either may be the restore or picker item.
        this.adapter.notifyDataSetChanged()
    }

    fun setData(color: Int?, listener: OnColorClickListener?, className: String? = null) {
        setSelectedColor(color)
        this.listener = listener
        this.className = className
    }

    inner class Adapter: RecyclerView.Adapter<AvatarColorViewHolder>() {
        override fun onBindViewHolder(holder: AvatarColorViewHolder, position: Int) {
            // Positions past the palette yield null. With a palette of 10 colors, positions 10 and
            // 11 both get null, and only position 11 is flagged as the picker.
            val item = AvatarPalette.colors.getOrNull(position)
            holder.bind(item, listener, position == itemCount - 1)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarColorViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = AvatarColorViewHolderBinding.inflate(inflater, parent, false)
            return AvatarColorViewHolder(binding)
        }

        // Palette colors, followed by a "restore" item and a custom color picker item
        override fun getItemCount(): Int {
            return AvatarPalette.colors.size + 2
        }
    }

    /**
     * An inner class so that bind and its click handler can read the enclosing view's
     * selectedColor and className.
     */
    inner class AvatarColorViewHolder(val binding: AvatarColorViewHolderBinding): RecyclerView.ViewHolder(binding.root) {

        init {
            binding.contentView.clipToRoundedOutline(ScreenUtils.dpToPx(999))
        }

        fun bind(color: Int?, listener: OnColorClickListener?, isPickerColor: Boolean) {
            if (isPickerColor) {
                this.binding.contentView.setBackgroundResource(R.drawable.custom_color)
            } else {
                if (color != null) {
                    this.binding.contentView.setBackgroundColor(color)
                } else {
                    this.binding.contentView.setBackgroundResource(R.drawable.restore_component_color)
                }
            }

            // Palette rows are highlighted on an exact match of their color value.
            if (color != null && color == selectedColor) {
                val background = ContextCompat.getDrawable(itemView.context, R.drawable.avatar_color_item_container_view_bg)
                this.binding.root.background = background
            } else if (color == null && !isPickerColor && selectedColor == null) {
                val background = ContextCompat.getDrawable(itemView.context, R.drawable.avatar_color_item_container_view_bg)
                this.binding.root.background = background
            } else if (color == null) {
                // Reached by the restore row while a color is selected, and by the picker row in
                // every case.
                val isPaletteColor = AvatarPalette.colors.any {
                    it == selectedColor
                }

                // A selected color outside the palette highlights the custom picker item
                if (!isPaletteColor && selectedColor != null && isPickerColor) {
                    val background = ContextCompat.getDrawable(itemView.context, R.drawable.avatar_color_item_container_view_bg)
                    this.binding.root.background = background
                } else {
                    this.binding.root.background = null
                }
            } else {
                this.binding.root.background = null
            }

            itemView.setOnClickListener {
                // className is read when the tap happens, not when the row is bound, so it always
                // reflects the latest setData.
                listener?.onClickColorItem(color, className, isPickerColor)
            }
        }

    }
}
