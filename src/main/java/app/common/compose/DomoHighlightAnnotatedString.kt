/*
 * Builds an AnnotatedString that styles highlightText with highlightStyle and the text before and
 * after its first occurrence with style.
 */
package app.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

@Composable
fun DomoHighlightAnnotatedString(
    highlightText: String,
    text: String,
    style: SpanStyle = SpanStyle(),
    highlightStyle: SpanStyle = SpanStyle(),
): AnnotatedString {
    // limit = 2 splits only at the first match, so "a-b-c" split on "-" gives ["a", "b-c"].
    val split = text.split(highlightText, limit = 2)

    return buildAnnotatedString {
        // Empty segments are skipped, so text that starts with highlightText gets no empty styled
        // span.
        if (!split.getOrNull(0).isNullOrEmpty()) {
            withStyle(style) {
                append(split[0])
            }
        }

        withStyle(highlightStyle) {
            append(highlightText)
        }

        if (!split.getOrNull(1).isNullOrEmpty()) {
            withStyle(style) {
                append(split[1])
            }
        }
    }
}
