/*
 * Closes the loading dialog after a visibility update fails, leaving the post unchanged.
 */
package com.talribex.community.timeline

import android.app.Dialog
import rx.DialogUtils

internal class VisibilityUpdateErrorAction(private val dialog: Dialog) : () -> Unit {
    override fun invoke() {
        DialogUtils.dismiss(dialog)
    }
}
