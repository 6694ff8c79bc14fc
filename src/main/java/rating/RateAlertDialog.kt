/*
 * Builds and shows a rate prompt with cancel, feedback and confirm buttons. The inflated layout
 * gets its corners clipped to 16 dp converted to pixels, is wrapped in a dialog, and receives all
 * listeners before DialogUtils.show runs.
 */
package rating

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cool.domo.community.android.R
import app.permission.DialogFactory
import rx.DialogUtils
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils

/**
 * Each button runs its callback, if any, before dismissing the dialog.
 */
fun DialogFactory.showRateAlert(context: Context, onFeedback: () -> Unit, onConfirm: () -> Unit) {
    // With a null parent, the view joins no hierarchy until the dialog takes it.
    val view = LayoutInflater.from(context).inflate(R.layout.domo_rate_alert_dialog, null)
    // The cancel and confirm ids come from a different R class than the feedback id.
    val cancel: TextView = view.findViewById(sh.tyy.tycore.R.id.cancel_button)
    val confirm: TextView = view.findViewById(sh.tyy.tycore.R.id.confirm_button)
    val feedback: TextView = view.findViewById(R.id.feedback_button)
    val radius = ScreenUtils.dpToPx(16)
    view.clipToRoundedOutline(radius)
    val dialog = DialogUtils.createDialog(context, view)

    // Hide the feedback button when the flag is set.
    if (FeatureFlags.isEnabled()) feedback.visibility = View.GONE

    // Cancel only dismisses; no callback runs.
    cancel.setOnClickListener { DialogUtils.dismiss(dialog) }
    feedback.setOnClickListener {
        onFeedback()
        DialogUtils.dismiss(dialog)
    }
    confirm.setOnClickListener {
        onConfirm()
        DialogUtils.dismiss(dialog)
    }
    DialogUtils.show(dialog)
}
