package analytics3

import com.talribex.community.InputLimits

object TextNormalizer {
    /**
     * Replaces the parts of the text matching the invalid username pattern with "_"
     * @param trim Set to true if you want to trim the text
     */
    fun toSlug(text: CharSequence, trim: Boolean = true): String {
        return InputLimits.INVALID_USERNAME_CHARS_PATTERN.replace(if (trim) text.trim() else text, "_")
    }

    /**
     * Prefixes the text with "https://" when it parses as a URI without a scheme
     * @param trim Set to true if you want to trim the text
     */
    fun normalizeUrl(text: CharSequence, trim: Boolean = true): String {
        val newText = if (trim) text.trim() else text
        // Text that fails to parse is returned unchanged, though already trimmed when trim is set.
        val url = UriParser.parseUri(newText) ?: return newText.toString()
        if (url.scheme == null && !newText.startsWith("http://") && !newText.startsWith("https://")) {
            return UriParser.parseUri("https://$url")?.toString() ?: newText.toString()
        }
        return newText.toString()
    }

    /**
     * Replaces the parts of the text matching the invalid title pattern with "_"
     * @param trim Set to true if you want to trim the text
     */
    fun toSlugAlternate(text: CharSequence, trim: Boolean = true): String {
        return InputLimits.TITLE_INVALID_PATTERN
            .replace(if (trim) text.trim() else text, "_")
    }
}
