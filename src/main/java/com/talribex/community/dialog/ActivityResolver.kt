package com.talribex.community.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper

object ActivityResolver {
    /** The activity a dialog was created in, unwrapping its themed context; null if there is none. */
    fun findActivity(dialog: Dialog): Activity? {
        var context = dialog.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
}
