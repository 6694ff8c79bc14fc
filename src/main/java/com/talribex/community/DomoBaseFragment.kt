/*
 * Fragment base that shows a custom toast on the UI thread and cancels the previous one, so only
 * the latest message stays; calls made without an activity or context are dropped.
 */
package com.talribex.community

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.permission.ToastBuilder

/**
 * Fragment基类。
 * 主要添加了Domo自定义的Toast。
 */
abstract class DomoBaseFragment : Fragment() {
    /**
     * toast
     */
    private var domoToast: Toast? = null

    /**
     * 显示toast。
     */
    fun showDomoToast(text: String, style: ToastBuilder.ToastStyle) {
        // Runs on the UI thread, so callers on any thread can use it; nothing happens when there
        // is no activity.
        activity?.runOnUiThread {
            // The context may be gone by the time the block runs.
            val context: Context = context ?: return@runOnUiThread
            domoToast?.cancel()

            domoToast = ToastBuilder(context).setStyle(style)
                .setText(text).build()

            domoToast?.show()
        }
    }
}
