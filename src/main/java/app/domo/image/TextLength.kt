/*
 * Measures a string in units where ASCII characters count as 0.5 and all others as 1, e.g. "ab你"
 * gives (1+1+2)/2 = 2.0; in AI mode every character counts 1.
 */
package app.domo.image

import com.talribex.community.DimoCommunity

fun String.weightedLength(): Double {
    var length = 0.0
    for (i in 0..<this.length) {
        val c = this.getOrNull(i)
        if (c == null) continue
        length += if (c < 128.toChar() && !DimoCommunity.isAiMode) {
            1
        } else {
            2
        }
    }
    return length / 2
}
