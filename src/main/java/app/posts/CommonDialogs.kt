/*
 * Shows the app's confirmation and alert dialogs as extension functions on DialogFactory. Each
 * function takes a builder from createDialogBuilder and sets texts from string resources or caller
 * arguments. It wires button clicks to the caller's lambdas, builds the dialog, recolors its
 * buttons in a show listener where wanted, and hands it to DialogUtils.show. The caller's lambdas
 * run only from the matching button's click listener. Apart from the two no-op default lambdas, no
 * state is shared between calls.
 */
package app.posts

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.permission.DialogFactory
import com.talribex.community.R
import rx.DialogUtils

/**
 * The positive button keeps the user where they are and runs nothing; only the negative leave
 * button calls onExit, so the bold button is the harmless one and leave is drawn red.
 */
fun DialogFactory.showExitTipsDialog(context: Context, onExit: () -> Unit) {
    val dialog = createDialogBuilder(context)
        .setTitle(R.string.domo_editor_exit_tips_dialog_title)
        .setPositiveButton(R.string.constantly_edit) { _, _ -> /* stay */ }
        .setNegativeButton(R.string.leave) { _, _ -> onExit() }
        .create()
        .apply {
            // Buttons are recolored inside the show listener because getButton has no button to
            // return before the dialog is shown; the safe calls simply skip any button that comes
            // back null.
            setOnShowListener {
                getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.domo_primary_text_color))
                    setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
                }
                getButton(DialogInterface.BUTTON_NEGATIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.domo_red_dot))
                }
            }
        }

    DialogUtils.show(dialog)
}

/**
 * Has a single reconnect button and no negative button, so onReconnect is the only caller code
 * this dialog can run.
 */
fun DialogFactory.showKickedOfflineDialog(context: Context, onReconnect: () -> Unit) {
    val dialog = createDialogBuilder(context)
        .setMessage(context.getString(R.string.domo_im_alert_kicked_offline))
        .setPositiveButton(context.getString(R.string.domo_im_reconnect)) { _, _ -> onReconnect() }
        .create()
        .apply { setCancelable(false) }

    DialogUtils.show(dialog)
}

/**
 * Title and message come from the caller and only the button labels are fixed; delete is drawn red
 * and bold as the destructive choice.
 */
fun DialogFactory.showDeleteConfirmDialog(context: Context, title: String, message: String, onDelete: () -> Unit) {
    val dialog = createDialogBuilder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.delete_text) { _, _ -> onDelete() }
        .setNegativeButton(R.string.domo_cancel) { _, _ -> /* cancel */ }
        .create()
        .apply {
            setOnShowListener {
                getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.domo_red_dot))
                    setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
                }
                getButton(DialogInterface.BUTTON_NEGATIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.domo_primary_text_color))
                }
            }
        }

    DialogUtils.show(dialog)
}

/**
 * 常用的确认框，默认文案为"退出编辑"确认
 */
fun DialogFactory.showConfirmDialog(
    context: Context,
    onClickPositive: () -> Unit = NoOpPositiveAction,
    onClickNegative: () -> Unit = NoOpNegativeAction,
    title: String? = null,
    message: String? = null,
    positiveText: String? = null,
    negativeText: String? = null,
) {
    // Each text falls back to its resource only when its argument is null, so with no arguments
    // the buttons read constantly_edit and leave; the positive button is green and bold.
    val dialog = createDialogBuilder(context)
        .setTitle(title ?: context.getString(R.string.common_confirm_exit_dialog_default_title))
        .setMessage(message ?: context.getString(R.string.common_confirm_exit_dialog_default_message))
        .setPositiveButton(positiveText ?: context.getString(R.string.constantly_edit)) { _, _ ->
            onClickPositive()
        }
        .setNegativeButton(negativeText ?: context.getString(R.string.leave)) { _, _ ->
            onClickNegative()
        }
        .create()
        .apply {
            setOnShowListener {
                getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.domo_static_green))
                    setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
                }
                getButton(DialogInterface.BUTTON_NEGATIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.domo_primary_text_color))
                }
            }
        }

    DialogUtils.show(dialog)
}

/**
 * Shared empty defaults for showConfirmDialog, so a caller may pass just one handler while the
 * other button runs no code.
 */
private val NoOpPositiveAction = { }
private val NoOpNegativeAction = { }

/**
 * targetName is used only as the format argument of the chosen message string.
 */
fun DialogFactory.showBlackListDialog(context: Context, blackListEvent: BlackListEvent, onClickConfirm: () -> Unit, targetName: String) {
    // The event picks a title/message pair that is destructured here; for example, DELETE gives
    // delete_black_list_dialog_title and delete_black_list_dialog_message with targetName filled
    // in.
    val (title, message) = when (blackListEvent) {
        BlackListEvent.ADD -> {
            context.getString(R.string.add_black_list_dialog_title) to context.getString(
                R.string.add_black_list_dialog_message, targetName
            )
        }

        BlackListEvent.DELETE -> {
            context.getString(R.string.delete_black_list_dialog_title) to context.getString(
                R.string.delete_black_list_dialog_message, targetName
            )
        }

        else -> "" to ""
    }
    // Both events share the same buttons: confirm, green but not bold, runs onClickConfirm, while
    // cancel runs nothing.
    val dialog = createDialogBuilder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(context.getString(R.string.domo_dialog_confirm_text)) { _, _ -> onClickConfirm() }
        .setNegativeButton(R.string.domo_cancel) { _, _ -> /* cancel */ }
        .create()
        .apply {
            setOnShowListener {
                getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.domo_static_green))
                }
                getButton(DialogInterface.BUTTON_NEGATIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.domo_primary_text_color))
                }
            }
        }

    DialogUtils.show(dialog)
}

/**
 * Message-only dialog; delete runs onDelete and cancel's empty lambda runs nothing.
 */
fun DialogFactory.showDeleteTipsDialog(
    context: Context,
    onDelete: () -> Unit
) {
    val dialog = createDialogBuilder(context)
        .setMessage(context.getString(R.string.tips_delete_dialog_message))
        .setPositiveButton(
            context.getString(R.string.delete_text)
        ) { _, _ -> onDelete() }
        .setNegativeButton(
            context.getString(R.string.domo_cancel)
        ) { _, _ -> }
        .create()
        .apply {
            // Only the delete button is recolored, using dimo_static_salmon, and cancel keeps its
            // default look; AlertDialog.BUTTON_POSITIVE is the same constant as the
            // DialogInterface.BUTTON_POSITIVE used elsewhere.
            setOnShowListener {
                getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.dimo_static_salmon))
                }
            }
        }

    DialogUtils.show(dialog)
}

/**
 * Uses a fixed chat-item title and message; delete is red but, unlike showDeleteRulesDialog, not
 * bold.
 */
fun DialogFactory.showDeleteChatItemDialog(context: Context, onDelete: () -> Unit) {
    val dialog = createDialogBuilder(context)
        .setTitle(R.string.domo_alert_delete_chat_item_title)
        .setMessage(R.string.domo_alert_delete_chat_item_message)
        .setPositiveButton(R.string.delete_text) { _, _ -> onDelete() }
        .setNegativeButton(R.string.domo_cancel) { _, _ -> /* cancel */ }
        .create()
        .apply {
            setOnShowListener {
                getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.domo_red_dot))
                }
                getButton(DialogInterface.BUTTON_NEGATIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.domo_primary_text_color))
                }
            }
        }

    DialogUtils.show(dialog)
}

/**
 * Same layout as showDeleteChatItemDialog but with the rules texts, and the delete button is also
 * bold.
 */
fun DialogFactory.showDeleteRulesDialog(context: Context, onDelete: () -> Unit) {
    val dialog = createDialogBuilder(context)
        .setTitle(R.string.confirm_delete_rules_dialog_title)
        .setMessage(R.string.confirm_delete_rules_dialog_message)
        .setPositiveButton(R.string.delete_text) { _, _ -> onDelete() }
        .setNegativeButton(R.string.domo_cancel) { _, _ -> /* cancel */ }
        .create()
        .apply {
            setOnShowListener {
                getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.domo_red_dot))
                    setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
                }
                getButton(DialogInterface.BUTTON_NEGATIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.domo_primary_text_color))
                }
            }
        }

    DialogUtils.show(dialog)
}

/**
 * Plain message dialog with leave and cancel buttons; no show listener is set, so both buttons
 * keep the builder's default styling.
 */
fun DialogFactory.showLeaveTorratixDialog(context: Context, onLeave: () -> Unit) {
    val dialog = createDialogBuilder(context)
        .setMessage(context.getString(R.string.tips_leave_torratix_message))
        .setPositiveButton(
            context.getString(R.string.leave)
        ) { _, _ -> onLeave() }
        .setNegativeButton(
            context.getString(R.string.domo_cancel)
        ) { _, _ -> }
        .create()

    DialogUtils.show(dialog)
}

/**
 * 网络加载失败 Dialog
 */
fun DialogFactory.showNetworkErrorDialog(
    context: Context,
    onClickPositive: () -> Unit,
    onClickNegative: () -> Unit,
) {
    // Retry runs onClickPositive and the domo_exit_edit button runs onClickNegative; retry is
    // green and bold.
    val dialog = createDialogBuilder(context)
        .setTitle(context.getString(R.string.domo_network_error))
        .setMessage(context.getString(R.string.domo_please_try_again))
        .setPositiveButton(context.getString(R.string.domo_common_retry)) { _, _ ->
            onClickPositive()
        }
        .setNegativeButton(context.getString(R.string.domo_exit_edit)) { _, _ ->
            onClickNegative()
        }
        .setCancelable(false)
        .create()
        .apply {
            setOnShowListener {
                getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.domo_static_green))
                    setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
                }
                getButton(DialogInterface.BUTTON_NEGATIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.domo_primary_text_color))
                }
            }
        }

    DialogUtils.show(dialog)
}

/**
 * Title-only dialog with no message; confirm is drawn red and runs onClickConfirm.
 */
fun DialogFactory.showUnfollowDialog(context: Context, onClickConfirm: () -> Unit) {
    val dialog = createDialogBuilder(context)
        .setTitle(context.getString(R.string.unfollow_dialog_title))
        .setPositiveButton(context.getString(R.string.domo_dialog_confirm_text)) { _, _ -> onClickConfirm() }
        .setNegativeButton(R.string.domo_cancel) { _, _ -> /* cancel */ }
        .create()
        .apply {
            setOnShowListener {
                getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.domo_red_dot))
                }
                getButton(DialogInterface.BUTTON_NEGATIVE)?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.domo_primary_text_color))
                }
            }
        }

    DialogUtils.show(dialog)
}
