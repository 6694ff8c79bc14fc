/*
 * Draws a red badge behind its text. With empty text it measures itself as a dotSize square and
 * paints a filled circle. Otherwise it measures as a normal TextView and paints a rounded pill at
 * least minSize on each side beneath the text. Both sizes start from dp defaults and can be
 * replaced by the dotSize and minSize XML attributes, which are read once at construction.
 * onMeasure and onDraw both branch on whether the text is empty, so the two branches must stay in
 * step.
 */
package com.talribex.community.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.util2.ScreenUtils
import com.talribex.community.R
import kotlin.math.max
import kotlin.math.min

/**
 * TextView with support for red dot indication
 */
class RedDotTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatTextView(context, attrs, defStyleAttr) {

    private val paint = Paint()

    private val defaultDotSize = ScreenUtils.instance.dpToPx(8)
    private val defaultMinSize = ScreenUtils.instance.dpToPx(20)

    private var dotSize = defaultDotSize
    private var minSize = defaultMinSize

    init {
        paint.color = ContextCompat.getColor(context, R.color.domo_red_dot)
        paint.isAntiAlias = true

        setTextColor(Color.WHITE)
        textSize = 12f
        // Both default style arguments are 0, so only attributes written on the view itself are
        // read.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RedDotTextView,
            0, 0
        ).apply {
            try {
                if (hasValue(R.styleable.RedDotTextView_dotSize)) {
                    dotSize = getDimensionPixelSize(
                        R.styleable.RedDotTextView_dotSize,
                        defaultDotSize
                    )
                }
                if (hasValue(R.styleable.RedDotTextView_minSize)) {
                    minSize = getDimensionPixelSize(
                        R.styleable.RedDotTextView_minSize,
                        defaultMinSize
                    )
                }
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                recycle();
            }
        }
        // With minWidth and minHeight both set to minSize, short text such as one digit still gets
        // a square view, which the pill radius turns into a circle.
        minWidth = minSize
        minHeight = minSize
        gravity = Gravity.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        if (text.isEmpty()) {
            // After onMeasure's empty branch the width equals dotSize and the offset is 0, so the
            // oval fills the view. A larger width, for example 30 with a dotSize of 22, gives an
            // offset of 4 and a circle from 4 to 26. The width alone sets both axes.
            val offsetToCenter = (measuredWidth - dotSize) / 2
            canvas.drawOval(
                RectF(
                    offsetToCenter.toFloat(),
                    offsetToCenter.toFloat(),
                    (measuredWidth - offsetToCenter).toFloat(),
                    (measuredWidth - offsetToCenter).toFloat()
                ),
                paint
            )
        } else {
            val w = max(measuredWidth, minSize)
            val h = max(measuredHeight, minSize)
            // Half the shorter side gives fully round ends. For example, 48 by 20 gives r = 10, a
            // pill, and 20 by 20 gives a circle.
            val r = min(w, h) / 2f
            canvas.drawRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()),
                r, r, paint)
        }
        // The background is painted first so the text from super lands on top of it.
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (text.isEmpty()) {
            // Empty text skips TextView measurement and ignores the parent's specs, so the dot is
            // always exactly dotSize square.
            setMeasuredDimension(dotSize, dotSize)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
