// Stand-in for the Umeng common SDK's UMUtils: tells whether this is the app's main process.
package com.umeng.commonsdk.utils

import android.app.Application
import android.content.Context

object UMUtils {
    @JvmStatic
    fun isMainProgress(context: Context): Boolean =
        Application.getProcessName() == context.packageName
}
