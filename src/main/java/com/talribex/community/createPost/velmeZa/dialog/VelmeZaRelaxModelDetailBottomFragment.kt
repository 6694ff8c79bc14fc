/*
 * Shows FastModelDetailContent in a Material bottom sheet dialog and fixes that sheet fully open
 * at its content height. onCreateDialog takes the base dialog, puts a ComposeView into it, and
 * then adjusts the sheet container and its BottomSheetBehavior. The content's collapse-or-confirm
 * callback is the way it dismisses the fragment's dialog.
 */
package com.talribex.community.createPost.velmeZa.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import ai.artwork.dialog.FastModelDetailContent
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import rx.dismissSafely

class VelmeZaRelaxModelDetailBottomFragment : BottomSheetDialogFragment() {
    @SuppressLint("PrivateResource")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // If the base class returns some other Dialog type, it is handed back as is, with no
        // content and no sheet settings.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return dialog

        val root = ComposeView(bottomSheetDialog.context)
        root.setContent {
            // Here `this` is the fragment, so remember keeps one callback lambda for the
            // fragment's lifetime and does not make a new one on each recomposition.
            FastModelDetailContent(
                onClickCollapsedOrConfirm = remember(this) {
                    {
                        // The fragment's current dialog, not the local one created above
                        this@VelmeZaRelaxModelDetailBottomFragment.dialog?.dismissSafely()
                    }
                }
            )
        }
        bottomSheetDialog.setContentView(root)

        // The lookup can return null, and then the layout and behavior changes below are skipped.
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            // With no background, only what the Compose content draws is visible.
            bottomSheet.background = null
            val layoutParams = bottomSheet.layoutParams as MarginLayoutParams
            layoutParams.height = WRAP_CONTENT
            bottomSheet.layoutParams = layoutParams

            val behavior = bottomSheetDialog.behavior
            val displayMetrics = DisplayMetrics()
            val windowManager =
                bottomSheetDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            // A peek height equal to the full display height means a collapsed sheet still shows
            // all of its wrap-content height. On a 2400-pixel-tall display, for example, the peek
            // is 2400.
            behavior.peekHeight = displayMetrics.heightPixels

            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // Expanded and not draggable, so a swipe cannot collapse or hide the sheet.
            behavior.isDraggable = false
        }
        return bottomSheetDialog
    }
}
