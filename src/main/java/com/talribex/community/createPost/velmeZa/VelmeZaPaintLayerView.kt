/*
 * Records finger strokes as paint or erase entries and redraws them each frame over an optional
 * starting bitmap. A touch-down creates a new Path, wraps it with the current color, width and
 * mode in a DomoPaintData, reports it to the listener and appends it to drawPathDataList. Later
 * moves and the lift extend that same Path through currentPath. onDraw replays the list in order,
 * so an erase stroke clears pixels of paint strokes drawn before it. The two shared Paint objects
 * are set for each entry and then restored to the current selection.
 */
package com.talribex.community.createPost.velmeZa

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Xfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import velmeza.VelmeZaErrorPresenter
import velmeza.DomoPaintData
import velmeza.PaintMode

import app.util2.ScreenUtils

class VelmeZaPaintLayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Called once per stroke at touch-down, before the new path has any points.
     */
    interface PathListener {
        fun onPathAdded(paintData: DomoPaintData)
    }

    // 橡皮擦模式
    private var eraserMode: Boolean = false

    /**
     * Previous touch point, used as the control point of the next quadratic segment.
     */
    private var lastX: Float = 0f
    private var lastY: Float = 0f

    // 路径
    private var currentPath: Path? = null

    /**
     * PorterDuff CLEAR wipes the pixels under the stroke, so this paint's color has no visible
     * effect; onDraw sets its width for each stroke.
     */
    private val erasePaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = VelmeZaErrorPresenter.ARTWORK_PALETTE.first()
            strokeWidth = ScreenUtils.dpToPx(25).toFloat()
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
            isDither = true
            strokeJoin = Paint.Join.ROUND
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

    // 绘制画笔
    private val drawPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = VelmeZaErrorPresenter.ARTWORK_PALETTE.first()
            strokeWidth = ScreenUtils.dpToPx(25).toFloat()
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
            isDither = true
            strokeJoin = Paint.Join.ROUND
        }

    /**
     * Only the eraserMode flag is derived from this; touch-down reads that flag to choose the new
     * stroke's color (null for erase) and mode.
     */
    var paintMod: PaintMode = PaintMode.PAINT
        set(value) {
            field = value
            when (paintMod) {
                PaintMode.PAINT -> {
                    eraserMode = false
                }
                PaintMode.ERASER -> {
                    eraserMode = true
                }
            }
        }

    /**
     * Strokes in drawing order; it is public and mutable, so callers can replace or trim it, and
     * changes show on the next invalidate.
     */
    var drawPathDataList: MutableList<DomoPaintData> = mutableListOf()

    // 监听器
    var listener: PathListener? = null

    // 可绘制
    var isDrawable: Boolean = true

    // 当前画笔颜色及笔宽
    private var selectColor: Int = VelmeZaErrorPresenter.ARTWORK_PALETTE.first()
        set(value) {
            field = value
            drawPaint.color = value
        }

    private var selectStrokeWidth: Float = ScreenUtils.dpToPx(25).toFloat()
        set(value) {
            field = value
            drawPaint.strokeWidth = value
            erasePaint.strokeWidth = value
        }

    /**
     * An entry with a color is drawn with drawPaint, and a null color marks an eraser stroke drawn
     * with erasePaint. Example: with the selection at red and 10px, a blue 25px entry is drawn
     * blue at 25px, then the paint returns to red and 10px, so the next touch-down reads red
     * again.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        initBitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }
        drawPathDataList.forEach {
            if (it.color != null) {
                drawPaint.apply {
                    color = it.color
                    strokeWidth = it.strokeWidth
                }
                canvas.drawPath(it.path, drawPaint)
                drawPaint.apply {
                    color = selectColor
                    strokeWidth = selectStrokeWidth
                }
            } else {
                erasePaint.strokeWidth = it.strokeWidth
                canvas.drawPath(it.path, erasePaint)
                erasePaint.strokeWidth = selectStrokeWidth
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false passes the event on, and after a refused down this view receives no
        // further events of that gesture.
        if (!isDrawable) {
            return false
        }
        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val path = Path()
                // The color is read from drawPaint, which onDraw always restores to selectColor.
                // An eraser stroke stores null, the marker onDraw uses to pick erasePaint.
                val paintData = DomoPaintData(color = if (!eraserMode) drawPaint.color else null, path = path, strokeWidth = selectStrokeWidth, paintMod = if (eraserMode) PaintMode.ERASER else PaintMode.PAINT)
                listener?.onPathAdded(paintData)
                drawPathDataList.add(paintData)
                path.moveTo(event.x, event.y)
                currentPath = path
                invalidate()
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // The previous point is the control point and the new point the end point, which
                // smooths the curve; with no preceding down, currentPath is null and the move adds
                // nothing.
                currentPath?.quadTo(lastX, lastY, event.x, event.y)
                invalidate()
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_UP -> {
                // Ends the stroke at the lift point and clears currentPath so later moves cannot
                // extend it.
                currentPath?.lineTo(x, y)
                currentPath = null
                invalidate()
            }
        }
        return true
    }

    /**
     * Only drawPaint is changed; eraser strokes keep CLEAR.
     */
    var xfermode: Xfermode
        get() = drawPaint.xfermode
        set(value) {
            drawPaint.xfermode = value
            invalidate()
        }

    fun setPaintColor(color: Int) {
        this.selectColor = color
    }

    fun setStrokeWeight(weight: Float) {
        this.selectStrokeWidth = weight
    }

    /**
     * Drawn first in onDraw at the top-left, unscaled, under every stroke.
     */
    var initBitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }
}
