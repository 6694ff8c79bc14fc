package com.talribex.community.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import kotlin.math.min

/**
 * NestedScrollView that consumes downward nested pre-scrolls itself until its child
 * has been scrolled to the bottom, and only then passes them on.
 */
class DetailNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    init {
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        var tmpDy = dy
        val child = getChildAt(0)
        if (tmpDy > 0) {
            // Pixels of the child still below the visible area. For example, a bottom of 2000,
            // height 800 and scrollY 1000 give 200, so a dy of 300 consumes 200.
            val bottomBy = child.bottom - (height + scrollY)
            if (bottomBy > 0) {
                tmpDy = min(tmpDy, bottomBy)
                consumed[1] = tmpDy
                scrollBy(0, tmpDy)
                // Skips super, so the parent gets none of this pre-scroll, not even the unconsumed
                // remainder.
                return
            }
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type)
    }
}
