/*
 * Draws one pose point as a fixed-size square view with a small coloured dot in its centre. When
 * isChecked is set, a larger white disc is drawn behind the dot. Callers place the point by its
 * centre through centerPosition, which converts to and from the view's top-left x and y.
 */
package com.talribex.community.createPost.velmeZa.openpose

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.util2.ScreenUtils

class AIOpenPosePointView : View {

    companion object {
        /**
         * Used both as the view's width and height and as the diameter of the white checked disc.
         */
        val checkedSize = ScreenUtils.dpToPx(16)
    }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @ColorInt
    var color: Int = Color.BLACK
        set(value) {
            field = value
            // Only the paint changes here, so the new colour appears at the next redraw.
            fillPaint.color = value
        }

    var isChecked = false
        set(value) {
            field = value
            // Invalidating at once makes the white disc appear or vanish without waiting for
            // another redraw.
            invalidate()
        }

    private val fillPaint = Paint()
    private val checkedPaint = Paint()
    val radius = ScreenUtils.dpToPx(3).toFloat()

    var centerPosition: PointF
        get() {
            // Adds half the view size to x and y. For example, with checkedSize 48 px and x 100,
            // the centre x is 124.
            return PointF(x + checkedSize / 2f, y + checkedSize / 2f)
        }
        set(value) {
            // Assigning x and y moves the view by changing its translation, not its layout.
            x = value.x - checkedSize / 2f
            y = value.y - checkedSize / 2f
        }

    init {
        setWillNotDraw(false)
        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        checkedPaint.color = Color.WHITE
        checkedPaint.isAntiAlias = true
        checkedPaint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)

        val x = width / 2f
        val y = height / 2f

        // The white disc is drawn before the dot so the dot stays visible on top of it.
        if (isChecked) {
            canvas?.drawCircle(x, y, checkedSize / 2f, checkedPaint)
        }

        canvas?.drawCircle(
            x,
            y,
            radius,
            fillPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ignores the parent's measure specs, so the view is always checkedSize square.
        setMeasuredDimension(checkedSize, checkedSize)
    }
}
