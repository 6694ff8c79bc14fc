package com.talribex.community.richtext

import android.text.SpannableStringBuilder

/**
 * Converts the editor items into Markdown: text is escaped, images become image links.
 */
object RichTextMarkdownConverter {
    /**
     * Order matters, and linkedMapOf keeps it. Backslash goes first so that backslashes added by
     * later rules are not escaped again. The space rule runs last because "&nbsp;" contains no
     * character handled by the other rules.
     */
    private val escapeRules = linkedMapOf(
        "\\" to "\\\\",
        "`" to "\\`",
        "*" to "\\*",
        "_" to "\\_",
        "{" to "\\{",
        "}" to "\\}",
        "[" to "\\[",
        "]" to "\\]",
        "(" to "\\(",
        ")" to "\\)",
        "#" to "\\#",
        "+" to "\\+",
        "-" to "\\-",
        "." to "\\.",
        "!" to "\\!",
        "<" to "\\<",
        ">" to "\\>",
        "\n\n" to "\n&nbsp;\n",
        " " to "&nbsp;",
    )

    fun toMarkdown(items: List<RichTextView.ParagraphItem>): String {
        val result = mutableListOf<String>()
        items.forEach { item ->
            when (item) {
                is RichTextView.EditTextItem -> {
                    var text = SpannableStringBuilder(item.data)
                    escapeRules.forEach { (source, target) ->
                        var pos = text.indexOf(source, 0, false)
                        while (pos >= 0) {
                            text = text.replace(pos, pos + source.length, target)
                            // The search resumes after the inserted target, so a target that
                            // contains its source (for example "\\" becoming "\\\\") is never
                            // scanned again.
                            pos = text.indexOf(source, pos + target.length, false)
                        }
                    }
                    result.add(text.toString())
                }
                is RichTextView.ImageItem -> {
                    // Images whose upload did not succeed, or that have no URL, are left out of
                    // the output.
                    val success = item.data.status as? RichTextView.ImageSuccessStatus
                        ?: return@forEach
                    val url = success.result?.url ?: return@forEach
                    result.add("\n![]($url)\n")
                }
            }
        }
        return result.joinToString("\n")
    }
}
