/*
 * Draws a horizontal divider under the last item of each menu group except the final group in a
 * PopMenuView list. The group sizes come from the adapter's nested menus list. getItemOffsets
 * reserves the divider's intrinsic height below each such item, and onDraw paints the divider into
 * that reserved space across the list's width.
 */
package com.talribex.popmenu

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class PopMenuDividerItemDecoration : RecyclerView.ItemDecoration() {

    private var bounds = Rect()

    var divider: Drawable? = null

    // True for the last item of every menu group except the final group
    private fun isDividerPosition(parent: RecyclerView, position: Int): Boolean {
        // Any adapter other than PopMenuView.MenuAdapter produces no dividers.
        val adapter = parent.adapter as? PopMenuView.MenuAdapter ?: return false
        val topAreaSize = adapter.menus.size - 1
        var count = 0

        // Walks the groups while keeping a running count of items. For group sizes [2, 3, 1], the
        // divider positions are 1 and 4, and the last group is skipped. The loop stops early once
        // position lies before the current group's end.
        for (i in 0 until topAreaSize) {
            val menus = adapter.menus.getOrNull(i)
            count += menus?.size ?: 0
            val dividerPos = count - 1

            if (position == dividerPos) {
                return true
            } else if (position < dividerPos) {
                break
            }
        }
        return false
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val divider = divider
        if (divider == null) {
            // With no divider drawable, no extra space is reserved under any item.
            outRect.set(0, 0, 0, 0)
            return
        }

        val isDividerPos = isDividerPosition(parent, parent.getChildAdapterPosition(view))

        if (isDividerPos) {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        val divider = this.divider ?: return
        canvas.save()

        val left: Int
        val right: Int

        // When the list clips to its padding, the dividers are inset horizontally and also clipped
        // to the padded area. The canvas save and restore calls keep this clip from leaking into
        // later drawing.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }

        for (i in 0 until parent.childCount) {
            if (!isDividerPosition(
                    parent,
                    parent.getChildAdapterPosition(parent.getChildAt(i))
                )
            ) continue

            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)

            // Adding translationY makes the divider follow an item while it is animating. The
            // divider's top is its intrinsic height above the decorated bottom, which is the strip
            // that getItemOffsets reserved.
            val bottom = bounds.bottom + child.translationY.roundToInt()
            val top = bottom - divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
        canvas.restore()
    }
}
