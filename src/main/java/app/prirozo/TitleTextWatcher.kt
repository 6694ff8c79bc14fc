/*
 * Adapts three function values to Android's TextWatcher, passing each callback's arguments on
 * unchanged. Each property shares its name with the method it backs; the explicit invoke calls the
 * property, not the method. Argument order follows TextWatcher: beforeTextChanged gets count then
 * after, onTextChanged gets before then count.
 */
package app.prirozo

import android.text.Editable
import android.text.TextWatcher

class TitleTextWatcher(
    val afterTextChanged: (Editable?) -> Unit,
    val beforeTextChanged: (CharSequence?, Int, Int, Int) -> Unit,
    val onTextChanged: (CharSequence?, Int, Int, Int) -> Unit,
): TextWatcher {
    override fun afterTextChanged(s: Editable?) = afterTextChanged.invoke(s)
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = beforeTextChanged.invoke(s, start, count, after)
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = onTextChanged.invoke(s, start, before, count)
}
