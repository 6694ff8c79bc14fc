/*
 * Draws a rounded, fixed-height config card: a title row with an icon and a switch, and a
 * description pinned to the bottom. The switch state is owned by the caller, who passes checked
 * and gets toggles through onCheckedChange, while onClick fires on taps on the card itself.
 */
package velmeza.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.common.compose.clickable
import com.talribex.community.R

@Composable
fun VelmeZaSwitchConfigItemView(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    icon: Painter,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onClick: () -> Unit = {},
) {
    // Clip and background come before the caller's modifier, so the rounded grey shape and 64dp
    // height are applied first. Clickable comes before padding, so the tap area covers the whole
    // card. Only start, top and bottom padding are set.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(color = colorResource(R.color.domo_french_grey_color))
            .height(64.dp)
            .then(modifier)
            .clickable(onClick = { onClick() })
            .padding(start = 12.dp, top = 12.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The trailing lambda is passed to the title view as the content that holds the switch.
        VelmeZaAdvancedConfigItemTitleView(
            title = title,
            icon = icon,
        ) {
            // The switch only shows the checked value it is given and sends toggles to
            // onCheckedChange, so it moves only when the caller updates checked.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier
                    .height(20.dp),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = colorResource(R.color.domo_static_green),
                    checkedTrackAlpha = 1.0f,
                )
            )
        }
        // The weighted spacer fills the height left in the 64dp column, which pushes the
        // description to the bottom.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )
        VelmeZaAdvancedConfigItemValueText(
            text = description,
        )
    }
}

@Composable
@Preview
private fun Preview() {
    // The preview keeps the state locally; its change lambda negates that state rather than using
    // the value passed in.
    var state by remember { mutableStateOf(false) }
    VelmeZaSwitchConfigItemView(
        modifier = Modifier.width(128.dp),
        title = "眼镜",
        description = "生成戴眼镜图片",
        icon = painterResource(R.drawable.ai_artwork_advanced_watermark),
        checked = state,
        onCheckedChange = {
            state = !state
        },
        onClick = {}
    )
}
