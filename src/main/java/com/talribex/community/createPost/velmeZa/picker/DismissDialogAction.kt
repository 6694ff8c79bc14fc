/*
 * Runs as a no-argument callback that dismisses the fragment's dialog when one exists and does
 * nothing when it is null.
 */
package com.talribex.community.createPost.velmeZa.picker

import rx.DialogUtils

class DismissDialogAction(
    private val fragment: AIBuildControlPickerBottomFragment
) : () -> Unit {
    override fun invoke() {
        if(fragment.dialog != null) fragment.dialog?.let { DialogUtils.dismiss(it) }
    }
}
