// Stand-in for nex3z FlowLayout: lays its children left to right and wraps them into a new row
// when the next child does not fit, with childSpacing between children and rowSpacing between rows.
package com.nex3z.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/**
 * This stub reads no XML attributes from attrs, so spacing set in a layout file is ignored, unlike
 * the library, which reads its fl* attributes; it also always wraps, with no single-row mode, row
 * limit or gravity.
 */
class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewGroup(context, attrs) {

    /**
     * The library's auto spacing value, which spreads children across a row, is not handled here:
     * any value is added as a plain pixel gap.
     */
    var childSpacing: Int = 0
        set(value) { field = value; requestLayout() }
    var rowSpacing: Int = 0
        set(value) { field = value; requestLayout() }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var rowWidth = 0
        var rowHeight = 0
        var usedWidth = 0
        var height = 0
        var rows = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val childWidth = child.measuredWidth + horizontalMargins(child)
            val childHeight = child.measuredHeight + verticalMargins(child)
            if (rowWidth > 0 && rowWidth + childSpacing + childWidth > maxWidth) {
                usedWidth = max(usedWidth, rowWidth)
                height += rowHeight
                rows++
                rowWidth = 0
                rowHeight = 0
            }
            rowWidth += (if (rowWidth > 0) childSpacing else 0) + childWidth
            rowHeight = max(rowHeight, childHeight)
        }
        if (rowWidth > 0) {
            usedWidth = max(usedWidth, rowWidth)
            height += rowHeight
            rows++
        }
        height += max(0, rows - 1) * rowSpacing
        setMeasuredDimension(
            resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            if (x > paddingLeft && x + childWidth > maxRight) {
                x = paddingLeft
                y += rowHeight + rowSpacing
                rowHeight = 0
            }
            val left = x + lp.leftMargin
            val top = y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += childWidth + childSpacing
            rowHeight = max(rowHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
    }

    private fun horizontalMargins(child: View): Int =
        (child.layoutParams as MarginLayoutParams).let { it.leftMargin + it.rightMargin }

    private fun verticalMargins(child: View): Int =
        (child.layoutParams as MarginLayoutParams).let { it.topMargin + it.bottomMargin }

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)
}
