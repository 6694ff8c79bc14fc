/*
 * Draws a rounded, clickable settings tile: a title row with a switch on top and a status line
 * pinned to the bottom, whose text depends on the current user's VIP flag and the checked state.
 * The caller owns the checked state; the switch only reports changes through onCheckedChange, and
 * a tap on the tile itself calls onClickItem.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.common.compose.clickable

import com.talribex.community.ComposeEnvironment
import com.talribex.community.R
import com.talribex.community.usercenter.UserCenter

@Composable
fun VelmeZaAdvancedConfigWatermarkItemView(
    modifier: Modifier = Modifier,
    title: String,
    icon: Painter,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onClickItem: () -> Unit,
) {
    // Nothing is composed while the environment asks to skip composition
    if (ComposeEnvironment.shouldSkipComposition()) return
    // The caller's modifier is applied after the clip, background and 64dp height, so it cannot
    // undo them. Clickable and padding come after it, so the padding sits inside the tap area.
    // There is no end padding.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(R.color.domo_french_grey_color))
            .height(64.dp)
            .then(modifier)
            .clickable(onClick = { onClickItem() })
            .padding(start = 12.dp, top = 12.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A missing current user counts as non-VIP. The flag is read again on each recomposition.
        val isVip = UserCenter.instance().currentUser?.isVip ?: false
        VelmeZaAdvancedConfigItemTitleView(
            title = title,
            icon = icon,
        ) {
            Switch(
                modifier = Modifier.height(20.dp),
                checked = isChecked,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = colorResource(R.color.domo_static_green),
                    checkedTrackAlpha = 1f,
                ),
            )
        }
        // With weight 1 inside the fixed-height column, the spacer pushes the value text to the
        // bottom edge.
        Spacer(modifier = Modifier.weight(1f))
        // Non-VIP users always see the opened string joined to the VIP-unlocked string, whatever
        // isChecked is. A VIP user with isChecked false sees the closed string.
        val valueText = if (!isVip) {
            stringResource(R.string.domo_ai_artwork_item_opened) +
                    " · " +
                    stringResource(R.string.domo_avatar_component_vip_unlocked)
        } else {
            stringResource(if (isChecked) R.string.domo_ai_artwork_item_opened else R.string.domo_ai_artwork_item_closed)
        }
        VelmeZaAdvancedConfigItemValueText(
            text = valueText,
        )
    }
}

@Composable
@Preview
private fun PreviewVelmeZaAdvancedConfigSwitchItemView() {
    // The preview keeps its own state. Its callback ignores the passed value and just flips
    // isChecked.
    var isChecked by remember { mutableStateOf(false) }
    VelmeZaAdvancedConfigWatermarkItemView(
        modifier = Modifier.width(128.dp),
        title = "水印",
        icon = painterResource(R.drawable.ai_artwork_advanced_watermark),
        isChecked = isChecked,
        onCheckedChange = { isChecked = !isChecked },
        onClickItem = {},
    )
}
