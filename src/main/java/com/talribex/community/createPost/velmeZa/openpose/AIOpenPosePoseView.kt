/*
 * A FrameLayout that draws an 18-keypoint skeleton as coloured lines between child point views,
 * and lets the user drag one selected keypoint or move the whole pose. The pose property is the
 * source of truth. Each assignment pushes the keypoint coordinates into the point views'
 * centerPosition and redraws. Touches on a point view first go through a gesture detector that
 * handles selection, then through the shared movePointTouchListener. Touches on the container
 * report taps with an inside-pose hit test, are forwarded to point dragging while a point is
 * selected, or otherwise translate the whole pose. willChangePose and didChangePose bracket each
 * drag.
 */
package com.talribex.community.createPost.velmeZa.openpose

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.util2.ScreenUtils
import com.talribex.community.service.model.AIOpenPosePoint
import com.talribex.community.service.model.AIOpenPosePose

class AIOpenPosePoseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var onSelectPointChange: (() -> Unit)? = null
    var willChangePose: (() -> Unit)? = null
    var didChangePose: (() -> Unit)? = null

    /**
     * Read only on ACTION_DOWN on a point view while nothing is selected; a null callback counts
     * as false.
     */
    var allowAutoSelectPoint: (() -> Boolean)? = null
    /**
     * Only an explicit false blocks whole-pose dragging; a null callback allows it.
     */
    var allowPoseMove: (() -> Boolean)? = null
    /**
     * The default holds 18 keypoints at the origin, which matches the 18 colours and the point
     * views created in init. Every drag step reassigns pose, so this setter is what keeps the
     * children and the lines in sync.
     */
    var pose: AIOpenPosePose = AIOpenPosePose(List(18) { AIOpenPosePoint(0f, 0f) })
    set(value) {
        field = value
        updatePointPositions()
        invalidate()
    }

    /**
     * When set, unselected bones drop from 0.7 to 0.3 alpha.
     */
    private var fadeLines = false
    fun isFadeLines(): Boolean = fadeLines
    fun setFadeLines(value: Boolean) {
        if (fadeLines == value) return
        fadeLines = value
        invalidate()
    }

    private lateinit var pointViews: List<AIOpenPosePointView>
    /**
     * Unchecks the old view, checks the new one, notifies and redraws. Assigning the same view
     * returns early, so onSelectPointChange does not fire twice.
     */
    var selectedPointView: AIOpenPosePointView? = null
    private set(value) {
        if (field == value) {
            return
        }
        field?.isChecked = false
        field = value
        value?.isChecked = true
        onSelectPointChange?.invoke()
        invalidate()
    }
    var onSingleTap: ((Boolean) -> Unit)? = null
    var onMovePose: (() -> Unit)? = null

    /**
     * Indexed by keypoint in createPointViews and by bone index in draw, so bone i shares the
     * colour of keypoint i.
     */
    private val keypointColors = listOf(
        Color.rgb(0, 0, 255),
        Color.rgb(255, 0, 0),
        Color.rgb(255, 170, 0),
        Color.rgb(255, 255, 0),
        Color.rgb(255, 85, 0),
        Color.rgb(170, 255, 0),
        Color.rgb(85, 255, 0),
        Color.rgb(0, 255, 0),
        Color.rgb(0, 255, 85),
        Color.rgb(0, 255, 170),
        Color.rgb(0, 255, 255),
        Color.rgb(0, 170, 255),
        Color.rgb(0, 85, 255),
        Color.rgb(85, 0, 255),
        Color.rgb(170, 0, 255),
        Color.rgb(255, 0, 255),
        Color.rgb(255, 0, 170),
        Color.rgb(255, 0, 85)
    )

    /**
     * Each Point holds two keypoint indices (x = start, y = end). There are 17 bones, so the lines
     * use only the first 17 colours.
     */
    private val bones = listOf(
        Point(0, 1),
        Point(1, 2),
        Point(2, 3),
        Point(3, 4),
        Point(1, 5),
        Point(5, 6),
        Point(6, 7),
        Point(1, 8),
        Point(8, 9),
        Point(9, 10),
        Point(1, 11),
        Point(11, 12),
        Point(12, 13),
        Point(14, 0),
        Point(14, 16),
        Point(15, 0),
        Point(15, 17)
    )

    private val paint = Paint()

    init {
        // ViewGroups skip their own draw pass by default, and without this call the bone lines
        // would not be painted.
        setWillNotDraw(false)
        // Lines are 6dp wide in pixels.
        paint.strokeWidth = ScreenUtils.instance.dpToPx(6f).toFloat()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE

        // 初始化点视图
        pointViews = createPointViews()

        setupPoseTouch()
    }

    /**
     * Lines are drawn before super.draw, so the child point views render on top of the bone ends.
     */
    override fun draw(canvas: Canvas?) {
        canvas?.save()

        // The result is -1 when nothing is selected; then no bone matches and every line is
        // translucent.
        val selectedIndex = pointViews.indexOfFirst { it == selectedPointView }
        for ((i, bone) in bones.withIndex()) {
            val color = keypointColors.getOrNull(i) ?: Color.BLACK

            // Bones touching the selected keypoint stay opaque. For example, with keypoint 1
            // selected, bones 0, 1, 4, 7 and 10 are drawn at full colour.
            paint.color = if (bone.x == selectedIndex || bone.y == selectedIndex) {
                color
            } else {
                // The alpha is 0.7*255 = 178.5, truncated to 178, or 0.3*255 = 76.5, truncated to
                // 76, when fading.
                Color.argb(
                    (if (fadeLines) 0.3 else 0.7).times(255).toInt(),
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)
                )
            }

            // Endpoints come from the point views rather than from pose, so a missing view skips
            // that bone.
            val startPoint = pointViews.getOrNull(bone.x)?.centerPosition
            val endPoint = pointViews.getOrNull(bone.y)?.centerPosition

            startPoint?.let {
                endPoint?.let {
                    canvas?.drawLine(
                        startPoint.x,
                        startPoint.y,
                        endPoint.x,
                        endPoint.y,
                        paint
                    )
                }
            }
        }

        canvas?.restore()
        super.draw(canvas)
    }

    /**
     * Rotates the tap by -rotation around the padded rectangle's centre and tests it against that
     * axis-aligned rectangle. It receives view-local coordinates from e.x and e.y.
     */
    private fun isPointInsidePose(pointX: Float, pointY: Float): Boolean {
        val (poseRect, rotation) = getPoseRect()
        val centerPoint = PointF(poseRect.centerX(), poseRect.centerY())
        val bounds = android.graphics.RectF(poseRect)
        val center = PointF(centerPoint.x, centerPoint.y)

        // 应用逆旋转变换
        val matrix = Matrix()
        // The centre is the pivot, so points[0..1] map back to themselves and unrotatedBounds
        // equals poseRect.
        matrix.setRotate(-rotation, center.x, center.y)

        // 创建一个临时数组用于坐标转换
        val points = floatArrayOf(center.x, center.y, pointX, pointY)
        matrix.mapPoints(points)

        // 获取变换后的点和中心点
        val unrotatedCenter = PointF(points[0], points[1])
        val unrotatedBounds = android.graphics.RectF(
            unrotatedCenter.x - bounds.width() / 2,
            unrotatedCenter.y - bounds.height() / 2,
            unrotatedCenter.x + bounds.width() / 2,
            unrotatedCenter.y + bounds.height() / 2,
        )
        val unrotatedPoint = PointF(points[2], points[3])

        // 检查变换后的点是否在边界内
        return unrotatedBounds.contains(unrotatedPoint.x, unrotatedPoint.y)
    }

    fun getPoseCenterPoint(): PointF {
        val frame = pose.frame
        return PointF(frame.centerX(), frame.centerY())
    }

    /**
     * Shifts every keypoint by the difference between the two centres. For example, moving the
     * centre from (100,100) to (130,90) moves each point by (30,-10). The pose setter already
     * redraws.
     */
    fun setPoseCenterPoint(newCenterPoint: PointF) {
        val point = getPoseCenterPoint()
        val offset = PointF(newCenterPoint.x - point.x, newCenterPoint.y - point.y)
        pose = pose.moving(offset.x, offset.y)
        invalidate()
    }

    /**
     * Each edge is read from a copy of the pose moved outward by half of checkedSize in that
     * direction, then passed through rotatingByCenter(-pose.rotation). This pads the frame by half
     * a checked point on every side, and the rotation is returned alongside.
     */
    fun getPoseRect(): Pair<RectF, Float> {
        val checkedSize = AIOpenPosePointView.checkedSize / 2f
        val rect = RectF(
            pose.moving(-checkedSize, 0f).rotatingByCenter(-pose.rotation).frame.left,
            pose.moving(0f, -checkedSize).rotatingByCenter(-pose.rotation).frame.top,
            pose.moving(checkedSize, 0f).rotatingByCenter(-pose.rotation).frame.right,
            pose.moving(0f, checkedSize).rotatingByCenter(-pose.rotation).frame.bottom
        )
        return Pair(rect, pose.rotation)
    }

    fun selectFirstPointView() {
        // Calls random(), so any point view can be chosen, not necessarily index 0.
        selectedPointView = pointViews.random()
    }

    private fun createPointViews(): List<AIOpenPosePointView> {
        // Each keypoint gets a child view, coloured by its index, added to this layout, placed at
        // the keypoint and wired for gestures. keypointColors[index] holds because the initial
        // pose has 18 keypoints.
        val views = pose.keypoints.mapIndexed { index, point ->
            AIOpenPosePointView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                color = keypointColors[index]
                this@AIOpenPosePoseView.addView(this)
                centerPosition = point.toPointF()
                setupPointGesture(this)
            }
        }
        return views
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun setupPointGesture(pointView: AIOpenPosePointView) {
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // A tap on a point selects it; the setter handles the checked state and the
                // callbacks.
                selectedPointView = pointView
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return true
            }
        })

        pointView.setOnTouchListener { v, event ->
            if (gestureDetector.onTouchEvent(event)) {
                // The detector consumes the tap's ACTION_UP. Forwarding it lets a drag begun on
                // ACTION_DOWN still end with didChangePose.
                if (event.action == MotionEvent.ACTION_UP) movePointTouchListener.onTouch(v, event)
                return@setOnTouchListener true
            }
            // Auto-selecting on ACTION_DOWN lets a single press-and-drag move an unselected point.
            if (event.action == MotionEvent.ACTION_DOWN) {
                // 检查是否允许自动选择点
                val shouldAllowPoseMove = (allowAutoSelectPoint?.invoke() ?: false)

                if (selectedPointView == null && shouldAllowPoseMove) {
                    (v as? AIOpenPosePointView)?.let { selectedPointView = it }
                }
            }
            // Returning true keeps the rest of the gesture coming to this view.
            movePointTouchListener.onTouch(v, event)
            true
        }
    }

    /**
     * Shared by the point views and the container. touchOffset, poseAtStart and changing are
     * per-gesture state that ACTION_DOWN resets.
     */
    private val movePointTouchListener = object : OnTouchListener {

        private var touchOffset: PointF? = null
        private var poseAtStart: AIOpenPosePose? = null
        private var changing = false
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Multi-touch is declined outright.
            if (event.pointerCount > 1) {
                return false
            }

            val selectedIndex = pointViews.indexOfFirst { it == selectedPointView }
            if (selectedIndex < 0) {
                return false
            }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    willChangePose?.invoke()
                    changing = true
                    val position = pose.keypoints.getOrNull(selectedIndex) ?: return false
                    poseAtStart = pose
                    // Raw screen coordinates are used because the point view itself moves during
                    // the drag. For example, keypoint (200,300) touched at raw (250,400) gives
                    // offset (-50,-100); a later raw (260,420) places the point at (210,320).
                    touchOffset = PointF(
                        position.x - event.rawX,
                        position.y - event.rawY
                    )
                }
                MotionEvent.ACTION_MOVE -> {
                    val offset = touchOffset ?: return false

                    val dst = PointF(
                        event.rawX + offset.x,
                        event.rawY + offset.y,
                    )

                    // Each step replaces pose, and the setter then repositions the children and
                    // redraws.
                    pose = pose.updatingPoint(dst.x, dst.y, selectedIndex)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // changing ensures didChangePose fires at most once per drag, even when both
                    // this branch and the tap path see ACTION_UP.
                    if (changing) {
                        changing = false
                        didChangePose?.invoke()
                    }
                }
            }
            return true
        }
    }

    private fun setupPoseTouch() {
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // The tap reports whether it landed inside the rotated pose rectangle.
                onSingleTap?.invoke(isPointInsidePose(e.x, e.y))
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return true
            }
        })
        isClickable = true

        setOnTouchListener(object : OnTouchListener {
            private var touchOffset: PointF? = null
            private var changing = false

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (gestureDetector.onTouchEvent(event)) {
                    if (event.action == MotionEvent.ACTION_UP && changing) {
                        changing = false
                        didChangePose?.invoke()
                    }
                    return true
                }

                // While a point is selected, dragging anywhere on the container moves that point
                // instead of the pose.
                if (selectedPointView != null) {
                    return movePointTouchListener.onTouch(v, event)
                }

                // 检查是否允许移动姿态
                if (allowPoseMove?.invoke() == false) {
                    return false
                }

                // Multi-touch falls through to default handling.
                if (event.pointerCount > 1) {
                    return false
                }

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        willChangePose?.invoke()
                        changing = true
                        val poseCenterPoint = getPoseCenterPoint()
                        // The offset is measured from the pose centre, so the pose keeps its grab
                        // point relative to the finger.
                        touchOffset = PointF(
                            poseCenterPoint.x - event.rawX,
                            poseCenterPoint.y - event.rawY
                        )
                    }
                    MotionEvent.ACTION_MOVE -> {
                        touchOffset?.let { offset ->
                            val dst = PointF(
                                event.rawX + offset.x,
                                event.rawY + offset.y
                            )
                            Log.d("TEST", "ACTION_MOVE dst: (${dst.x}, ${dst.y}) event x,y : (${event.x}x${event.y}), rawX, y: (${event.rawX}x${event.rawY}) touchStartPosition: ${touchOffset}")
                            // Each move sets the centre to the finger plus the stored offset, then
                            // notifies onMovePose.
                            setPoseCenterPoint(dst)
                            onMovePose?.invoke()
                        }
                    }
                    // Only ACTION_UP ends the drag here; ACTION_CANCEL is not handled in this
                    // listener.
                    MotionEvent.ACTION_UP -> {
                        changing = false
                        didChangePose?.invoke()
                    }
                }
                return true
            }
        })
    }

    private fun updatePointPositions() {
        // Copies keypoint coordinates into the point views by index.
        pose.keypoints.forEachIndexed { index, point ->
            pointViews.getOrNull(index)?.centerPosition = point.toPointF()
        }
    }

    fun clearSelection() {
        // Going through the setter unchecks the view and fires onSelectPointChange.
        selectedPointView = null
    }
}
