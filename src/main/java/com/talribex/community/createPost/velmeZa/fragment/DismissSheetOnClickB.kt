/*
 * Same behavior as DismissSheetOnClickA: any click hands the stored bottom sheet to
 * DialogUtils.dismiss.
 */
package com.talribex.community.createPost.velmeZa.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import rx.DialogUtils

class DismissSheetOnClickB(
    private val dialog: BottomSheetDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        DialogUtils.dismiss(dialog)
    }
}
