/*
 * Image pop-menu body whose four buttons each forward a fixed ListAction (add above, add below,
 * delete, refresh) to the listener. It paints its own background by drawing one drawable over the
 * left half and a horizontally mirrored copy over the right half. The refresh button's visibility
 * is driven by showRefreshButton.
 */
package com.talribex.community.richtext

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.talribex.community.R
import com.talribex.community.databinding.RichTextImagePopMenuContentViewBinding
import list.ListAction

class RichTextImagePopMenuContentView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : LinearLayout(context, attrs, defStyleAttr) {
        interface MenuActionListener {
            fun onMenuAction(action: ListAction)
        }

        private val binding: RichTextImagePopMenuContentViewBinding
        private val matrix = Matrix()
        private var backgroundDrawable: Drawable? = null

        var listener: MenuActionListener? = null
        // The initializer does not run the setter, so the refresh button keeps its layout
        // visibility until the property is assigned.
        var showRefreshButton: Boolean = false
            set(value) {
                field = value
                binding.itemRefresh.visibility = if (value) View.VISIBLE else View.GONE
            }

        init {
            binding = RichTextImagePopMenuContentViewBinding.inflate(LayoutInflater.from(context), this, true)
            backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.image_pop_menu_bg)
            // A ViewGroup skips onDraw by default, so this call is needed for the background to be
            // painted.
            setWillNotDraw(false)

            binding.itemAddBlankAbove.setOnClickListener {
                listener?.onMenuAction(ListAction.ADD_ABOVE)
            }
            binding.itemAddBlankBelow.setOnClickListener {
                listener?.onMenuAction(ListAction.ADD_BELOW)
            }
            binding.itemDelete.setOnClickListener {
                listener?.onMenuAction(ListAction.DELETE)
            }
            binding.itemRefresh.setOnClickListener {
                listener?.onMenuAction(ListAction.REFRESH)
            }
        }

        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)
            canvas?.save()

            // draw background on the left side
            matrix.reset()
            backgroundDrawable?.setBounds(0, 0, this.width / 2, this.height)
            canvas?.let {
                backgroundDrawable?.draw(it)
            }

            // draw background on the right side
            val centerX = this.width / 2
            val centerY = this.height / 2
            // Mirroring about the center maps x to width minus x. With a width of 200, the
            // drawable's bounds 0..100 land on 100..200.
            matrix.preScale(-1f, 1f, centerX.toFloat(), centerY.toFloat())
            canvas?.concat(matrix)
            canvas?.let {
                backgroundDrawable?.draw(it)
            }

            // Restoring undoes the flip, so the child buttons, drawn after onDraw, are not
            // mirrored.
            canvas?.restore()
        }
    }
