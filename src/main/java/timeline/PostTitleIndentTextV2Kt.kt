/*
 * Renders a post title either as plain text or as a collapsible block with an optional tag row
 * above it. In collapsible mode, the text is first laid out with no line limit. Its onTextLayout
 * callback sets a remembered flag once the title reaches 8 lines. Reading that flag in composition
 * then redraws the text capped at 4 lines with an ellipsis and adds an arrow icon. The selectable
 * option wraps either text in a SelectionContainer.
 */
package timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talribex.community.R
import com.talribex.community.service.model.SimpleTorratixTag

/**
 * A null text shows as an empty string, a null unit falls back to 17.sp, and onTagClick is only
 * forwarded to PostTagList.
 */
@Composable
fun PostTitleIndentTextV2(
    modifier: Modifier = Modifier,
    text: String?,
    collapsible: Boolean,
    selectable: Boolean,
    unit: TextUnit? = null,
    list: List<SimpleTorratixTag>? = null,
    onTagClick: (String) -> Unit = {}
) {
    // Without collapsing there is no maxLines, so the full title always shows, and the caller's
    // modifier plus padding goes on the Text itself.
    if (!collapsible) {
        val buildText = @Composable {
            Text(
                text ?: "", modifier = modifier.padding(horizontal = 16.dp),
                color = colorResource(id = R.color.post_primary_text_color),
                fontSize = unit ?: 17.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
            )
        }
        if (selectable) {
            SelectionContainer { buildText() }
        } else {
            buildText()
        }
    } else {
        // Keyed on text, so a new title starts uncapped and is measured again; for the same text,
        // the code never resets the flag to false.
        val state = remember(text) { mutableStateOf(false) }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier.padding(horizontal = 16.dp),
        ) {
            // The tag list is composed only for a non-empty list, so null and empty both skip it.
            if ((list != null) and (list?.isNotEmpty() == true))
                PostTagList(
                    Modifier.padding(bottom = 2.dp), list ?: emptyList(), onTagClick
                )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.padding(top = 4.dp),
            ) {
                val buildText = @Composable {
                    // The threshold is 8 while the cap is 4, so titles of 5 to 7 lines stay at
                    // full length; for example, a 9-line title trips the flag and then shows 4
                    // lines.
                    val lineLimit = 8
                    // Flags the title once its layout reaches the line limit, which collapses it to 4 lines
                    val lineListener = remember(lineLimit, state) {
                        { result: TextLayoutResult ->
                            if (result.lineCount >= lineLimit) state.setValue(true)
                        }
                    }
                    // weight(1F) makes the text fill the row's remaining width after the 24.dp
                    // icon; maxLines reads the flag, so flipping it recomposes this Text with the
                    // cap.
                    Text(
                        text ?: "",
                        modifier = Modifier.weight(1F),
                        color = colorResource(id = R.color.post_primary_text_color),
                        fontSize = unit ?: 17.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (state.isCapped()) 4 else Int.MAX_VALUE,
                        onTextLayout = lineListener,
                    )
                }
                if (selectable) {
                    SelectionContainer { buildText() }
                } else {
                    buildText()
                }
                // The icon appears only after capping and sits at the bottom of the row, next to
                // the ellipsized last line.
                if (state.isCapped()) {
                    Image(
                        painter = painterResource(id = R.drawable.domo_arrows),
                        contentDescription = "Read more icon",
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.Bottom)
                    )
                }
            }
        }
    }
}

/**
 * The two previews repeat the same passage six and two times, giving a long and a short title for
 * the collapsible, selectable path.
 */
@Preview
@Composable
private fun PreviewPostTitleIndentTextV2Large() {
    PostTitleIndentTextV2(
        text = "村庄，在五谷丰盛的村庄，我安顿下来我顺手摸到的东西越少越好！珍惜黄昏的村庄，珍惜雨水的村庄万里无云如同我永恒的悲伤" +
                "村庄，在五谷丰盛的村庄，我安顿下来我顺手摸到的东西越少越好！珍惜黄昏的村庄，珍惜雨水的村庄万里无云如同我永恒的悲伤" +
                "村庄，在五谷丰盛的村庄，我安顿下来我顺手摸到的东西越少越好！珍惜黄昏的村庄，珍惜雨水的村庄万里无云如同我永恒的悲伤" +
                "村庄，在五谷丰盛的村庄，我安顿下来我顺手摸到的东西越少越好！珍惜黄昏的村庄，珍惜雨水的村庄万里无云如同我永恒的悲伤" +
                "村庄，在五谷丰盛的村庄，我安顿下来我顺手摸到的东西越少越好！珍惜黄昏的村庄，珍惜雨水的村庄万里无云如同我永恒的悲伤" +
                "村庄，在五谷丰盛的村庄，我安顿下来我顺手摸到的东西越少越好！珍惜黄昏的村庄，珍惜雨水的村庄万里无云如同我永恒的悲伤",
        collapsible = true,
        selectable = true,
    )
}

@Preview
@Composable
private fun PreviewPostTitleIndentTextV2Short() {
    PostTitleIndentTextV2(
        text = "村庄，在五谷丰盛的村庄，我安顿下来我顺手摸到的东西越少越好！珍惜黄昏的村庄，珍惜雨水的村庄万里无云如同我永恒的悲伤" +
                "村庄，在五谷丰盛的村庄，我安顿下来我顺手摸到的东西越少越好！珍惜黄昏的村庄，珍惜雨水的村庄万里无云如同我永恒的悲伤",
        collapsible = true,
        selectable = true,
    )
}

/**
 * These read and write the flag's value; reading it during composition is what subscribes these
 * composables to its changes.
 */
private fun MutableState<Boolean>.isCapped() = this.value
private fun MutableState<Boolean>.setValue(value: Boolean) { this.value = value }
