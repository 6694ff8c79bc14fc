/*
 * Shows a bottom sheet of tags and reports which tag the user picks. newInstance packs the tag
 * list into the fragment arguments, and onCreateDialog reads it back and renders it with a Compose
 * selector inside a surface with rounded top corners. It then sets the sheet to a fixed 449 dp
 * height and opens it expanded. A private listener posts a TagEvent when a tag is chosen and
 * dismisses the dialog on both selection and cancel.
 */
package com.talribex.community.communityDetail.tag

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import rx.DialogUtils
import app.events.TagEvent
import app.util2.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.R
import com.talribex.community.service.model.TorratixTagOut
import com.jeremyliao.liveeventbus.LiveEventBus
import contenttag.TagDialogCallback
import contenttag.ContentTagsPositionSelectorView

class ContentTagsPositionSelectorBottomDialog : BottomSheetDialogFragment() {

    /**
     * Filled from the arguments in onCreateDialog and stays empty when no list was passed.
     */
    private var torratixTags = emptyList<TorratixTagOut>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only a BottomSheetDialog has the sheet view and behavior tuned below, so any other
        // dialog is returned without content.
        if (dialog !is BottomSheetDialog) {
            return dialog
        }
        // API 33 added the typed getParcelableArrayList overload, and older versions use the
        // generic form; both fall back to an empty list when the arguments or the key are absent.
        torratixTags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(EXTRA_TORRATIX_TAGS, TorratixTagOut::class.java)?.toList() ?: emptyList()
        } else {
            arguments?.getParcelableArrayList<TorratixTagOut>(EXTRA_TORRATIX_TAGS)?.toList() ?: emptyList()
        }
        val content = ComposeView(dialog.context).apply {
            setContent {
                // The nested-scroll interop connection lets scrolling inside the Compose content
                // work with the sheet's drag gesture.
                Surface(
                    modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    color = colorResource(R.color.domo_window_background_color),
                ) {
                    ContentTagsPositionSelectorView(
                        torratixTags,
                        TagSelectionListener(this@ContentTagsPositionSelectorBottomDialog),
                    )
                }
            }
        }
        dialog.setContentView(content)
        // design_bottom_sheet is the Material sheet container, and clearing its background lets
        // the Surface's rounded corners show through.
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (null != bottomSheet) {
            bottomSheet.background = null
            val params: ViewGroup.MarginLayoutParams = bottomSheet.layoutParams as ViewGroup.MarginLayoutParams
            // A fixed 449 dp height, whatever the screen size.
            params.height = ScreenUtils.dpToPx(449)
            bottomSheet.layoutParams = params
            val behavior = dialog.behavior
            val metrics = DisplayMetrics()
            (dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
            behavior.peekHeight = metrics.heightPixels
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Replaces the full-display peek height set above, so the final peek height equals the
            // 449 dp sheet height.
            dialog.behavior.peekHeight = ScreenUtils.dpToPx(449)
        }
        return dialog
    }

    /**
     * Holds the fragment to reach its dialog; fragment.dialog is null before the dialog is created
     * and after it is destroyed, and then nothing is dismissed.
     */
    private class TagSelectionListener(private val fragment: ContentTagsPositionSelectorBottomDialog) :
        TagDialogCallback {

        override fun onSelect(tag: String?) {
            // Observers of TagEvent receive the chosen tag, which may be null, before the sheet
            // closes.
            LiveEventBus.get(TagEvent::class.java).post(TagEvent(tag))
            fragment.dialog?.also { DialogUtils.dismiss(it) }
        }

        override fun onDismiss() {
            fragment.dialog?.also { DialogUtils.dismiss(it) }
        }
    }

    companion object {

        private const val EXTRA_TORRATIX_TAGS = "extra_torratix_tags"

        /**
         * Copies the list into an ArrayList because putParcelableArrayList takes only that type,
         * and it stores the list under the same key that onCreateDialog reads.
         */
        fun newInstance(torratixTags: List<TorratixTagOut>): ContentTagsPositionSelectorBottomDialog {
            val fragment = ContentTagsPositionSelectorBottomDialog()
            val bundle = Bundle()
            val parcelableArrayList = arrayListOf<TorratixTagOut>()
            parcelableArrayList.addAll(torratixTags)
            bundle.putParcelableArrayList(EXTRA_TORRATIX_TAGS, parcelableArrayList)
            fragment.arguments = bundle
            return fragment
        }

    }
}
