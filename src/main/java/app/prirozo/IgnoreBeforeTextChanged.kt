/*
 * No-op beforeTextChanged callback, the default for addTitleTextWatcher.
 */
package app.prirozo

object IgnoreBeforeTextChanged: (CharSequence?, Int, Int, Int) -> Unit {
    override fun invoke(p1: CharSequence?, p2: Int, p3: Int, p4: Int) = Unit
}
