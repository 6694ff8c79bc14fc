/*
 * Closes the progress dialog and shows an error toast with the common network message when
 * deleting a post fails.
 */
package com.talribex.community.timeline

import android.app.Dialog
import app.permission.ToastBuilder
import com.talribex.community.R
import rx.DialogUtils

internal class DeletePostErrorAction(private val dialog: Dialog, private val fragment: BaseTimelineFragment<*, *, *, *>) : () -> Unit {
    override fun invoke() {
        DialogUtils.dismiss(dialog)
        fragment.showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
    }
}
