package app.permission

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

fun TextView.setHighlightedText(
    fullText: String?,
    highlight: String?,
    highlightColor: ForegroundColorSpan
) {
    if (highlight == null) {
        // Fallback
        this.text = fullText
        return
    }

    // The match ignores case and only the first occurrence is used. A null fullText gives -1,
    // which falls back to plain text.
    val start = fullText?.indexOf(highlight, 0, true) ?: -1

    if (start == -1) {
        // Fallback
        this.text = fullText
        return
    }

    // Create a SpannableString to apply highlighting
    val spannableString = SpannableString(fullText)

    // Apply highlighting to the matched substring
    spannableString.setSpan(
        highlightColor,
        start,
        start + highlight.length,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )

    // Set the text with highlighting
    this.text = spannableString
}
