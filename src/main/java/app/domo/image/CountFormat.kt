/*
 * Shortens a count for display. Values below 10,000 stay as plain digits; larger ones are scaled
 * by ten thousand or a hundred million to one decimal, followed by a localized unit.
 */
package app.domo.image

import android.content.Context
import android.text.SpannableStringBuilder
import com.talribex.community.R
import java.math.RoundingMode
import java.text.DecimalFormat

fun Int.formatCount(context: Context): String {
    val builder = SpannableStringBuilder()
    val format = DecimalFormat("0.0").apply {
        // Truncates rather than rounds, so 19,999 gives "1.9" instead of "2.0".
        roundingMode = RoundingMode.DOWN
    }
    if (this >= 100_000_000) {
        builder.append(format.format(this / 100_000_000.0))
        builder.append(context.getString(R.string.hundred_million))
    } else if (this >= 10_000) {
        builder.append(format.format(this / 10_000.0))
        builder.append(context.getString(R.string.ten_thousand))
    } else {
        builder.append(this.toString())
    }
    return builder.toString()
}
