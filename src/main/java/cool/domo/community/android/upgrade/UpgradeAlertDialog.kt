/*
 * Shows an upgrade prompt as a custom view inside a Dialog. The view inflates its layout and
 * exposes the title, content and cancel-button visibility as properties. The nested Builder
 * configures one view, keeps the confirm and cancel callbacks, and in build() wraps the view with
 * DialogUtils.createDialog and wires the buttons. Each click runs its stored callback, if one was
 * given, and then dismisses the dialog. The callbacks are read only when a button is clicked, so
 * the with* calls may come in any order before or after build().
 */
package cool.domo.community.android.upgrade

import android.app.Dialog
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import cool.domo.community.android.R
import cool.domo.community.android.databinding.UpgradeAlertDialogBinding
import rating.FeatureFlags
import rx.DialogUtils
import rx.dismissSafely

class UpgradeAlertDialog @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttr) {
    private val binding = UpgradeAlertDialogBinding.inflate(LayoutInflater.from(context), this)

    var versionName: String? = null
        set(value) {
            field = value
            // The title is written only when versionName is assigned; until then the layout's own
            // title text stays. When the flag is on, the format string gets no argument and the
            // version is ignored. Otherwise the version is inserted, and null becomes an empty
            // string.
            binding.titleTextView.text = if (FeatureFlags.isEnabled()) {
                context.getString(R.string.intl_upgrade_title_format)
            } else {
                context.getString(R.string.upgrade_title_format, value ?: "")
            }
        }

    /**
     * No separate field is kept: the TextView itself stores the value.
     */
    var content: String
        get() = binding.contentTextView.text.toString()
        set(value) {
            binding.contentTextView.text = value
        }

    /**
     * This is backed by the cancel button's visibility, so false hides the button and reading it
     * reports whether the button is shown.
     */
    var isCancellable: Boolean
        get() = binding.cancelButton.isVisible
        set(value) {
            binding.cancelButton.isVisible = value
        }


    init {
        // Rounds the dialog body's corners with a 16dp radius.
        binding.dialogContentView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        // Lets content longer than the text view scroll inside it.
        binding.contentTextView.movementMethod = ScrollingMovementMethod()
    }

    fun setOnCancelListener(l: View.OnClickListener?) {
        binding.cancelButton.setOnClickListener(l)
    }

    fun setOnConfirmListener(l: View.OnClickListener?) {
        binding.confirmButton.setOnClickListener(l)
    }


    class Builder(context: Context) {

        /**
         * The view is created eagerly, and withContent, withCancellable and withVersionName write
         * straight into it.
         */
        private val instance: UpgradeAlertDialog = UpgradeAlertDialog(context)

        private var onConfirm: (() -> Unit)? = null

        private var onCancel: (() -> Unit)? = null

        fun withContent(value: String): Builder = apply {
            instance.content = value
        }

        fun withOnCancel(value: () -> Unit): Builder = apply {
            onCancel = value
        }

        fun withOnConfirm(value: () -> Unit): Builder = apply {
            onConfirm = value
        }

        fun withCancellable(value: Boolean): Builder = apply {
            instance.isCancellable = value
        }

        fun withVersionName(value: String?): Builder = apply {
            instance.versionName = value
        }

        /**
         * The callback runs before the dismiss, so it executes while the dialog is still showing.
         */
        private fun onConfirmClicked(dialog: Dialog, view: View?) {
            onConfirm?.invoke()
            dialog.dismissSafely()
        }

        private fun onCancelClicked(dialog: Dialog, view: View?) {
            onCancel?.invoke()
            dialog.dismissSafely()
        }


        fun build(): Dialog {
            // The listeners are attached after the dialog exists because each lambda captures it
            // to dismiss on click.
            val dialog = DialogUtils.createDialog(instance.context, instance)
            instance.setOnConfirmListener {
                onConfirmClicked(dialog, it)
            }
            instance.setOnCancelListener {
                onCancelClicked(dialog, it)
            }
            return dialog
        }

    }

}
