package rating

import android.content.Context
import app.permission.DialogFactory
import cool.domo.community.android.R
import rx.DialogUtils

/** Asks the user to rate the app, with feedback as the other way out. */
object RateAlertDialog {
    fun showRateAlert(factory: DialogFactory, context: Context, onFeedback: () -> Unit, onConfirm: () -> Unit) {
        val dialog = factory.createDialogBuilder(context)
            .setTitle(context.getString(R.string.domo_alert_rate_title))
            .setPositiveButton(context.getString(R.string.domo_alert_rate_confirm)) { _, _ -> onConfirm() }
            .setNegativeButton(context.getString(R.string.domo_alert_rate_feedback)) { _, _ -> onFeedback() }
            .setNeutralButton(context.getString(R.string.cancel)) { _, _ -> }
            .create()
        DialogUtils.show(dialog)
    }
}
