/*
 * Builds a rounded configuration tile: a title row with an icon and a one-line title, then a value
 * line pinned to the bottom. VelmeZaConfigSimpleItemView stacks VelmeZaAdvancedConfigItemTitleView
 * over VelmeZaAdvancedConfigItemValueText, with a weighted spacer between them. The title row
 * shrinks its text across repeated layout passes and keeps it hidden until it fits, so long titles
 * never show as clipped or jumping text. The arrow composable is a standalone 20dp image for
 * callers to place, for example in the title row's extra slot.
 */
package velmeza.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R

@Composable
internal fun VelmeZaAdvancedConfigItemArrow() {
    Image(
        modifier = Modifier.size(20.dp),
        painter = painterResource(R.drawable.ai_artwork_config_item_arrow),
        contentDescription = "Arrow"
    )
}

/**
 * The caller's extra slot runs inside the Row, so it can use RowScope modifiers and sits after the
 * weighted title.
 */
@Composable
internal fun VelmeZaAdvancedConfigItemTitleView(
    modifier: Modifier = Modifier,
    title: String,
    icon: Painter,
    extra: @Composable RowScope.() -> Unit
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
) {
    Image(
        modifier = Modifier.size(20.dp),
        painter = icon,
        contentDescription = title
    )
    // remember has no key, so the style captured on first composition persists; later theme
    // changes do not reset a title that has already shrunk.
    val defaultTitleTextStyle = MaterialTheme.typography.body1
    var titleTextStyle by remember { mutableStateOf(defaultTitleTextStyle) }
    // Starts false so that intermediate, overflowing layouts are never drawn.
    var isTitleContentVisible by remember { mutableStateOf(false) }
    Text(
        modifier = Modifier
            .weight(1F)
            .padding(start = 4.dp)
            .drawWithContent {
                // Hidden until the title fits on one line
                if (isTitleContentVisible) {
                    drawContent()
                }
            },
        text = title,
        color = colorResource(R.color.domo_black_white),
        fontWeight = FontWeight.SemiBold,
        softWrap = false,
        maxLines = 1,
        style = titleTextStyle,
        onTextLayout = { ret ->
            // Shrink the font step by step while the title overflows
            if (ret.didOverflowWidth) {
                // Each overflow triggers another layout with 90% of the size, for example 16sp,
                // then 14.4sp, then 12.96sp, until the text fits; a title that never fits keeps
                // shrinking.
                titleTextStyle =
                    titleTextStyle.copy(fontSize = titleTextStyle.fontSize * 0.9)
            } else {
                // Nothing resets this flag, so once shown the title stays visible even if a later
                // layout overflows.
                isTitleContentVisible = true
            }
        }
    )
    // Placed after the weight(1F) text, so the extra content is pushed to the row's end.
    extra()
}

/**
 * A null color falls back to the resource color, resolved only when no color is given.
 */
@Composable
internal fun VelmeZaAdvancedConfigItemValueText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color? = null
) = Text(
    modifier = modifier,
    text = text,
    color = color ?: colorResource(R.color.dimo_input_hit),
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
)

@Composable
internal fun VelmeZaConfigSimpleItemView(
    modifier: Modifier = Modifier,
    title: String,
    icon: Painter,
    value: String,
    color: Color? = null
) = Column(
    modifier = Modifier
        .clip(RoundedCornerShape(16.dp))
        .background(colorResource(R.color.domo_french_grey_color))
        .height(64.dp)
        .then(modifier)
        .padding(start = 12.dp, top = 12.dp, end = 4.dp, bottom = 12.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    VelmeZaAdvancedConfigItemTitleView(
        title = title,
        icon = icon
    ) { }
    // Takes the leftover height so the value sits at the bottom of the tile.
    Spacer(modifier = Modifier.weight(1F))
    VelmeZaAdvancedConfigItemValueText(text = value, color = color)
}

@Preview
@Composable
private fun PreviewVelmeZaConfigSimpleItemView() = VelmeZaConfigSimpleItemView(
    modifier = Modifier.width(128.dp),
    title = "尺寸",
    icon = painterResource(R.drawable.ai_image_size_horizontal),
    value = "标准 (竖版)"
)
