/*
 * Presents a bottom sheet whose Compose content, when triggered, opens the URL given to
 * newInstance in DomoWebActivity and closes the sheet. The URL travels through the fragment
 * arguments and is read back in onCreateDialog, which also makes the sheet wrap its content, drop
 * its background, open fully expanded and ignore drags.
 */
package com.talribex.community.trd

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import app.lanrora.BranchCommandShareContentView
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.web.DomoWebActivity
import rx.dismissSafely

class BranchCommandShareBottomFragment : BottomSheetDialogFragment() {

    companion object {

        private const val EXTRA_COLLECT_URL = "extra_collect_url"
        /**
         * The URL goes into arguments rather than a field, so it is still there when the system
         * recreates the fragment.
         */
        fun newInstance(collectUrl: String): BranchCommandShareBottomFragment {
            val fragment = BranchCommandShareBottomFragment()
            val args = Bundle()
            args.putString(EXTRA_COLLECT_URL, collectUrl)
            fragment.arguments = args
            return fragment
        }
    }

    internal var collectUrl: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The custom content and sheet setup need a BottomSheetDialog; any other dialog is
        // returned unchanged.
        if (dialog !is BottomSheetDialog) {
            return dialog
        }
        collectUrl = arguments?.getString(EXTRA_COLLECT_URL)
        val contentView = ComposeView(dialog.context)
        contentView.setContent {
            BranchCommandShareContentView {
                // A missing URL makes the action do nothing, and the sheet stays open.
                val url = collectUrl ?: return@BranchCommandShareContentView
                context?.let {
                    val intent = DomoWebActivity.createIntent(it, url)
                    activity?.startActivity(intent)
                    this@BranchCommandShareBottomFragment.dialog?.dismissSafely()
                }
            }
        }
        dialog.setContentView(contentView)
        // design_bottom_sheet is the Material container view that holds the content.
        dialog.findViewById<View>(R.id.design_bottom_sheet)?.let {
            it.background = null

            it.layoutParams = it.layoutParams.apply {
                this as ViewGroup.MarginLayoutParams
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            val behavior = dialog.behavior
            val displayMetrics = DisplayMetrics()
            val manager = dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            manager.defaultDisplay.getMetrics(displayMetrics)

            // A peek height equal to the full display height, with the expanded state and dragging
            // off, keeps the sheet from collapsing or being swiped down.
            behavior.peekHeight = displayMetrics.heightPixels
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }
        return dialog
    }
}
