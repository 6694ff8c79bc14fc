/*
 * Shows a looping frame animation as a loading indicator and builds a modal dialog around it. At
 * construction the view inflates its layout into itself, sets the animation as the image's
 * background and starts it. The size and colour properties then resize or tint that same drawable.
 * The other factory names forward to createLoadingDialog, which wraps a padded view in an untitled
 * dialog that the caller must dismiss.
 */
package com.talribex.community.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Window
import android.widget.FrameLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.updateLayoutParams
import app.util2.ScreenUtils
import com.talribex.community.R
import com.talribex.community.databinding.DomoLoadingViewBinding
import kotlin.jvm.JvmOverloads

class DomoLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = DomoLoadingViewBinding.inflate(LayoutInflater.from(context), this)

    private var loadingDrawable: AnimationDrawable? = null

    init {
        binding.loadingImageView.setBackgroundResource(R.drawable.animation_loading)
        // The safe cast leaves loadingDrawable null if the resource is not an AnimationDrawable,
        // and then start, stop and the colour setter do nothing.
        loadingDrawable = binding.loadingImageView.background as? AnimationDrawable
        loadingDrawable?.start()
    }

    /**
     * A property initializer does not run the setter, so the 80 dp value reaches the image only
     * once this is assigned, and until then the layout's own size holds.
     */
    var loadingViewSize = ScreenUtils.dpToPx(80)
        set(value) {
            field = value
            binding.loadingImageView.updateLayoutParams {
                height = value
                width = value
            }
        }

    /**
     * Like the size, the white default is not applied as a filter until the property is assigned.
     */
    var foregroundColor = Color.WHITE
        set(value) {
            field = value
            loadingDrawable?.apply {
                // SRC_ATOP paints the colour only over the drawable's non-transparent pixels, so
                // the frames keep their shape in the new colour.
                colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        value,
                        BlendModeCompat.SRC_ATOP
                    )
                start()
            }
        }

    fun startAnimation() {
        loadingDrawable?.start()
    }

    fun stopAnimation() {
        loadingDrawable?.stop()
    }

    /** The same dialog under the factory name some callers use. */
    object LoadingDialogFactory {
        fun createDialog(context: Context): Dialog = createLoadingDialog(context)
        fun create(context: Context): Dialog = createLoadingDialog(context)
    }

    companion object {
        // The callers' other names for the same dialog.
        fun createDialog(context: Context): Dialog = createLoadingDialog(context)
        fun create(context: Context): Dialog = createLoadingDialog(context)

        fun createLoadingDialog(context: Context): Dialog {
            val loadingView = DomoLoadingView(context)
            val padding = ScreenUtils.dpToPx(20)
            loadingView.setPadding(padding, padding, padding, padding)
            loadingView.setBackgroundResource(R.drawable.domo_loading_bg)

            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(loadingView)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            // A transparent window and zero dim leave only the view's domo_loading_bg visible over
            // an undimmed screen.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setDimAmount(0.0f)
            return dialog
        }
    }

}
