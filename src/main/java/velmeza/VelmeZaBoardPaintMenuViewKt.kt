/*
 * Draws the circular paint swatches and the labelled icons of a board paint menu in Jetpack
 * Compose. Each swatch is a 28dp box with a 2dp circular border around a 22dp inner circle, which
 * leaves 3dp on each side for the ring. Taps go straight to the caller's lambda with no ripple,
 * and the caller owns all selection state.
 */
package velmeza

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R

/**
 * Preset color swatch; isLight picks the ring color.
 */
@Composable
fun BoardPaintColorItem(color: Int, isLight: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(28.dp)
            .border(
                width = 2.dp,
                color = if (isLight) {
                    // A white ring stands out; otherwise the ring matches the dark background and
                    // blends in.
                    Color.White
                } else {
                    colorResource(id = R.color.dimo_static_black_card)
                },
                shape = CircleShape
            )
            .background(colorResource(id = R.color.dimo_static_black_card))
            .clickable(
                onClick = onClick,
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ),
        contentAlignment = Alignment.Center

    ) {
        // Color(Int) reads the value as packed ARGB, so 0xFFFF0000 is opaque red; a zero alpha
        // byte draws nothing over the dark background.
        Spacer(
            modifier = Modifier
                .size(22.dp)
                .background(
                    color = Color(color),
                    shape = CircleShape
                )
        )
    }
}

/**
 * Custom-color swatch: the inner image stays fixed, and when useColor is true the ring takes the
 * given color.
 */
@Composable
fun BoardPaintColorPickerItem(useColor: Boolean, onClick: () -> Unit, color: Int) {
    Box(
        modifier = Modifier
            .size(28.dp)
            .border(
                width = 2.dp,
                color = if (useColor) {
                    Color(color)
                } else {
                    colorResource(id = R.color.dimo_static_black_card)
                },
                shape = CircleShape
            )
            .clickable(
                onClick = onClick,
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            )
            .background(colorResource(id = R.color.dimo_static_black_card)),
        contentAlignment = Alignment.Center
    ) {
        // Clipping trims the image to the same 22dp circle the preset swatches use.
        Image(
            modifier = Modifier
                .size(22.dp)
                .clip(CircleShape),
            painter = painterResource(id = R.drawable.custom_color),
            contentDescription = ""
        )
    }
}

/**
 * Only the icon receives the caller's modifier; the column keeps a fixed 80dp width.
 */
@Composable
fun MenuItem(modifier: Modifier = Modifier, text: String, iconRes: Int, textColorRes: Int) {
    Column(
        modifier = Modifier.width(80.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Caller modifiers come before the fixed 28dp size in the chain.
        Image(
            modifier = Modifier.then(modifier).size(28.dp, 28.dp),
            painter = painterResource(id = iconRes),
            contentDescription = ""
        )
        // The label sits 1dp below the icon and takes its color from a resource id.
        Text(
            text = text,
            modifier = Modifier.padding(top = 1.dp),
            color = colorResource(id = textColorRes),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Renders one sample menu item for the IDE preview.
 */
@Composable
@Preview
fun PreviewMenuItem() {
    MenuItem(
        text = "画笔",
        iconRes = R.drawable.domo_paint_save_to_gallery,
        textColorRes = R.color.domo_static_green
    )
}
