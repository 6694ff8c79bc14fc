package utils

import android.app.Activity
import app.util2.KeyboardUtils

/**
 * "Switch post type" from the text editor's toolbar: the toolbar has hidden itself, and closing the
 * keyboard uncovers the editor's post-type picker at the bottom of the screen.
 */
object SwitchPostTypeDialog {
    fun show(activity: Activity) {
        KeyboardUtils.hideKeyboard(activity)
    }
}
