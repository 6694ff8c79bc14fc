/*
 * Parses text into a Uri, giving null for null input or any thrown exception.
 */
package analytics3

import android.net.Uri

object UriParser {

    fun parseUri(text: CharSequence?): Uri? =
        runCatching { text?.let { Uri.parse(it.toString()) } }.getOrNull()
}
