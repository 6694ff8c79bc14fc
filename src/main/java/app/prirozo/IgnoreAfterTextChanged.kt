/*
 * No-op afterTextChanged callback, the default for addTitleTextWatcher.
 */
package app.prirozo

import android.text.Editable

object IgnoreAfterTextChanged: (Editable?) -> Unit {
    override fun invoke(p1: Editable?) = Unit
}
