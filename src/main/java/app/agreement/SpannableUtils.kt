/*
 * Helpers that attach a ClickableSpan to the first occurrence of a substring.
 */
package app.agreement

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan

/**
 * The text must occur in the spannable, because the span range is taken straight from indexOf.
 */
fun Spannable.setClickableSpan(text: String, clickableSpan: ClickableSpan) {
    val index = indexOf(text)
    setSpan(clickableSpan, index, index + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Absent text leaves the builder unchanged; for example, searching "terms" in "privacy" gives -1
 * and the function returns.
 */
fun SpannableStringBuilder.setClickableSpanIfPresent(text: String, clickableSpan: ClickableSpan) {
    val index = indexOf(text)
    if (index < 0) {
        return
    }
    setSpan(clickableSpan, index, index + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

object SpannableUtils {
    fun setClickableSpan(spannable: Spannable, text: String, clickableSpan: ClickableSpan) =
        spannable.setClickableSpan(text, clickableSpan)
}
