/*
 * Draws a horizontal rounded strip with one fixed-size tile for each VelmeZaChannel constant, in
 * declaration order, and highlights the tile that matches the caller's channel. modelSelector
 * keeps no selection state of its own. It compares each constant to selectModelType and reports
 * taps through onClickChannel, so the caller must store the choice and pass it back for the
 * highlight to move. Each tile takes its icon and label from the iconRes and labelRes extensions
 * at the end.
 */
package velmeza.picker

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaChannel

@Composable
fun modelSelector(
    modifier: Modifier = Modifier,
    selectModelType: VelmeZaChannel,
    onClickChannel: (channel: VelmeZaChannel) -> Unit,
) {
    // Clip comes before background so the fill follows the 16.dp corners, and the 2.dp padding
    // sits inside that fill, leaving a rim around the tiles.
    LazyRow(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(id = R.color.ai_artwork_create_post_model_selector_bg))
            .padding(2.dp),
    ) {
        // values() yields every constant, so a new channel shows up here once it has an icon and a
        // label below.
        items(VelmeZaChannel.values()) { channel ->
            selectorItemView(
                channel = channel,
                selected = channel == selectModelType,
                modifier = Modifier.clickable {
                    onClickChannel(channel)
                },
            )
        }
    }
}

@Composable
@Preview
private fun modelSelectorPreview() {
    // The no-op callback means a tap in the preview never moves the highlight.
    modelSelector(selectModelType = VelmeZaChannel.FAST, onClickChannel = {})
}

@Composable
private fun selectorItemView(modifier: Modifier = Modifier, channel: VelmeZaChannel, selected: Boolean) {
    // Built on every call but attached only when selected; border, shadow and background share one
    // 14.dp shape so their edges line up.
    val selectedStyle = Modifier
        .border(width = 0.5.dp, color = colorResource(id = R.color.separator_view_color), shape = RoundedCornerShape(14.dp))
        .shadow(
            elevation = 4.dp,
            shape = RoundedCornerShape(14.dp),
            ambientColor = colorResource(id = R.color.ai_artwork_channel_selector_selected_item_shadow),
        )
        .background(color = colorResource(id = R.color.ai_artwork_create_post_model_selector_selected_item_bg), shape = RoundedCornerShape(14.dp))
    // then() with the empty Modifier leaves unselected tiles at the bare size, with no border,
    // shadow or fill.
    val itemModifier = modifier
        .size(width = 128.dp, height = 48.dp)
        .then(if (selected) selectedStyle else Modifier)
    Box(
        modifier = itemModifier,
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = channel.iconRes()),
                contentDescription = "",
                modifier = Modifier.size(size = 16.dp),
            )
            Text(
                text = stringResource(id = channel.labelRes()),
                color = colorResource(id = R.color.domo_text_black_and_white),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Only the selected tile adds this third icon, so its row grows to 16 + 2 + label + 2
            // + 16 dp and stays centred in the fixed 128.dp box.
            if (selected) {
                Image(
                    painter = painterResource(id = R.drawable.ai_artwork_model_selector_item_help_icon),
                    contentDescription = "",
                    modifier = Modifier.size(size = 16.dp),
                )
            }
        }
    }
}

@Composable
@Preview
private fun selectorItemViewPreview() {
    selectorItemView(channel = VelmeZaChannel.FAST, selected = true)
}

@DrawableRes
fun VelmeZaChannel.iconRes(): Int {
    // The `when` has no else branch, so adding an VelmeZaChannel constant fails to compile until
    // it gets an icon here.
    return when (this) {
        VelmeZaChannel.FAST -> R.drawable.ai_artwork_fast_model_selector_icon
        VelmeZaChannel.RELAX -> R.drawable.ai_artwork_relax_model_selector_icon
    }
}

@StringRes
fun VelmeZaChannel.labelRes(): Int {
    // Like iconRes, this when lists each constant with no else, so every channel needs a string
    // resource here too.
    return when (this) {
        VelmeZaChannel.FAST -> R.string.domo_abbreviation_fast_model
        VelmeZaChannel.RELAX -> R.string.domo_abbreviation_relax_model
    }
}
