package rx

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window

/**
 * Shows and dismisses dialogs without crashing when their activity is already gone, and wraps a
 * custom content view (which draws its own card) in a plain dialog.
 */
object DialogUtils {

    /** Does nothing when the dialog already shows or its activity is finishing or destroyed. */
    fun show(dialog: Dialog) {
        val activity = dialog.context.findActivity()
        if (dialog.isShowing || activity?.isFinishing == true || activity?.isDestroyed == true) return
        runCatching { dialog.show() }
    }

    /** Does nothing when the dialog is not showing; a window that is already gone is ignored. */
    fun dismiss(dialog: Dialog) {
        if (!dialog.isShowing) return
        runCatching { dialog.dismiss() }
    }

    fun createDialog(context: Context, contentView: View): Dialog = Dialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private tailrec fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}

fun Dialog.showSafely() = DialogUtils.show(this)

fun Dialog.dismissSafely() = DialogUtils.dismiss(this)
