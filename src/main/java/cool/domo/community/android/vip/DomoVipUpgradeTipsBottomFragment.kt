/*
 * Shows a bottom sheet of VIP upgrade tips drawn with Compose. newInstance puts the tip text in
 * the fragment arguments, and onCreateDialog reads it back into Compose state. onCreateDialog then
 * builds the content view and wires its two callbacks. Last, it makes the sheet open fully
 * expanded, sized to its content and fixed in place. The confirm callback works through the host
 * activity, so it does something only when the host is DomoVipProductActivity.
 */
package cool.domo.community.android.vip

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.updateLayoutParams
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cool.domo.community.android.R
import vip.DomoVipUpgradeTipsContentView
import rx.DialogUtils

class DomoVipUpgradeTipsBottomFragment : BottomSheetDialogFragment() {

    /**
     * Kept as Compose state so that the content lambda reads it when it composes. It stays empty
     * until onCreateDialog fills it from the arguments.
     */
    private var upgradeTips by mutableStateOf("")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The content and sheet setup below need a BottomSheetDialog for setContentView and
        // behavior. Any other dialog type is returned untouched and gets no tips view.
        if (dialog !is BottomSheetDialog) {
            return dialog
        }

        // Missing arguments and a missing key both fall back to an empty string, so the view
        // always gets non-null text.
        val upgradeTips = arguments?.getString(EXTRA_UPGRADE_TIPS) ?: ""
        this.upgradeTips = upgradeTips

        val view = ComposeView(dialog.context).apply {
            setContent {
                DomoVipUpgradeTipsContentView(
                    upgradeTips = this@DomoVipUpgradeTipsBottomFragment.upgradeTips,
                    onClickCollapsedOrConfirm = {
                        this@DomoVipUpgradeTipsBottomFragment.dialog?.let { DialogUtils.dismiss(it) }
                    },
                    onClickConfirmButton = {
                        val activity = this@DomoVipUpgradeTipsBottomFragment.activity
                        if (activity is DomoVipProductActivity) {
                            // With any other host activity this button does nothing, not even
                            // dismiss the sheet. With the product activity, payment is started
                            // before the dialog is passed to DialogUtils.dismiss.
                            activity.onClickConfirmPayButton(true)
                            this@DomoVipUpgradeTipsBottomFragment.dialog?.let { DialogUtils.dismiss(it) }
                        }
                    }
                )
            }
        }
        dialog.setContentView(view)

        dialog.findViewById<View>(R.id.design_bottom_sheet)?.let {
            // With the container background removed, only what the Compose content draws shows
            // behind it.
            it.background = null
            it.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            val behavior = dialog.behavior
            val metric = DisplayMetrics()
            val windowManager = dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(metric)
            val height = metric.heightPixels
            // The peek height becomes the full display height in pixels, for example 2400 on a
            // screen 2400 pixels tall. Together with STATE_EXPANDED and dragging turned off, this
            // leaves no lower resting position and no swipe-down.
            behavior.peekHeight = height
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }

        return dialog
    }

    companion object {

        private const val EXTRA_UPGRADE_TIPS = "extra_upgrade_tips"

        /**
         * The text travels in the arguments, so the fragment gets it back when it is recreated.
         */
        fun newInstance(upgradeTips: String): DomoVipUpgradeTipsBottomFragment {
            return DomoVipUpgradeTipsBottomFragment().apply {
                arguments = Bundle().also {
                    it.putString(EXTRA_UPGRADE_TIPS, upgradeTips)
                }
            }
        }
    }
}
