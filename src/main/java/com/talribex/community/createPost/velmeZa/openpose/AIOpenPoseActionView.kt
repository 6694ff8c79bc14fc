/*
 * Overlay that frames a rectangle with padding on every side and exposes rotate, delete and copy
 * buttons from its inflated layout. Assigning rect resizes and moves the view; callers attach the
 * button handlers.
 */
package com.talribex.community.createPost.velmeZa.openpose

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.ScreenUtils
import com.talribex.community.databinding.AiOpenPoseActionViewBinding
import kotlin.math.roundToInt

class AIOpenPoseActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    companion object {
        val padding = ScreenUtils.dpToPx(10)
    }

    var rect: RectF? = null
        set(value) {
            field = value
            value?.let {
                // The cast needs MarginLayoutParams to be already set, so the view must be in a
                // layout first. Example: a 100×50 rect with 30 px padding gives 160×110. A null
                // rect leaves size and position unchanged.
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = (it.width() + padding * 2).roundToInt()
                    height = (it.height() + padding * 2).roundToInt()
                }
                // Offsetting by padding keeps the rect at the same spot inside the enlarged frame.
                x = it.left - padding
                y = it.top - padding
            }
        }

    /**
     * Inflation uses this view as the root, so the layout's children become children of this
     * ConstraintLayout.
     */
    private val binding = AiOpenPoseActionViewBinding.inflate(LayoutInflater.from(context), this)

    val rotateButton: View
        get() = binding.rotationButton

    val deleteButton: View
        get() = binding.deleteButton

    val copyButton: View
        get() = binding.copyButton
}
