/*
 * Renders text that starts at the given font size and shrinks it until the last line is no longer
 * cut off. The size lives in remembered state that the layout callback writes to. Each write
 * recomposes the Text with the smaller size, and the loop repeats until a layout fits.
 */
package app.common.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.talribex.community.R

/**
 * Each ellipsized layout multiplies the size by this factor, so 16.sp becomes 14.4.sp and then
 * about 12.96.sp.
 */
const val shrinkFactor = 0.9f

@Suppress("ModifierReused")
@Composable
fun DomoAutoSizeText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(R.color.domo_primary_text_color),
    textAlign: TextAlign = TextAlign.Center,
    textStyle: TextStyle,
    fontSize: TextUnit = textStyle.fontSize,
    maxLines: Int = 1,
) {
    // Remembered without keys, so a later change to fontSize or text does not reset it, and the
    // stored size only ever decreases.
    val calculateFontSize = remember { mutableStateOf(fontSize) }
    // Shrinks the font each time the last line gets ellipsized, until the text fits
    val calculateTextLayoutCallback: ((TextLayoutResult) -> Unit) =
        remember(calculateFontSize) {
            { textLayoutResult: TextLayoutResult ->
                if (textLayoutResult.isLineEllipsized(textLayoutResult.lineCount - 1)) {
                    // With maxLines = 1 the checked line is index 0. The loop stops once that line
                    // is not ellipsized.
                    calculateFontSize.value = calculateFontSize.value * shrinkFactor
                }
            }
        }

    // Only fontStyle, fontWeight, fontFamily and lineHeight come from textStyle, and the size
    // comes from the shrinking state.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        overflow = TextOverflow.Ellipsis,
        textAlign = textAlign,
        fontSize = calculateFontSize.value,
        maxLines = maxLines,
        onTextLayout = calculateTextLayoutCallback,
        fontStyle = textStyle.fontStyle,
        fontWeight = textStyle.fontWeight,
        fontFamily = textStyle.fontFamily,
        lineHeight = textStyle.lineHeight,
    )
}
