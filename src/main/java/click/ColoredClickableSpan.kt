package click

import android.text.TextPaint
import android.text.style.ClickableSpan

/** A clickable span drawn in [color], underlined only when [underline] is set. */
abstract class ColoredClickableSpan(private val color: Int, private val underline: Boolean = false) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = underline
    }
}
