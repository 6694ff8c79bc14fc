/*
 * Shows a full-height, non-draggable bottom sheet for picking a colour as hue, saturation and
 * brightness, and leaves saving, collapsing and reacting to changes to subclasses. onCreateDialog
 * inflates the binding and then calls initView, and the binding stays usable until onDestroyView.
 * The hue seek bar and the saturation/brightness view both write into the shared value property.
 * Its setter refreshes the hex label and passes every real change to onHSBValueChange. Six
 * swatches, a hex entry dialog and setColor feed colours back in, and releasing a control or
 * confirming a hex string hands the colour to saveColorHistory.
 */
package com.talribex.community.common

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.R
import com.talribex.community.avatar.SaturationBrightnessPickerView
import com.talribex.community.databinding.DomoCustomColorPickerBaseFragmentBinding
import com.talribex.uikit.dialog.InputDialogView

import cool.domo.avatar.DomoColorUtils

import app.ui.effects.clipToOutline
import app.permission.ToastBuilder
import rx.DialogUtils
import rx.dismissSafely
import rx.setOnSingleClickListener
import rx.showSafely
import app.util2.ScreenUtils

abstract class DomoCustomColorPickerBaseFragment: BottomSheetDialogFragment(), SaturationBrightnessPickerView.OnSaturationBrightnessListener {

    /**
     * All three components are fractions from 0 to 1. toColorInt scales hue to degrees for
     * Color.HSVToColor, so a hue of 0.5 becomes 180°.
     */
    data class HSBValue(
        /* 色相范围 0~1 */
        var hue: Float,
        /* 饱和度范围 0~1 */
        var saturation: Float,
        /* 亮度范围 0~1*/
        var brightness: Float
    ) {

        fun toColorInt(): Int {
            return Color.HSVToColor(floatArrayOf(hue * 360, saturation, brightness))
        }
    }

    /**
     * Fills the swatch row when fewer than six colours are passed in.
     */
    private val defaultHistoryColors: List<Int> = listOf(
        Color.parseColor("#FF5154"),
        Color.parseColor("#FFC800"),
        Color.WHITE,
        Color.parseColor("#40A5FF"),
        Color.parseColor("#00D491"),
        Color.parseColor("#002FD4"),
    )

    /**
     * Assign this only after initView, because the setter reads the lateinit swatch views and
     * would throw before they exist.
     */
    var historyColors: List<Int> = listOf()
        set(value) {
            // Passed colours come first and defaults pad the list to six. For example, two saved
            // colours give those two followed by the first four defaults. Duplicates are not
            // removed.
            field = (value + defaultHistoryColors).take(6)
            field.forEachIndexed { index, color ->
                historyColorItemViews.getOrNull(index)?.setBackgroundColor(color)
            }
        }

    /**
     * Called when the hue bar or the saturation/brightness view is released, and after a valid hex
     * entry.
     */
    abstract fun saveColorHistory(colorValue: Int)

    abstract fun onClickCollapsedArrowButton()

    abstract fun onClickSaveButton()

    /**
     * Called from the value setter on each change, including a change to null.
     */
    abstract fun onHSBValueChange(value: HSBValue?)

    companion object {

        const val EXTRA_COLOR = "extra_color"

    }

    private lateinit var historyColorItemViews: List<View>

    /**
     * Non-null only between onCreateDialog and onDestroyView. Reading binding outside that window
     * throws.
     */
    private var _binding: DomoCustomColorPickerBaseFragmentBinding? = null
    private val binding: DomoCustomColorPickerBaseFragmentBinding
        get() = _binding!!

    /**
     * Returns null before the dialog is created or after the view is destroyed.
     */
    val rootView: View?
        get() = _binding?.root

    val topContainerView: FrameLayout?
        get() = _binding?.topContainerView

    /**
     * Raw colour string from the EXTRA_COLOR argument, parsed on demand by getInitColor.
     */
    var color: String? = null
    var value: HSBValue? = null
        set(value) {
            // The data class equality compares all three components, so assigning an equal value
            // skips the label update and the callback.
            if (field == value) {
                return
            }

            field = value
            val colorInt = value?.toColorInt()
            // isInvisible keeps the label's layout space while no colour is set.
            binding.colorTextContainerView.isInvisible = colorInt == null
            binding.colorTextView.text = colorInt?.let { DomoColorUtils.colorToHexStringWithoutAlpha(it) }
            onHSBValueChange(value)
        }
    var toast: Toast? = null

    /**
     * Runs from onCreateDialog right after the binding is inflated, so the views can be used here.
     */
    open fun initView() {
        color = arguments?.getString(EXTRA_COLOR)

        historyColorItemViews = listOf(
            binding.historyItem0,
            binding.historyItem1,
            binding.historyItem2,
            binding.historyItem3,
            binding.historyItem4,
            binding.historyItem5,
        )
        historyColorItemViews.forEachIndexed { index, view ->
            view.clipToOutline()
            // Reads historyColors at click time, so a swatch applies whatever colour currently
            // sits at its index.
            view.setOnClickListener {
                historyColors.getOrNull(index)?.let {
                    setColor(it)
                }
            }
        }

        binding.sbPickerView.setListener(this)

        // There are 361 gradient stops, one per degree from 0 to 360, at full saturation and
        // brightness. The large corner radius gives the track fully rounded ends.
        binding.hueSeekBar.progressDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            (0..360).map {
                Color.HSVToColor(floatArrayOf(it.toFloat(), 1f, 1f))
            }.toIntArray()
        ).apply {
            cornerRadius = 999f
        }

        binding.hueSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is read as hundredths of the hue range: a progress of 25 gives hue
                // 0.25, which is 90°.
                val hue = progress.toFloat() / 100f
                binding.sbPickerView.hue = hue

                // If the picker has no saturation/brightness pair yet, only its hue moves and
                // value stays as it was.
                binding.sbPickerView.sbValue?.let {
                    value = HSBValue(hue, it.first, it.second)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // History is saved once when the drag ends, not on every progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                value?.let {
                    saveColorHistory(it.toColorInt())
                }
            }

        })

        binding.collapsedArrowButton.setOnClickListener { onClickCollapsedArrowButton() }

        binding.saveButton.setOnSingleClickListener {
            onClickSaveButton()
        }

        binding.colorTextContainerView.setOnSingleClickListener {
            showHexStringInputDialog()
        }

        binding.saveButton.clipToOutline()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return dialog
        _binding = DomoCustomColorPickerBaseFragmentBinding.inflate(LayoutInflater.from(context))
        bottomSheetDialog.setContentView(binding.root)

        initView()

        // Clears the sheet container's own background so the layout's background shows. It also
        // makes the sheet fill the screen height, opens it fully expanded and stops it being
        // dragged.
        bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            it.background = null
            // 修改BottomSheet的高度
            it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            val display = DisplayMetrics()
            (bottomSheetDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(display)
            bottomSheetDialog.behavior.peekHeight = display.heightPixels
            bottomSheetDialog.behavior.isDraggable = false
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // The outline extends one radius below the view's bottom edge, so only the top two corners
        // appear rounded.
        binding.colorPickerContainerView.outlineProvider = object : ViewOutlineProvider() {

            override fun getOutline(view: View, outline: Outline) {
                val radius = ScreenUtils.dpToPx(16)
                outline.setRoundRect(0, 0, view.width, view.height + radius, radius.toFloat())
            }

        }
        binding.colorPickerContainerView.clipToOutline = true
        return bottomSheetDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaturationBrightnessTouchUp() {
        value?.let {
            saveColorHistory(it.toColorInt())
        }
    }

    override fun onSaturationBrightnessValueChange(sbValue: Pair<Float, Float>?) {
        sbValue?.let {
            // Hue comes from the seek bar's current progress, using the same divide-by-100 scale
            // as the seek bar listener.
            value = HSBValue(binding.hueSeekBar.progress.toFloat() / 100f, it.first, it.second)
        }
    }

    /**
     * Pre-fills the field with the current colour as a hex string without alpha.
     */
    private fun showHexStringInputDialog() {
        val context = context ?: return

        val inputDialogView = InputDialogView(context).also {
            it.editText.hint = context.getString(R.string.avatar_color_picker_input_hint)
            it.setTitle(context.getString(R.string.avatar_color_picker_input_title))
            it.editText.setText(value?.toColorInt()?.let { colorInt -> DomoColorUtils.colorToHexStringWithoutAlpha(colorInt) })
        }
        val dialog = DialogUtils.createDialog(context, inputDialogView)
        inputDialogView.let {
            it.confirmButton.setTextColor(ContextCompat.getColor(context, R.color.domo_static_green))
            it.confirmButton.text = context.getString(R.string.domo_dialog_confirm_text)
            it.cancelButton.text = context.getString(R.string.domo_back)
            it.confirmButton.setOnClickListener {
                // 校验输入的hexString格式是否正确
                if (inputDialogView.editText.text.isNullOrEmpty()) {
                    showToast(context.getString(R.string.avatar_color_picker_input_error), ToastBuilder.ToastStyle.ERROR)
                    return@setOnClickListener
                }
                // Input is trimmed and given a leading '#' if it lacks one. It must then be
                // exactly 7 characters of hex digits, so "ff5154" is accepted while "FF515480" and
                // "12345" are rejected.
                var colorHexString = inputDialogView.editText.text.trim().toString()
                if (!colorHexString.startsWith("#")) {
                    colorHexString = "#$colorHexString"
                }
                if (colorHexString.length != 7 || !colorHexString.substring(1).all { c -> c in '0'..'9' || c in 'a'..'f' || c in 'A'..'F' }) {
                    showToast(context.getString(R.string.avatar_color_picker_input_error), ToastBuilder.ToastStyle.ERROR)
                    return@setOnClickListener
                }
                val colorInt = DomoColorUtils.parseColor(colorHexString)
                // Applies the colour and records it in history before closing the keyboard and
                // dismissing the dialog.
                setColor(colorInt)
                saveColorHistory(colorInt)
                inputDialogView.closeKeyboard()
                dialog.dismissSafely()
            }
            it.cancelButton.setOnClickListener {
                inputDialogView.closeKeyboard()
                dialog.dismissSafely()
            }
        }
        dialog.showSafely()
        inputDialogView.requestFocusAndShowKeyboard()
    }

    fun getInitColor(): Int? {
        // Returns null when no colour was passed or when the string fails to parse.
        return try {
            color?.let { DomoColorUtils.parseColor(it) }
        } catch (e: Throwable) {
            null
        }
    }

    fun showToast(text: String, style: ToastBuilder.ToastStyle) {
        val context = context ?: return
        // Cancels the previous toast so repeated errors replace each other instead of queuing.
        toast?.let {
            it.cancel()
        }
        toast = ToastBuilder(context)
            .setStyle(style)
            .setText(text)
            .build()
        toast?.show()
    }

    fun setColor(@ColorInt colorValue: Int) {
        // 解析颜色
        val hsbArray = FloatArray(3)
        // Color.colorToHSV gives hue in degrees and saturation and brightness as fractions from 0
        // to 1.
        Color.colorToHSV(colorValue, hsbArray)

        val hue = hsbArray[0] / 360
        // Progress is truncated to hundredths: 200° gives hue 0.5556 and progress 55. If the
        // progress changes, the seek bar listener can fire here and briefly set value from the old
        // saturation and brightness.
        binding.hueSeekBar.progress = (hue * 100).toInt()
        binding.sbPickerView.hue = hue

        val saturation = hsbArray[1]
        val brightness = hsbArray[2]
        binding.sbPickerView.sbValue = Pair(saturation, brightness)

        // Overwrites any intermediate value with the exact hue and the new saturation and
        // brightness.
        value = HSBValue(hue, saturation, brightness)
    }

}
