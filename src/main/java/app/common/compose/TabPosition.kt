/*
 * Holds a tab's left edge and width in Dp as an immutable value. The right edge is derived from
 * these two values, not stored. Equality and hashing use only left and width, which fully
 * determine right.
 */
package app.common.compose

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * 在Tab布局中定义Tab的位置
 * @param left [Dp]: Tab左边缘的位置
 * @param width [Dp]: Tab的宽度
 */
@Immutable
class TabPosition(val left: Dp, val width: Dp) {
    /**
     * Computed on each read; for example, left 16dp and width 80dp give 96dp.
     */
    val right: Dp get() = left + width

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabPosition) return false
        if (left != other.left) return false
        if (width != other.width) return false
        return true
    }

    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + width.hashCode()
        return result
    }

    override fun toString(): String {
        return "TabPosition(left=$left, right=$right, width=$width)"
    }
}
