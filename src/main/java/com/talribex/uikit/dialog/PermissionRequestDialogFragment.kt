/*
 * Builds a confirmation dialog that shows an HTML-formatted permission explanation and runs a
 * caller-supplied callback when the user confirms. newInstance stores the message in the fragment
 * arguments and the callback on the instance. onCreateDialog parses the stored HTML into styled
 * text and wires the confirm button to that callback. show adds the fragment through its own
 * transaction instead of the default one.
 */
package com.talribex.uikit.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.Html
import app.permission.DialogFactory
import com.talribex.uikit.R
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class PermissionRequestDialogFragment : DialogFragment() {

    companion object {
        private const val EXTRA_PERMISSION_HTML_MESSAGE = "EXTRA_PERMISSION_HTML_MESSAGE"

        fun newInstance(htmlMessage: String, onConfirm: () -> Unit): PermissionRequestDialogFragment =
            PermissionRequestDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_PERMISSION_HTML_MESSAGE, htmlMessage)
                }
                // Qualified so the instance's field is assigned, not the parameter of the same
                // name.
                this.onConfirm = onConfirm
            }
    }

    /**
     * The callback lives on the instance, not in the arguments, so each instance runs the one
     * passed to its own newInstance call.
     */
    private var onConfirm: (() -> Unit) = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val htmlMessage = arguments?.getString(EXTRA_PERMISSION_HTML_MESSAGE)
        // FROM_HTML_MODE_LEGACY on API 24 and above keeps the same parsing as the single-argument
        // form used on older releases.
        val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(htmlMessage, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(htmlMessage)
        }

        // The title, message and button labels come from this library's string resources, and the
        // cancel button's listener does nothing of its own.
        return DialogFactory.createDialogBuilder(context)
            .setTitle(context.getString(R.string.ikn_common_permission_title))
            .setMessage(message)
            .setPositiveButton(context.getText(R.string.ikn_confirm)) { _, _ ->
                onConfirm()
            }
            .setNegativeButton(context.getText(R.string.ikn_cancel)) { _, _ -> }
            .create()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().apply {
            setReorderingAllowed(true)
            add(this@PermissionRequestDialogFragment, tag)
            // Committing while allowing state loss lets show be called after the host has saved
            // its state without throwing, though the added dialog may then be missing after a
            // restore.
            commitAllowingStateLoss()
        }
    }
}
