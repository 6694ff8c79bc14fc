/*
 * Lets the user drag out several rectangles over the view and shades everything outside their
 * union. A press inside the bounds anchors a corner, and each move clamps the finger to the view
 * and rebuilds the live rectangle. A release appends that rectangle to cropAreas. Every rebuild
 * runs unionPathPoints over the stored areas plus the live one, turning the outlines into areaPath
 * and a cut-out maskPath that onDraw fills. Outside code reads the selection through cropAreas,
 * areaPath and the delegate callbacks, and updateCropAreas removes the newest area.
 */
package com.talribex.camera.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.talribex.camera.R
import crop.CropCorner
import crop.CropSelectorListener

class MultiCropSelectorView : View {
    /**
     * Half-opaque black, used for the mask path and, before any path has been built, for the whole
     * canvas.
     */
    private val maskColor = Color.argb(127, 0, 0, 0)
    private var strokeWidth = 1f
    private var currentRect: Rect? = null
    private val backgroundColor: Int
    private val strokeColor: Int
    private var startPoint: Point? = null
    /**
     * Every finished rectangle in view coordinates, in the order drawn; entries may have left >
     * right or top > bottom when dragged up or left, since only unionPathPoints normalizes them.
     */
    var cropAreas: MutableList<Rect> = mutableListOf()
        private set

    /**
     * Union outlines only, handed to the delegate; null until the first rebuildPaths, and null
     * again when resetSelection notifies.
     */
    var areaPath: Path? = null
        private set
    private var currentRectPath: Path? = null
    /**
     * The view rectangle plus the union outlines; null means nothing has been built yet, so onDraw
     * shades the whole canvas.
     */
    private var maskPath: Path? = null
    private val maskPaint: Paint
    private val strokePaint: Paint
    private val fillPaint: Paint
    /**
     * The outlines of the union of [rects]: one closed list of corner points per outline, each
     * running clockwise around the covered area (holes run the other way).
     */
    private fun unionPathPoints(rects: Array<Rect>): ArrayList<ArrayList<Point>> {
        // Normalizes each rectangle so left <= right and top <= bottom, then drops empty ones so
        // they add no grid lines.
        val areas = rects.map { Rect(minOf(it.left, it.right), minOf(it.top, it.bottom), maxOf(it.left, it.right), maxOf(it.top, it.bottom)) }
            .filter { !it.isEmpty }
        // Every distinct edge coordinate, sorted; consecutive pairs bound the grid cells, so n
        // distinct x values give n - 1 columns.
        val xs = areas.flatMap { listOf(it.left, it.right) }.distinct().sorted()
        val ys = areas.flatMap { listOf(it.top, it.bottom) }.distinct().sorted()
        // The rectangles' edges cut the plane into cells; a cell is covered or not as a whole.
        fun covered(i: Int, j: Int) = i in 0 until xs.size - 1 && j in 0 until ys.size - 1 &&
            areas.any { it.left <= xs[i] && xs[i + 1] <= it.right && it.top <= ys[j] && ys[j + 1] <= it.bottom }
        // Directed boundary edges keyed by start vertex; where two rectangles meet only at a
        // corner, that vertex has two outgoing edges, hence the deque.
        val edges = HashMap<Pair<Int, Int>, ArrayDeque<Pair<Int, Int>>>()
        fun edge(x0: Int, y0: Int, x1: Int, y1: Int) {
            edges.getOrPut(x0 to y0) { ArrayDeque() }.add(x1 to y1)
        }
        // For each covered cell, a side is emitted only where the neighbour across it is uncovered
        // or off the grid (covered is false outside the index range), directed top, right, bottom,
        // left so the area stays on one side. Example: (0,0,10,10) and (5,5,15,15) give xs = ys =
        // [0,5,10,15], seven covered cells and one outline of twelve points, including collinear
        // points such as (5,0).
        for (i in 0 until xs.size - 1) for (j in 0 until ys.size - 1) {
            if (!covered(i, j)) continue
            if (!covered(i, j - 1)) edge(xs[i], ys[j], xs[i + 1], ys[j])
            if (!covered(i + 1, j)) edge(xs[i + 1], ys[j], xs[i + 1], ys[j + 1])
            if (!covered(i, j + 1)) edge(xs[i + 1], ys[j + 1], xs[i], ys[j + 1])
            if (!covered(i - 1, j)) edge(xs[i], ys[j + 1], xs[i], ys[j])
        }
        val outlines = ArrayList<ArrayList<Point>>()
        // Walks edges from any remaining vertex, consuming each one as it is used, until it
        // returns to the start or reaches a vertex with none left; the start is not repeated, and
        // the caller closes the path.
        while (edges.isNotEmpty()) {
            val start = edges.keys.first()
            val outline = ArrayList<Point>()
            var at = start
            do {
                outline.add(Point(at.first, at.second))
                val next = edges.getValue(at)
                val to = next.removeFirst()
                // Removing emptied keys is what ends the outer loop once every edge has been
                // traced.
                if (next.isEmpty()) edges.remove(at)
                at = to
            } while (at != start && edges.containsKey(at))
            outlines.add(outline)
        }
        return outlines
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
            super(context, attrs, defStyleAttr) {
        backgroundColor = ContextCompat.getColor(context, R.color.cropSelectorBackground)
        strokeColor = ContextCompat.getColor(context, R.color.cropSelector)
        maskPaint = Paint()
        strokePaint = Paint()
        fillPaint = Paint()
        maskPaint.style = Paint.Style.FILL
        strokePaint.style = Paint.Style.STROKE
        fillPaint.style = Paint.Style.FILL
    }

    /**
     * Clears all state and tells the delegate a null path and count 0 before rebuildPaths runs,
     * which then leaves an empty areaPath and a mask over the whole view.
     */
    fun resetSelection() {
        startPoint = null
        areaPath = null
        maskPath = null
        currentRect = null
        cropAreas = mutableListOf()
        delegate?.multiCropSelectorAreaPathChange(view = this, path = areaPath, cropCount = cropAreas.size)
        rebuildPaths()
    }

    fun rebuildPaths() {
        // Copied so the in-progress rectangle joins the union without being stored in cropAreas.
        val rects = cropAreas.toMutableList()
        currentRect?.let {
            rects.add(it)
        }
        val outlines = unionPathPoints(rects.toTypedArray())
        val rectPath = Path()
        // The full-view rectangle runs counter-clockwise while union outlines run clockwise on
        // screen, so under the default winding fill they cancel and the selected areas are cut out
        // of the mask.
        rectPath.addRect(0f, 0f, this.width.toFloat(), this.height.toFloat(), Path.Direction.CCW);
        val newPath = Path()
        // Each outline becomes its own closed subpath in both the union path and the mask.
        outlines.forEach { outline ->
            if (outline.size <= 0) {
                return@forEach
            }
            val first = outline.first()
            newPath.moveTo(first.x.toFloat(), first.y.toFloat())
            rectPath.moveTo(first.x.toFloat(), first.y.toFloat())
            for(i in 1 until outline.size) {
                val curr = outline[i]
                newPath.lineTo(curr.x.toFloat(), curr.y.toFloat())
                rectPath.lineTo(curr.x.toFloat(), curr.y.toFloat())
            }
            newPath.close()
            rectPath.close()
        }
        areaPath = newPath
        maskPath = rectPath
        currentRectPath = currentRect?.let{
            Path().apply {
                addRect(RectF(it), Path.Direction.CW);
            }
        }
        invalidate()
    }
    /**
     * Drops the newest area. Removing the only one goes through resetSelection instead, which also
     * reports a count of zero, and with no areas this does nothing.
     */
    fun updateCropAreas() {
        if (cropAreas.isEmpty()) {
            return
        }
        if (cropAreas.size < 2) {
            resetSelection()
        } else {
            cropAreas.removeLast()
            rebuildPaths()
        }

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // maskPath is null only before the first rebuild; until then the whole canvas is shaded.
        val drawPath = maskPath
        drawPath?.let {
            maskPaint.color = maskColor
            canvas?.drawPath(it, maskPaint)
        } ?: run {
            Log.d("Crop", "draw none mask Path")
            canvas?.drawColor(maskColor);
        }
        strokePaint.color = strokeColor
        strokePaint.strokeWidth = strokeWidth
        fillPaint.color = backgroundColor
        // The rectangle being dragged gets an outline in strokeColor and a fill in backgroundColor
        // on top of the cut-out.
        currentRect?.let {
            canvas?.drawRect(it, strokePaint)
            canvas?.drawRect(it, fillPaint)
        }
    }

    /**
     * Returns the quadrant the point falls in. A point exactly on the vertical midline counts as
     * left, and one on the horizontal midline counts as bottom; in a 200x100 view, (100, 50) gives
     * BOTTOM_LEFT.
     */
    fun getTouchCorner(location: Point): CropCorner {
        if (location.y < (this.height / 2.0)) {
            if (location.x > (this.width / 2.0)) {
                return CropCorner.TOP_RIGHT
            } else {
                return CropCorner.TOP_LEFT
            }
        } else {
            if (location.x > (this.width / 2.0)) {
                return CropCorner.BOTTOM_RIGHT
            } else {
                return CropCorner.BOTTOM_LEFT
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        val point = Point(x.toInt(), y.toInt())
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Anchors only on presses strictly inside the view; otherwise startPoint stays
                // null and later moves draw nothing, though the delegate still hears of the touch.
                if (this.width > x && this.height > y && x > 0 && y > 0) {
                    startPoint = Point(x.toInt(), y.toInt())
                }
                delegate?.multiCropSelectorTouchBegin(view = this, location = point, corner = getTouchCorner(point))
            }
            MotionEvent.ACTION_CANCEL -> {
                startPoint = null
                currentRect = null
                rebuildPaths()
            }
            MotionEvent.ACTION_UP -> {
                // Commits the live rectangle if a move made one. areaPath already includes it from
                // the last move's rebuild, so only a redraw is requested before the delegate hears
                // the new count.
                performClick()
                startPoint = null
                currentRect?.let {
                    cropAreas.add(it)
                }
                currentRect = null
                invalidate()
                delegate?.multiCropSelectorAreaPathChange(view = this, path = areaPath, cropCount = cropAreas.size)
                delegate?.multiCropSelectorTouchEnd(view = this)
            }
            MotionEvent.ACTION_MOVE -> {
                startPoint?.let { s ->
                    if (point.x < 0) {
                        point.x = 0
                    } else if (this.width < point.x) {
                        point.x = this.width
                    }
                    if (point.y < 0) {
                        point.y = 0
                    } else if (this.height < point.y) {
                        point.y = this.height
                    }
                    // Runs from the anchor to the finger in either direction, so the Rect may be
                    // inverted.
                    currentRect = Rect(s.x, s.y, point.x, point.y)
                }
                delegate?.multiCropSelectorTouchMove(view = this, location = point, corner = getTouchCorner(point))
                rebuildPaths()
            }
        }
        // Returning true keeps this view receiving the rest of each gesture.
        return true
    }

    /**
     * Hears of touch begin, move and end, and of area changes after each release and reset.
     */
    var delegate: CropSelectorListener? = null
}
