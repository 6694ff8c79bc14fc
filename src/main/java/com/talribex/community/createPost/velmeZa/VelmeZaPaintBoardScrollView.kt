/*
 * Lets the first child of this ConstraintLayout be zoomed and panned with two fingers. A
 * ScaleGestureDetector keeps a running scale factor, clamps it and writes it to the child's scaleX
 * and scaleY. A touch listener tracks the midpoint of the first two pointers and shifts the
 * child's translation by how far that midpoint moves between events. onInterceptTouchEvent takes
 * any event with two or more pointers away from the children, so single-finger touches still reach
 * the child. latestTouchLocation is the shared pan anchor: it is seeded on the second pointer's
 * down, updated on each move and cleared on the listed up actions.
 */
package com.talribex.community.createPost.velmeZa

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

class VelmeZaPaintBoardScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Bounds for the cumulative zoom, so the child stays between half size and three times its
     * size.
     */
    companion object {
        private const val minScale = 0.5f
        private const val maxScale = 3.0f
    }

    /**
     * Running zoom, multiplied by each gesture step's factor; 1 means unscaled.
     */
    private var scaleFactor = 1.0f
    private val scaleGestureDetector: ScaleGestureDetector

    /**
     * Midpoint of pointers 0 and 1 at the last handled event; null when no two-finger pan is in
     * progress.
     */
    private var latestTouchLocation: PointF? = null

    init {
        scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // Example: at 2.8 a step of 1.2 gives 3.36, which is clamped to 3.0; at 0.6 a step
                // of 0.5 gives 0.3, which is clamped to 0.5.
                scaleFactor = (scaleFactor * detector.scaleFactor).coerceAtLeast(minScale).coerceAtMost(maxScale)

                // Only the first child is scaled; with no children the factor is still stored.
                children.firstOrNull()?.apply {
                    scaleX = scaleFactor
                    scaleY = scaleFactor
                }
                return true
            }

            // Returning true lets the detector go on calling onScale for this gesture.
            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
            }

        })

        setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    // event.action carries the pointer index, so this matches only when the
                    // pointer at index 1 goes down.
                    MotionEvent.ACTION_POINTER_2_DOWN -> {
                        if (event.pointerCount < 2) return false
                        // Midpoint is x0 + (x1 - x0) / 2, so x0 = 100 and x1 = 300 give 200.
                        latestTouchLocation = PointF(event.getX(0) + (event.getX(1) - event.getX(0)) / 2.0f,
                            event.getY(0) + (event.getY(1) - event.getY(0)) / 2.0f)
                    }
                    MotionEvent.ACTION_MOVE -> run {
                        if (event.pointerCount < 2) return false
                        // Without a seeded anchor the move pans nothing, but the scale detector
                        // below still sees the event.
                        val latestTouchLocation = latestTouchLocation ?: return@run
                        val newLoc = PointF(event.getX(0) + (event.getX(1) - event.getX(0)) / 2.0f,
                            event.getY(0) + (event.getY(1) - event.getY(0)) / 2.0f)

                        // Pan delta is the midpoint's shift since the last event; from (200, 150)
                        // to (210, 140) the child moves by (+10, -10).
                        val scrollX = newLoc.x - latestTouchLocation.x
                        val scrollY = newLoc.y - latestTouchLocation.y

                        if (scrollX != 0.0f || scrollY != 0.0f) {
                            children.firstOrNull()?.let {
                                it.translationX += newLoc.x - latestTouchLocation.x
                                it.translationY += newLoc.y - latestTouchLocation.y
                            }
                        }

                        // Storing the new midpoint makes the next move add only its own shift, not
                        // the total since the gesture began.
                        this@VelmeZaPaintBoardScrollView.latestTouchLocation = newLoc
                    }
                    // Clearing the anchor means later moves pan nothing until a new second-pointer
                    // down seeds it again.
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_POINTER_UP,
                    MotionEvent.ACTION_POINTER_2_UP -> {
                        latestTouchLocation = null
                    }
                }

                // Events that returned false above never reach the detector; returning true keeps
                // later events of the gesture coming to this listener.
                scaleGestureDetector.onTouchEvent(event)
                return true
            }
        })
    }

    /**
     * Once interception returns true, the triggering event goes to the child as a cancel and not
     * to onTouch, so the midpoint is seeded here as well.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if ((ev?.pointerCount ?: 0) >= 2) {
            if (ev?.action == MotionEvent.ACTION_POINTER_2_DOWN) {
                latestTouchLocation = PointF(ev.getX(0) + (ev.getX(1) - ev.getX(0)) / 2.0f,
                    ev.getY(0) + (ev.getY(1) - ev.getY(0)) / 2.0f)
            }
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }
}
