package com.talribex.community.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.JvmOverloads
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * A layout that works around the event handling weirdness when you have nested View Pagers with orientations perpendicular
 * to each other. It denies all parent touch event interception by its parents until it detects some touch event
 * in a particular direction of a particular scrollable (horizontally and/or vertically).
 */
class NestedScrollableHost @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private var touchSlop = 0
  private var touchStartX = 0f
  private var touchStartY = 0f

  init {
    // A gesture is not classified until either axis has moved more than this many pixels.
    touchSlop = ViewConfiguration.get(context).scaledTouchSlop
  }

  /**
   * Walks every ancestor up to the nearest ViewPager2, not just the direct parent. Returns null
   * when there is none.
   */
  private fun getParentViewPager(): ViewPager2? {
    var v: View? = parent as? View
    while (v != null && v !is ViewPager2) {
      v = v.parent as? View
    }
    return v as? ViewPager2
  }

  private fun canChildScroll(orientation: Int, delta: Float): Boolean {
    // The sign is flipped because a finger moving right or down (positive delta) scrolls content
    // toward its start, which is direction -1.
    val direction = -sign(delta).toInt()
    return when (orientation) {
      // Only the first child is checked.
      ViewPager2.ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(direction) ?: false
      ViewPager2.ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(direction) ?: false
      else -> throw IllegalArgumentException()
    }
  }

  private fun handleInterceptTouch(ev: MotionEvent) {
    val parentViewPager = getParentViewPager()
    if (parentViewPager != null) {
      val orientation = parentViewPager.orientation

      // Only handle the event when the child can scroll along the parent ViewPager's orientation
      val canChildScroll = canChildScroll(orientation, -1f) || canChildScroll(orientation, 1f)

      // If the child cannot scroll either way on the pager's axis, nothing is requested, so the
      // pager intercepts as usual.
      if (!canChildScroll) {
        return
      }

      when (ev.action) {
        MotionEvent.ACTION_DOWN -> {
          touchStartX = ev.x
          touchStartY = ev.y
          // Blocks interception right away, before the direction is known, so the pager cannot
          // take the gesture early.
          parent.requestDisallowInterceptTouchEvent(true)
        }

        MotionEvent.ACTION_MOVE -> {
          val dx = ev.x - touchStartX
          val dy = ev.y - touchStartY
          val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

          val absDx = dx.absoluteValue
          val absDy = dy.absoluteValue

          if (absDx > touchSlop || absDy > touchSlop) {
            // With a horizontal pager and slop 8, dx=30, dy=5 keeps the parents blocked while the
            // child can still scroll that way, while dx=5, dy=30 releases them.
            if (isVpHorizontal == (absDy > absDx)) {
              // Gesture is perpendicular, allow all parents to intercept
              parent.requestDisallowInterceptTouchEvent(false)
            } else {
              // Gesture is parallel, disallow all parents to intercept only while the child can scroll that way
              parent.requestDisallowInterceptTouchEvent(canChildScroll(orientation, if (isVpHorizontal) dx else dy))
            }
          }
        }
      }
    }
  }


  override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
    handleInterceptTouch(e)
    // This view never intercepts by itself. It only changes whether its ancestors may.
    return super.onInterceptTouchEvent(e)
  }

  private fun getChild(): View? {
    return if (childCount > 0) getChildAt(0) else null
  }

}
