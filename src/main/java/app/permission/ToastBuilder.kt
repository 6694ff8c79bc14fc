/*
 * Builds a Toast that shows an inflated custom view with text on a background color, placed at the
 * top center of the screen. The setters return the builder for chaining and can be called in any
 * order. Each build() call reads the current values, so one builder can make several toasts.
 */
package app.permission

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.DrawableRes
import app.ui.effects.clipToOutline
import com.talribex.uikit.R
import com.talribex.uikit.databinding.DimoToastBinding

class ToastBuilder(private val context: Context) {
    private var text: String? = null

    @DrawableRes
    private var backgroundRes: Int = defaultBackgroundRes
    private var duration: Int = Toast.LENGTH_SHORT
    /**
     * The offset is in dp; build() converts it to pixels with the system density, so 64 dp at
     * density 2.0 gives 128 px.
     */
    private var yOffset = 64

    companion object {
        /**
         * Read when a builder is created and again by setStyle(NORMAL), so changing it affects
         * only builders created or restyled afterwards.
         */
        @DrawableRes
        var defaultBackgroundRes = R.color.dimo_static_dodger_blue
    }

    enum class ToastStyle {
        NORMAL,
        ERROR
    }

    fun setStyle(style: ToastStyle): ToastBuilder {
        backgroundRes = when (style) {
            ToastStyle.NORMAL -> defaultBackgroundRes
            ToastStyle.ERROR -> R.color.dimo_static_salmon
        }
        return this
    }

    fun setText(text: String): ToastBuilder {
        this.text = text
        return this
    }

    fun setBackgroundRes(@DrawableRes backgroundRes: Int): ToastBuilder {
        this.backgroundRes = backgroundRes
        return this
    }

    fun setDuration(duration: Int): ToastBuilder {
        this.duration = duration
        return this
    }

    fun setYOffset(yOffset: Int): ToastBuilder {
        this.yOffset = yOffset
        return this
    }

    fun build(): Toast {
        val toastView = DimoToastBinding.inflate(LayoutInflater.from(context))

        toastView.textView.text = text
        toastView.root.setBackgroundResource(backgroundRes)
        toastView.root.clipToOutline()

        val toast = Toast(context)
        val scale = Resources.getSystem().displayMetrics.density
        toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, (yOffset * scale).toInt())
        toast.view = toastView.root
        toast.duration = duration

        return toast
    }

    fun show() {
        build().show()
    }
}
