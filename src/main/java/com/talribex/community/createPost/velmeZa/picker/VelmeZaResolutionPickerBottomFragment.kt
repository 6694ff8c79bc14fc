/*
 * Shows a bottom sheet dialog where the user picks a resolution and an orientation. It is created
 * through newInstance, which stores a Parcelable Input in the fragment arguments. onCreateDialog
 * reads that Input back, seeds the selected values from it and hosts Compose content whose
 * sizePickerContentView calls back into this fragment as its VelmeZaSizeListener. Each choice
 * updates Compose state, so the picker redraws, and is passed to the host activity when that
 * activity is a PostEditorActivity.
 */
package com.talribex.community.createPost.velmeZa.picker

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.createPost.PostEditorActivity
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaResolution
import com.talribex.community.service.model.VelmeZaResolutionOut
import com.talribex.community.web.DomoWebActivity
import app.common.compose.clickable
import app.domo.usercenter.LinkUrls
import velmeza.picker.VelmeZaSizeListener
import velmeza.picker.sizePickerContentView
import rx.dismissSafely

class VelmeZaResolutionPickerBottomFragment : BottomSheetDialogFragment(), VelmeZaSizeListener {
    /**
     * Held in Compose state so the content redraws when it is set. It is only set in
     * onCreateDialog, and it stays null if the arguments carry no Input.
     */
    var input: Input? by mutableStateOf(null)
        private set

    /**
     * These defaults apply until onCreateDialog copies the values from Input. After that, only the
     * listener callbacks change them.
     */
    var selectedOrientation: VelmeZaOrientation by mutableStateOf(VelmeZaOrientation.PORTRAIT)
        private set
    var selectedResolution: VelmeZaResolution by mutableStateOf(VelmeZaResolution.HD)
        private set

    data class Input(
        val resolutions: List<VelmeZaResolutionOut>,
        val resolutionType: VelmeZaResolution,
        val orientation: VelmeZaOrientation,
        val isText2Image: Boolean,
    ) : Parcelable {

        /**
         * The field order here must match the read order in createFromParcel: item count, each
         * item, the two enum names, then the flag as 0 or 1. For example, two resolutions write 2,
         * then item one, then item two.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(resolutions.size)
            resolutions.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeString(resolutionType.name)
            parcel.writeString(orientation.name)
            parcel.writeInt(if (isText2Image) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Input> {
            /**
             * Reads the count, then exactly that many items. valueOf throws if a stored name
             * matches no enum constant, and !! throws if a string is null.
             */
            override fun createFromParcel(parcel: Parcel): Input {
                return Input(
                    mutableListOf<VelmeZaResolutionOut>().also { list ->
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            list.add(VelmeZaResolutionOut.CREATOR.createFromParcel(parcel))
                        }
                    },
                    VelmeZaResolution.valueOf(parcel.readString()!!),
                    VelmeZaOrientation.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Input?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Picking an orientation keeps the sheet open and pairs the new orientation with the current
     * resolution.
     */
    override fun onClickOrientationItem(orientation: VelmeZaOrientation) {
        selectedOrientation = orientation
        (activity as? PostEditorActivity)?.onClickResolutionOrientation(selectedResolution, orientation)
    }

    override fun onClickResolutionItem(
        resolution: VelmeZaResolution, orientation: VelmeZaOrientation
    ) {
        // Picking a resolution is treated as the final choice, so the sheet is dismissed after the
        // host activity is told.
        selectedResolution = resolution
        (activity as? PostEditorActivity)?.onClickResolutionOrientation(resolution, orientation)
        dialog?.dismissSafely()
    }

    override fun onClickUltrapixTipsLink() {
        // Does nothing while the fragment is not attached, because context is null then.
        context?.let {
            it.startActivity(
                DomoWebActivity.createIntent(
                    it, LinkUrls.imageHelpUri.toString()
                )
            )
        }
    }

    override fun onClickVipFeatures() {
        // Returns without action when the fragment has no activity.
        DimoCommunity.startVip(activity ?: return)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dialog that is not a BottomSheetDialog is returned as is, without the picker content
        // or the sheet setup.
        if (dialog !is BottomSheetDialog) return dialog

        // On API 33 and later the typed getParcelable overload is used. Older versions only offer
        // the untyped one, which is deprecated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            input = arguments?.getParcelable(EXTRA_INPUT, Input::class.java)
        } else {
            @Suppress("DEPRECATION")
            input = arguments?.getParcelable(EXTRA_INPUT)
        }

        // Runs here so the first composition already shows the values passed in. With no Input the
        // defaults stay and the picker gets an empty list.
        input?.let {
            selectedResolution = it.resolutionType
            selectedOrientation = it.orientation
        }

        dialog.setContentView(ComposeView(dialog.context).apply {
            setContent {
                // The nested scroll interop connection lets scrolling inside the Compose content
                // work together with the sheet's drag behaviour.
                Surface(
                    modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    color = colorResource(id = R.color.domo_window_background_color)
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The arrow image is a tap target that closes the sheet, sized at 100 by
                        // 38 dp.
                        Image(
                            painter = painterResource(id = R.drawable.domo_bottom_dialog_collapsed_arrow),
                            contentDescription = "",
                            modifier = Modifier
                                .size(100.dp, 38.dp)
                                .clickable(
                                    onClick = {
                                        this@VelmeZaResolutionPickerBottomFragment.dialog?.dismissSafely()
                                    }
                                )
                        )
                        sizePickerContentView(
                            modifier = Modifier.padding(top = 12.dp),
                            resolutions = input?.resolutions.orEmpty(),
                            listener = this@VelmeZaResolutionPickerBottomFragment,
                            selectedOrientation = selectedOrientation,
                            selectedResolution = selectedResolution,
                        )
                    }
                }
            }
        })

        // Clearing the sheet container's background lets the Surface's rounded top corners show.
        // Its height is set to wrap the content instead of filling the screen.
        dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            it.background = null
            (it.layoutParams as ViewGroup.MarginLayoutParams).height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The layout params object is changed in place, so assigning it back is what makes the
            // view apply the new height.
            it.layoutParams = it.layoutParams
            // Open the sheet expanded, using the screen height as the initial peek height.
            val behavior = dialog.behavior
            val metrics = DisplayMetrics()
            (dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                metrics
            )
            // The peek height is the full display height in pixels, so on a 2400 px tall screen
            // the peek is 2400. The sheet also starts in the expanded state.
            behavior.peekHeight = metrics.heightPixels
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    companion object {
        private const val EXTRA_INPUT = "extra_input"
        /**
         * This is the path by which Input reaches the fragment. Because it lives in the arguments
         * bundle, it is available again when the fragment is recreated.
         */
        fun newInstance(input: Input) = VelmeZaResolutionPickerBottomFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_INPUT, input)
            }
        }
    }
}
