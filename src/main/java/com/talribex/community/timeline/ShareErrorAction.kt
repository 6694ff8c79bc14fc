/*
 * Shows an error toast with the share target's message that its app is not installed.
 */
package com.talribex.community.timeline

import android.content.Context
import app.permission.ToastBuilder
import com.talribex.community.share.ShareTarget

internal class ShareErrorAction(private val context: Context, private val target: ShareTarget) : () -> Unit {
    override fun invoke() {
        ToastBuilder(context).setStyle(ToastBuilder.ToastStyle.ERROR).setText(target.getNotInstalledMessage(context)).show()
    }
}
