/*
 * Shows a removal reason's subtitle and description in a bottom sheet whose content is drawn by
 * Compose. `newInstance` stores both strings in the fragment arguments, and `onCreateDialog`
 * copies them into Compose state. It then places a `ComposeView` in the sheet dialog, strips the
 * default sheet background and keeps the sheet fully expanded and undraggable. The close callback
 * of the content dismisses the fragment's dialog through `DialogUtils`.
 */
package com.talribex.community.mod

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import modtools.RemoveReasonDetailContent
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import rx.DialogUtils

class RemoveReasonDetailBottomFragment : BottomSheetDialogFragment() {
    /**
     * Backed by Compose state, so assigning it recomposes the content; the private setter leaves
     * the arguments as the only source.
     */
    var reasonDescription by mutableStateOf("")
        private set
    var subtitle by mutableStateOf("")
        private set

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            val context = dialog.context
            val compose = ComposeView(context).apply {
                setContent {
                    Surface(
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())
                    ) {
                        // The trailing lambda is the close action; `dialog` here is the fragment's
                        // dialog, which can be null, so `let` skips dismissal in that case.
                        RemoveReasonDetailContent(reasonDescription, subtitle) {
                            this@RemoveReasonDetailBottomFragment.dialog?.let { DialogUtils.dismiss(it) }
                        }
                    }
                }
            }
            // Runs after `setContent` is registered, but because the fields are state the content
            // still shows these values; a missing key yields an empty string.
            arguments?.let {
                subtitle = it.getString(EXTRA_SUBTITLE, "")
                reasonDescription = it.getString(EXTRA_REASON_DESCRIPTION, "")
            }
            dialog.setContentView(compose)
            // If the material sheet container isn't found, the dialog keeps the content but its
            // default background, height and behaviour.
            val internalSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) ?: return dialog
            // Clearing the background lets the rounded corners of the `Surface` show through.
            internalSheet.background = null
            val layoutParams = internalSheet.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            internalSheet.layoutParams = layoutParams

            dialog.behavior.apply {
                val screenSize = DisplayMetrics()
                val windowManager =
                    dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.defaultDisplay.getMetrics(screenSize)
                // Peek height equals the screen height in pixels, so even a collapsed sheet would
                // show the whole content.
                peekHeight = screenSize.heightPixels
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
            }
        }
        return dialog!!
    }

    companion object {
        private const val EXTRA_SUBTITLE = "extra_torratix_title"
        private const val EXTRA_REASON_DESCRIPTION = "extra_reason_description"
        /**
         * Passing the strings through arguments lets them survive fragment recreation, when
         * `onCreateDialog` reads them again.
         */
        fun newInstance(subtitle: String, reasonDescription: String): RemoveReasonDetailBottomFragment {
            return RemoveReasonDetailBottomFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_SUBTITLE, subtitle)
                    putString(EXTRA_REASON_DESCRIPTION, reasonDescription)
                }
            }
        }
    }
}
