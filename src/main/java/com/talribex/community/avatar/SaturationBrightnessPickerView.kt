/*
 * A saturation/brightness picker: touches on the root view become a clamped saturation/brightness
 * pair in sbValue, whose setter recomputes the colour from hue, moves the thumb and notifies the
 * listener. The hue setter repaints the full-colour backdrop and recomputes the colour with the
 * current pair. PreviewPopup is a floating swatch that is shown on touch down, moved on each move
 * and dismissed on up or cancel. The colour setter keeps the thumb and the swatch painted alike.
 */
package com.talribex.community.avatar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.annotation.ColorInt
import androidx.core.view.updateLayoutParams
import app.ui.effects.clipToOutline
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.databinding.SaturationBrightnessPickerViewBinding
import com.talribex.community.databinding.SaturationBrightnessPreviewViewBinding

@SuppressLint("ClickableViewAccessibility")
class SaturationBrightnessPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A floating colour swatch that follows the thumb; its colour is set only through
     * setPreviewColor.
     */
    class PreviewPopup(context: Context) {
        private val binding =
            SaturationBrightnessPreviewViewBinding.inflate(LayoutInflater.from(context), null, false)
        private val popup = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        init {
            binding.previewColorView.clipToOutline()
            popup.setBackgroundDrawable(BitmapDrawable())
            // An animation style of 0 makes the popup appear and move without animation.
            popup.animationStyle = 0
        }

        // Shows the preview centred horizontally above the given anchor view.
        fun showPreview(parent: View, x: Int, y: Int) {
            val previewWidth = parent.resources.getDimensionPixelSize(R.dimen.saturation_brightness_picker_preview_view_width)
            val previewHeight = parent.resources.getDimensionPixelSize(R.dimen.saturation_brightness_picker_preview_view_height)
            // With x equal to the anchor width, (x - previewWidth) / 2 centres the swatch: a 24px
            // thumb and a 48px swatch give -12. The y offset is relative to the anchor's bottom,
            // so subtracting the anchor height, the swatch height and the padding places the
            // swatch above the anchor with a gap.
            popup.showAsDropDown(
                parent,
                (x - previewWidth) / 2,
                -y - previewHeight - ScreenUtils.dpToPx(PREVIEW_PADDING)
            )
        }

        fun updatePreview(parent: View, x: Int, y: Int) {
            val previewWidth = parent.resources.getDimensionPixelSize(R.dimen.saturation_brightness_picker_preview_view_width)
            val previewHeight = parent.resources.getDimensionPixelSize(R.dimen.saturation_brightness_picker_preview_view_height)
            // Uses the same offsets as showPreview and also pins the size to the dimension values,
            // so the swatch tracks the thumb without being shown again.
            popup.update(
                parent,
                (x - previewWidth) / 2,
                -y - previewHeight - ScreenUtils.dpToPx(PREVIEW_PADDING),
                previewWidth,
                previewHeight
            )
        }

        fun hide() {
            popup.dismiss()
        }

        val isShowing: Boolean
            get() = popup.isShowing

        fun setPreviewColor(@ColorInt color: Int) {
            binding.previewColorView.setBackgroundColor(color)
        }

        companion object {
            /**
             * The gap in dp, converted to pixels on each call.
             */
            const val PREVIEW_PADDING = 4
        }
    }

    private val binding =
        SaturationBrightnessPickerViewBinding.inflate(LayoutInflater.from(context), this)

    private val preview = PreviewPopup(context)

    private var listener: OnSaturationBrightnessListener? = null

    fun setListener(listener: OnSaturationBrightnessListener) {
        this.listener = listener
    }

    /**
     * The touch area is inset by this radius on each side, so the thumb centre never leaves the
     * view.
     */
    private val thumbRadius =
        context.resources.getDimensionPixelSize(R.dimen.color_picker_thumb_size) / 2

    private val thumbSize = context.resources.getDimensionPixelSize(R.dimen.color_picker_thumb_size)

    var hue: Float = 0f
        set(value) {
            field = value
            updateHueView()
            updateColor()
        }
    /**
     * Null means nothing is picked: the thumb is hidden and the colour is null.
     */
    var sbValue: Pair<Float, Float>? = null
        set(value) {
            val old = field
            field = value
            updateColor()
            // Pair equality compares both values, so repeated moves that clamp to the same point
            // neither move the thumb nor notify the listener again.
            if (field == old) return
            binding.thumbView.visibility = if (field == null) INVISIBLE else VISIBLE
            updateThumbPosition()
            listener?.onSaturationBrightnessValueChange(field)
        }
    /**
     * A null colour is drawn as transparent on both the thumb and the preview.
     */
    private var color: Int? = null
        set(value) {
            field = value
            binding.thumbColorView.setBackgroundColor(color ?: Color.TRANSPARENT)
            preview.setPreviewColor(color ?: Color.TRANSPARENT)
        }

    init {
        binding.thumbColorView.clipToOutline()
        binding.colorView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.colorCoverView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        updateHueView()
        // Returning true for every event consumes the whole gesture, so the later MOVE and UP
        // events still arrive here.
        binding.root.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    preview.hide()
                    listener?.onSaturationBrightnessTouchUp()
                }

                MotionEvent.ACTION_DOWN -> {
                    sbValue = sbFromPoint(event.x, event.y)
                    // Passing thumbSize as both coordinates centres the swatch on the thumb and
                    // places it just above the thumb.
                    preview.showPreview(binding.thumbView, thumbSize, thumbSize)
                }

                MotionEvent.ACTION_MOVE -> {
                    sbValue = sbFromPoint(event.x, event.y)
                    preview.updatePreview(binding.thumbView, thumbSize, thumbSize)
                }
            }

            true
        }
    }

    private fun updateHueView() {
        // The hue is held in 0..1 and scaled to degrees; full saturation and value give the pure
        // hue behind the overlay.
        binding.colorView.setBackgroundColor(Color.HSVToColor(floatArrayOf(hue * 360, 1f, 1f)))
    }

    private fun updateColor() {
        color = sbValue?.let {
            Color.HSVToColor(floatArrayOf(hue * 360, it.first, it.second))
        }
    }

    // Maps a touch point to saturation (left to right) and brightness (bottom to top), both clamped to 0..1.
    private fun sbFromPoint(x: Float, y: Float): Pair<Float, Float> {
        // Example: a width of 300 with a radius of 12 leaves 276, so x = 150 gives (150 - 12) /
        // 276 = 0.5.
        val width = width - thumbRadius * 2
        val height = height - thumbRadius * 2
        val s = (if (width > 0) (x - thumbRadius) / width else 0f).coerceIn(0f, 1f)
        // The y axis grows downward, so it is inverted: a touch at y = 12 gives brightness 1, and
        // a touch at the bottom gives 0.
        val b = (if (height > 0) (height - (y - thumbRadius)) / height else 0f).coerceIn(0f, 1f)
        return Pair(s, b)
    }

    /**
     * This is the inverse of sbFromPoint; the pair is turned into margins for the thumb's top-left
     * corner. Example: (0.5, 1) in a 300px view with a 24px thumb gives a centre of (150, 12) and
     * margins of 138 and 0.
     */
    private fun updateThumbPosition() {
        val sb = sbValue ?: return
        val width = width - thumbRadius * 2
        val height = height - thumbRadius * 2
        val x = thumbRadius + (width * sb.first)
        val y = thumbRadius + height - height * sb.second

        binding.thumbView.updateLayoutParams<MarginLayoutParams> {
            leftMargin = (x - thumbSize / 2).toInt()
            topMargin = (y - thumbSize / 2).toInt()
        }
    }

    /**
     * The value callback also receives null, and the touch-up callback fires on both UP and
     * CANCEL.
     */
    interface OnSaturationBrightnessListener {
        fun onSaturationBrightnessValueChange(value: Pair<Float, Float>?)
        fun onSaturationBrightnessTouchUp()
    }
}
