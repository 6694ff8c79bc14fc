package rating

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cool.domo.community.android.R
import app.permission.DialogFactory
import rx.g_2
import rx.h_2
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils

/**
 * Each button runs its callback, if any, before calling h_2.a on the dialog.
 */
fun DialogFactory.showRateAlert(context: Context, onFeedback: () -> Unit, onConfirm: () -> Unit) {
    // With a null parent, the layout root's own layout_ attributes are not applied.
    val view = LayoutInflater.from(context).inflate(R.layout.domo_rate_alert_dialog, null)
    // Cancel and confirm ids come from the tycore R class, feedback from the app's.
    val cancel: TextView = view.findViewById(sh.tyy.tycore.R.id.cancel_button)
    val confirm: TextView = view.findViewById(sh.tyy.tycore.R.id.confirm_button)
    val feedback: TextView = view.findViewById(R.id.feedback_button)
    // The 16dp corner radius is converted to pixels before clipping.
    val radius = ScreenUtils.dpToPx(16)
    view.clipToRoundedOutline(radius)
    val dialog = g_2.a(context, view)

    // Hide the feedback button when the flag is set.
    if (FeatureFlags.isEnabled()) feedback.visibility = View.GONE

    cancel.setOnClickListener { h_2.a(dialog) }
    feedback.setOnClickListener {
        onFeedback()
        h_2.a(dialog)
    }
    confirm.setOnClickListener {
        onConfirm()
        h_2.a(dialog)
    }
    h_2.b(dialog)
}
