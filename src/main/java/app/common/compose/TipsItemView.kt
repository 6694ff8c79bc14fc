/*
 * Draws a small round bullet beside tip text that can end in a styled link, and runs onClick only
 * when the link part is tapped. The first line's height, measured in onTextLayout, is written to
 * remembered state, which sizes and pads the bullet so it sits centred on that line. The bullet
 * therefore settles on the composition after the first layout.
 */
package app.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util2.ScreenUtils
import com.talribex.community.R

/**
 * style applies to text and linkStyle to linkText; colorRes fills the bullet and sets the base
 * text colour, which the span styles can override.
 */
@Composable
fun TipsItemView(
    text: String,
    linkText: String? = null,
    style: SpanStyle = SpanStyle(),
    linkStyle: SpanStyle = SpanStyle(color = colorResource(R.color.domo_link_text_color)),
    fontSize: TextUnit = 10.sp,
    colorRes: Int = R.color.domo_gunmetal_and_white_text_color,
    onClick: () -> Unit = NoOpAction,
) {
    // Top offset in dp that centres the dot on the first line of text
    val dotOffset = remember { mutableStateOf(0f) }
    // Pixels per dp, used to turn the pixel offset from the text layout into dp.
    val density = LocalDensity.current.density
    // The dot is 4 dp tall, so its offset is half of (line height minus this), turned into dp. For
    // example, a 30 px line and 12 px here give 9 px, which is 3 dp at density 3.
    val dotHeightPx = ScreenUtils.instance.dpToPx(4).toFloat()
    val linkAnnotatedString = buildAnnotatedString {
        withStyle(style) {
            append(text)
        }
        // The annotation is never popped, so it runs from the end of text to the end of the string
        // and covers only linkText. Its value is empty because the click handler checks only the
        // tag and the range.
        pushStringAnnotation("URL", "")
        if (linkText != null) {
            withStyle(linkStyle) {
                append(linkText)
            }
        }
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The height is 4 dp plus the offset, and the top padding uses up that offset, leaving a 4
        // dp circle below it. For example, a 3 dp offset gives a 7 dp box with the dot spanning 3
        // to 7 dp.
        Spacer(
            modifier = Modifier.size(4.dp, 4.dp + dotOffset.value.dp)
                .padding(top = dotOffset.value.dp)
                .background(colorResource(colorRes), CircleShape)
        )
        ClickableText(
            text = linkAnnotatedString,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            style = TextStyle(
                color = colorResource(colorRes),
                fontSize = fontSize
            ),
            onTextLayout = { textLayoutResult ->
                val lineHeight = textLayoutResult.getLineBottom(0) -
                        textLayoutResult.getLineTop(0)
                dotOffset.value = (lineHeight - dotHeightPx) / 2 / density
            },
            onClick = { offset ->
                linkAnnotatedString.getStringAnnotations(
                    "URL",
                    offset,
                    offset
                ).firstOrNull()?.let { annotation ->
                    onClick()
                }
            }
        )
    }
}
