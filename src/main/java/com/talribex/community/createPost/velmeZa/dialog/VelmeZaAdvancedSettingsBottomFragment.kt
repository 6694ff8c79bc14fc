/*
 * A bottom-sheet fragment that shows advanced generation settings through Compose and edits them
 * with numeric input dialogs and a sampler picker. Changes go to a view model shared with the
 * parent fragment. onCreateDialog builds the Compose content, which reads two snapshot-state
 * fields, config and isSeedPasteable. LiveData observers on the view model update those fields, so
 * the sheet recomposes when they change. Clicks in the content come back through
 * SettingsClickListener, and each handler reads the current config, opens a dialog, validates the
 * input on confirm and calls a view-model setter. Invalid input raises an error toast instead, and
 * only one toast is kept at a time.
 */
package com.talribex.community.createPost.velmeZa.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import java.util.Locale
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.common.DomoBottomSheetDialogUtils
import com.talribex.community.createPost.velmeZa.viewModel.VelmeZaAcgConfigViewModel
import com.talribex.community.service.model.VelmeZaSampler
import com.talribex.uikit.dialog.InputDialogView
import velmeza.VelmeZaAcgConfig
import app.common.compose.DomoPickerItem
import app.permission.ToastBuilder
import app.permission.ToastBuilder.ToastStyle
import ai.artwork.dialog.VelmeZaAdvancedSettingsContentView
import ai.artwork.dialog.SettingsClickListener
import rx.DialogUtils

/**
 * Passed to the Compose content as its click listener, so every settings click lands in one of the
 * overrides below.
 */
class VelmeZaAdvancedSettingsBottomFragment : BottomSheetDialogFragment(), SettingsClickListener {

    /**
     * Scoped to the parent fragment through requireParentFragment, so this sheet and its parent
     * share one instance; showing the sheet without a parent fragment makes that call throw.
     */
    private val viewModel by viewModels<VelmeZaAcgConfigViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Stays null until observableConfig first delivers a value; because it is Compose state,
     * assigning it recomposes the content that reads it.
     */
    private var config by mutableStateOf<VelmeZaAcgConfig?>(null)

    /**
     * True while clipboardSeed holds a non-null value; the content receives it as isSeedEnabled.
     */
    private var isSeedPasteable by mutableStateOf<Boolean>(false)

    /**
     * The last toast shown, cancelled before a new one appears so repeated errors replace each
     * other rather than queue.
     */
    private var domoToast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it runs before the dialog is created, which is why it is
        // here and not in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.DomoDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // If the base dialog is not a BottomSheetDialog, it is returned with no content and no
        // observers attached.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        if (bottomSheetDialog == null)
            return dialog

        val context = bottomSheetDialog.context

        val composeView = ComposeView(context).apply {
            setContent {
                VelmeZaAdvancedSettingsContentView(
                    config = config,
                    clickListener = this@VelmeZaAdvancedSettingsBottomFragment,
                    changeListener = viewModel,
                    isSeedEnabled = isSeedPasteable,
                    onClickCollapsedArrow = { dismiss() }
                )
            }
        }
        bottomSheetDialog.setContentView(composeView)

        // Both observers use the fragment as lifecycle owner and copy LiveData values into the
        // Compose state fields read by setContent above.
        viewModel.observableConfig.observe(this) {
            config = it
        }
        viewModel.clipboardSeed.observe(this) {
            isSeedPasteable = it != null
        }

        val bottomSheetView =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

        // Show the sheet fully expanded and keep it from being dragged.
        if (bottomSheetView != null) {
            // Clears the sheet container's own background so only the Compose content is drawn.
            bottomSheetView.background = null
            var layoutParams: ViewGroup.MarginLayoutParams =
                bottomSheetView.layoutParams as ViewGroup.MarginLayoutParams
            // WRAP_CONTENT lets the sheet size itself to the settings content instead of a fixed
            // height.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomSheetView.layoutParams = layoutParams

            val behavior = bottomSheetDialog.behavior
            val metrics = DisplayMetrics()
            (bottomSheetDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                metrics
            )
            // Peek height is the full display height in pixels, for example 2400 on a
            // 2400-pixel-tall screen, so with dragging off the sheet can only show expanded.
            behavior.peekHeight = metrics.heightPixels
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }

        return bottomSheetDialog
    }

    override fun onClickResetSeed() {
        viewModel.setSeed(null)
    }

    override fun onClickPasteSeed() {
        // Does nothing when the clipboard holds no seed; otherwise the seed goes to the same
        // setter used by the edit dialog.
        val seed = viewModel.clipboardSeed.value ?: return
        viewModel.setSeed(seed)
    }

    override fun onClickEditSeed() {
        val context = context ?: return
        // The click is ignored if the fragment is detached or no config has been loaded yet; the
        // same guards open every handler below.
        val config = viewModel.config ?: return

        // No range check, but 16 digits at most, so the largest input, 9999999999999999, still
        // fits in a Long and toLongOrNull cannot overflow.
        showIntInputDialog(
            title = context.getString(R.string.domo_ai_artwork_seed_dialog_title),
            hint = context.getString(R.string.domo_ai_artwork_seed_dialog_hint),
            value = config.seed,
            valueRange = null,
            onUpdate = viewModel::setSeed,
            lengthLimit = 16
        )
    }

    override fun onClickSampler() {
        val context = context ?: return
        val config = viewModel.config ?: return

        // Each picker item uses the sampler's raw value as a string id, and the current sampler's
        // raw value marks the selected item.
        DomoBottomSheetDialogUtils.showPickerDialog(
            context,
            config.sampler.raw.toString(),
            VelmeZaSampler.values().map { DomoPickerItem(it.raw.toString(), it.stringResId, null) },
            onClickItem = {
                val sampler = VelmeZaSampler.values().find { sampler -> sampler.raw.toString() == it.id }
                    ?: return@showPickerDialog
                viewModel.setSampler(sampler)
            }
        )
    }

    override fun onClickSteps() {
        val context = context ?: return
        val config = viewModel.config ?: return

        // Steps reuse the Long-based dialog: the Int range is widened to Long, and on confirm the
        // accepted value, already inside the range, is narrowed back with toInt.
        showIntInputDialog(
            title = context.getString(
                R.string.domo_ai_artwork_steps_dialog_title,
                InputLimits.STEPS_RANGE.start,
                InputLimits.STEPS_RANGE.endInclusive,
            ),
            hint = context.getString(R.string.domo_ai_artwork_steps_dialog_hint),
            value = config.steps.toLong(),
            valueRange = InputLimits.STEPS_RANGE.start.toLong()..InputLimits.STEPS_RANGE.endInclusive.toLong(),
            onUpdate = { viewModel.setSteps(it.toInt()) },
            lengthLimit = InputLimits.STEPS_RANGE.endInclusive.toString().length
        )
    }

    override fun onClickCFGScale() {
        val context = context ?: return
        val config = viewModel.config ?: return

        val title = context.getString(
            R.string.domo_ai_artwork_cfg_scale_dialog_title,
            InputLimits.CFG_SCALE_RANGE.start.toInt(),
            InputLimits.CFG_SCALE_RANGE.endInclusive.toInt(),
        )
        val hint = context.getString(R.string.domo_ai_artwork_cfg_scale_dialog_hint)
        // Locale.US keeps the decimal separator a dot, for example 7.5 becomes "7.5", so the
        // prefilled text matches the key listener and parses with toFloatOrNull.
        val value = String.format(Locale.US, "%.1f", config.cfgScale)
        val valueRange = InputLimits.CFG_SCALE_RANGE
        val (dialog, dialogView) = basicInputDialog(context, hint)

        dialogView.editText.inputType = InputType.TYPE_CLASS_NUMBER
        // The key listener permits digits and a dot, but more than one dot can be typed; text such
        // as "1.2.3" parses to null and gets the invalid-number toast.
        dialogView.editText.keyListener = DigitsKeyListener.getInstance("0123456789.")

        dialogView.setTitle(title)
        dialogView.editText.setText(value)

        dialogView.confirmButton.setOnClickListener {
            val newValue = dialogView.editText.text.toString().toFloatOrNull()
            if (newValue == null) {
                val toastText = context.getString(R.string.domo_ai_artwork_dialog_num_valid_error)
                showDomoToast(toastText, ToastStyle.ERROR)
            } else if (valueRange.contains(newValue)) {
                viewModel.setCFGScale(newValue)
                DialogUtils.dismiss(dialog)
            } else {
                val toastText = context.getString(
                    R.string.domo_ai_artwork_dialog_valid_num_range,
                    String.format("%.2f", valueRange.start),
                    String.format("%.2f", valueRange.endInclusive)
                )
                showDomoToast(toastText, ToastStyle.ERROR)
            }
        }

        DialogUtils.show(dialog)
        dialogView.requestFocusAndShowKeyboard()
    }

    override fun onClickEtaAncestral() {
        val context = context ?: return
        val config = viewModel.config ?: return

        val title = context.getString(
            R.string.domo_ai_artwork_eta_dialog_title,
            InputLimits.ETA_ANCESTRAL_RANGE.start.toInt(),
            InputLimits.ETA_ANCESTRAL_RANGE.endInclusive.toInt(),
        )
        val hint = context.getString(R.string.domo_ai_artwork_eta_dialog_hint)
        // Eta is prefilled with two decimals, for example 0.5 becomes "0.50", again with a dot
        // separator.
        val value = String.format(Locale.US, "%.2f", config.etaAncestral)
        val valueRange = InputLimits.ETA_ANCESTRAL_RANGE
        val (dialog, dialogView) = basicInputDialog(context, hint)

        dialogView.editText.inputType = InputType.TYPE_CLASS_NUMBER
        dialogView.editText.keyListener = DigitsKeyListener.getInstance("0123456789.")

        dialogView.setTitle(title)
        dialogView.editText.setText(value)

        dialogView.confirmButton.setOnClickListener {
            val newValue = dialogView.editText.text.toString().toFloatOrNull()
            if (newValue == null) {
                val toastText = context.getString(R.string.domo_ai_artwork_dialog_num_valid_error)
                showDomoToast(toastText, ToastStyle.ERROR)
            } else if (valueRange.contains(newValue)) {
                viewModel.setEtaAncestral(newValue)
                DialogUtils.dismiss(dialog)
            } else {
                val toastText = context.getString(
                    R.string.domo_ai_artwork_dialog_valid_num_range,
                    String.format("%.2f", valueRange.start),
                    String.format("%.2f", valueRange.endInclusive)
                )
                showDomoToast(toastText, ToastStyle.ERROR)
            }
        }

        DialogUtils.show(dialog)
        dialogView.requestFocusAndShowKeyboard()
    }

    override fun onNegPromptFocusChange(focusState: FocusState) {
        // Focus changes of the negative prompt need no handling here.
    }

    /**
     * Shared flow for whole-number settings: null value leaves the field empty, null valueRange
     * accepts any parsed Long, and null lengthLimit leaves length unbounded.
     */
    private fun showIntInputDialog(
        title: String,
        hint: String,
        value: Long?,
        valueRange: ClosedRange<Long>?,
        onUpdate: (Long) -> Unit,
        lengthLimit: Int? = null,
    ) {
        val context = context ?: return
        val (dialog, dialogView) = basicInputDialog(context, hint)

        dialogView.editText.inputType = InputType.TYPE_CLASS_NUMBER
        // Digits only, so a minus sign cannot be typed; an empty field parses to null and shows
        // the invalid-number toast.
        dialogView.editText.keyListener = DigitsKeyListener.getInstance("0123456789")
        if (lengthLimit != null)
            dialogView.editText.filters = arrayOf(InputFilter.LengthFilter(lengthLimit))

        dialogView.setTitle(title)
        dialogView.editText.setText(value?.toString() ?: "")

        // The dialog stays open after an error toast, so the user can correct the text and confirm
        // again.
        dialogView.confirmButton.setOnClickListener {
            val newValue = dialogView.editText.text.toString().toLongOrNull()
            if (newValue == null) {
                val toastText = context.getString(R.string.domo_ai_artwork_dialog_num_valid_error)
                showDomoToast(toastText, ToastStyle.ERROR)
            } else if (valueRange == null || valueRange.contains(newValue)) {
                onUpdate(newValue)
                DialogUtils.dismiss(dialog)
            } else {
                val toastText = context.getString(
                    R.string.domo_ai_artwork_dialog_valid_num_range,
                    valueRange.start.toString(),
                    valueRange.endInclusive.toString(),
                )
                showDomoToast(toastText, ToastStyle.ERROR)
            }
        }

        DialogUtils.show(dialog)
        // Focus and the keyboard are requested after the dialog is shown.
        dialogView.requestFocusAndShowKeyboard()
    }

    /**
     * Builds the view and dialog with labels and a working cancel button; the caller must attach
     * the confirm listener and show the dialog.
     */
    private fun basicInputDialog(context: Context, hint: String): Pair<Dialog, InputDialogView> {
        val dialogView = InputDialogView(context)
        dialogView.editText.hint = hint
        dialogView.confirmButton.text = context.getString(R.string.domo_dialog_confirm_text)
        dialogView.confirmButton.setTextColor(
            ContextCompat.getColor(context, R.color.domo_static_green)
        )
        dialogView.cancelButton.text = context.getString(R.string.domo_back)
        val dialog = DialogUtils.createDialog(context, dialogView)
        dialogView.cancelButton.setOnClickListener {
            // The keyboard is closed before dismissal so it does not stay up after the dialog
            // goes.
            dialogView.closeKeyboard()
            DialogUtils.dismiss(dialog)
        }
        return Pair(dialog, dialogView)
    }

    private fun showDomoToast(text: String, style: ToastStyle) {
        // Runs on the UI thread through the activity; if the fragment has no activity, no toast is
        // shown.
        activity?.runOnUiThread {
            // Context is checked again inside the runnable because the fragment may detach before
            // it runs.
            val context = context ?: return@runOnUiThread
            domoToast?.cancel()
            ToastBuilder(context)
                .setStyle(style)
                .setText(text)
                .build()
                .also { domoToast = it }
                ?.show()
        }
    }
}
