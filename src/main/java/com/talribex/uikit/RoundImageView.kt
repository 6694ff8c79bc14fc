/*
 * An image view that clips its drawing to a rounded rectangle and strokes an optional border along
 * the same outline. Radii come from one uniform radius or from per-corner attributes; per-corner
 * values, when any is set, replace the uniform radius. draw rebuilds the path from the current
 * size on each call, clips to it, lets the image draw, then strokes the path. Border width and
 * colour default to 0, so no border shows unless both are set.
 */
package com.talribex.uikit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class RoundImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Path, rect and paint are reused across draws instead of being allocated per frame.
     */
    private val mPath = Path()
    private val mRectF = RectF()
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Eight values, an x and a y radius per corner, clockwise from top-left; equal pairs give
     * circular corners.
     */
    private var radii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
    /**
     * Only remembers the last uniform radius; getCornerRadius returns it even after per-corner
     * radii from XML replaced the shape.
     */
    private var cornerRadius = 0f
    init{
        // STROKE draws only the border outline, not a filled shape over the image.
        mPaint.style = Paint.Style.STROKE
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(it, R.styleable.RoundImageView, 0, 0)
            if(a.hasValue(R.styleable.RoundImageView_ty_cornerRadius)) {
                val radius = a.getDimensionPixelSize(R.styleable.RoundImageView_ty_cornerRadius, 0)
                setCornerRadius(radius.toFloat())
            }
            val border = if(a.hasValue(R.styleable.RoundImageView_ty_borderWidth))
                a.getDimensionPixelSize(R.styleable.RoundImageView_ty_borderWidth, 0).toFloat()
            else 0f
            setBorderWidth(border)
            // If any one corner attribute is present, all four are read and missing ones become 0.
            // Example: cornerRadius 12 plus only a top-left of 20 gives radii [20,20,0,0,0,0,0,0].
            if(a.hasValue(R.styleable.RoundImageView_ty_cornerRadiusTopLeft) || a.hasValue(R.styleable.RoundImageView_ty_cornerRadiusTopRight)
                || a.hasValue(R.styleable.RoundImageView_ty_cornerRadiusBottomRight) || a.hasValue(R.styleable.RoundImageView_ty_cornerRadiusBottomLeft)) {
                // [topLeftX, topLeftY, topRightX, topRightY, bottomRightX, bottomRightY, bottomLeftX, bottomLeftY]
                radii = floatArrayOf(
                    a.getDimensionPixelSize(R.styleable.RoundImageView_ty_cornerRadiusTopLeft, 0).toFloat(), a.getDimensionPixelSize(R.styleable.RoundImageView_ty_cornerRadiusTopLeft, 0).toFloat(),
                    a.getDimensionPixelSize(R.styleable.RoundImageView_ty_cornerRadiusTopRight, 0).toFloat(), a.getDimensionPixelSize(R.styleable.RoundImageView_ty_cornerRadiusTopRight, 0).toFloat(),
                    a.getDimensionPixelSize(R.styleable.RoundImageView_ty_cornerRadiusBottomRight, 0).toFloat(), a.getDimensionPixelSize(R.styleable.RoundImageView_ty_cornerRadiusBottomRight, 0).toFloat(),
                    a.getDimensionPixelSize(R.styleable.RoundImageView_ty_cornerRadiusBottomLeft, 0).toFloat(), a.getDimensionPixelSize(R.styleable.RoundImageView_ty_cornerRadiusBottomLeft, 0).toFloat()
                )
            }
            val color = if(a.hasValue(R.styleable.RoundImageView_ty_borderColor)) a.getColor(R.styleable.RoundImageView_ty_borderColor, 0) else 0
            setBorderColor(color)
            a.recycle()
        }
    }

    override fun draw(canvas: Canvas?) {
        // 根据圆角半径绘制一条弧线，限定一个形状
        mPath.reset()
        // Rebuilt from the current size on each draw, so resizing needs no extra call.
        mRectF.set(0f, 0f, width.toFloat(), height.toFloat())
        mPath.addRoundRect(mRectF, radii, Path.Direction.CW)
        // 用该图形对内容进行剪切
        canvas?.clipPath(mPath)

        super.draw(canvas)
        // 绘制边框
        canvas?.drawPath(mPath, mPaint)
    }

    fun setBorderColor(borderColor: Int) {
        mPaint.color = borderColor
        invalidate()
    }

    fun setBorderWidth(borderWidth: Float) {
        mPaint.strokeWidth = borderWidth
        invalidate()
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        // Overwrites any per-corner radii with the same value on every corner.
        radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        invalidate()
    }

    fun getBorderColor(): Int {
        return  mPaint.color
    }

    fun getBorderWidth(): Float{
        return mPaint.strokeWidth
    }

    fun getCornerRadius(): Float{
        return cornerRadius
    }
}
