/*
 * Works as a no-argument action that always sets the given model on the fragment's view model
 * first, then resets the model defaults either at once or only after the user confirms. The reset
 * is immediate when silent is true or isModelDefaultsConfig is true. Otherwise a confirm dialog is
 * shown, and only its positive button resets. Without a fragment context, the model stays set and
 * the defaults are left unchanged.
 */
package com.talribex.community.createPost.velmeZa.fragment

import android.graphics.Typeface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.permission.DialogFactory
import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaModelData
import rx.DialogUtils

/** Applies the model and, unless silent or defaults already configured, asks before resetting the model defaults. */
internal class ResetModelDefaultsDialog(
    private val fragment: DomoVelmeZaCommandFragment,
    private val data: VelmeZaModelData,
    private val silent: Boolean
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.setModel(data)
        // Either flag alone skips the prompt. For example, silent false with isModelDefaultsConfig
        // true still resets at once.
        if (silent || fragment.viewModel.isModelDefaultsConfig) {
            fragment.viewModel.resetModelDefaults()
            return
        }

        val ctx = fragment.context ?: return
        val dialog = DialogFactory.createDialogBuilder(ctx)
            .setTitle(R.string.domo_alert_ai_artwork_reset_model_default_title)
            .setMessage(R.string.domo_alert_ai_artwork_reset_model_default_message)
            .setPositiveButton(
                ctx.getString(R.string.domo_alert_ai_artwork_reset_model_default_confirm)
            ) { _, _ -> fragment.viewModel.resetModelDefaults() }
            .setNegativeButton(
                ctx.getString(R.string.domo_alert_ai_artwork_reset_model_default_cancel)
            ) { _, _ -> }
            .create()
        // Colors are set in the show listener because AlertDialog only returns its buttons once
        // shown, and the null-safe calls skip any missing button.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
                setTextColor(ContextCompat.getColor(ctx, R.color.domo_static_green))
                setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(
                ContextCompat.getColor(ctx, R.color.domo_primary_text_color)
            )
        }
        DialogUtils.show(dialog)
    }
}
