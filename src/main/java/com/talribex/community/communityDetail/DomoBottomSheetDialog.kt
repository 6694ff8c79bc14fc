/*
 * Bottom sheet whose cancel() is gated by willCancel. The dialog cancels only when the hook
 * returns true, so an unset hook blocks cancel().
 */
package com.talribex.community.communityDetail

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

class DomoBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
    var willCancel: (() -> Boolean)? = null

    override fun cancel() {
        val shouldCancel = willCancel?.invoke()
        if (shouldCancel != true) return
        super.cancel()
    }
}
