/*
 * Gives a Material bottom sheet rounded top corners by clipping its sheet view to a rounded
 * outline; nothing happens if the sheet view isn't found.
 */
package app.posts

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.util2.ScreenUtils
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 设置底部弹窗的顶部圆角
 */
fun BottomSheetDialog.setRoundedTopOutline() {
    val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)

    bottomSheet?.let {
        it.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val cornerRadius = ScreenUtils.dpToPx(16) // 选择你想要的圆角半径

                // Extending the rect cornerRadius below the view's bottom pushes the two lower
                // arcs outside the view, so only the top corners look rounded.
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height + cornerRadius,
                    cornerRadius.toFloat()
                )
            }
        }
        it.clipToOutline = true
    }
}
