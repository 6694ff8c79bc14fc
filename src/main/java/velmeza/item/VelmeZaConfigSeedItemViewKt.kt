/*
 * Draws the seed setting as a rounded, tinted row: a left column holding a title and the current
 * seed text, then up to two icon buttons on the right. The caller owns all state. The row reads
 * only seed and canPaste and reports taps through the three callbacks, so changes show only after
 * the caller recomposes with new values. Tapping the row and tapping its Edit button both call
 * onClickEdit.
 */
package velmeza.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R
import app.common.compose.clickable

/**
 * Stacks a 28dp icon above a 10sp caption, centered horizontally. Click handling and spacing come
 * only through the caller's modifier, because the button adds no click behavior of its own.
 */
@Composable
fun VelmeZaConfigSeedItemButton(text: String, icon: Painter, contentDescription: String, modifier: Modifier = Modifier) {
    Column (
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = icon, contentDescription, modifier = Modifier.size(28.dp))
        Text(text, modifier = Modifier.padding(top = 1.dp), color = colorResource(id = R.color.dimo_input_hit), fontSize = 10.sp)
    }
}

@Composable
fun VelmeZaConfigSeedItemView(
    modifier: Modifier = Modifier,
    seed: Long?,
    canPaste: Boolean,
    onClickReset: () -> Unit,
    onClickPaste: () -> Unit,
    onClickEdit: () -> Unit,
) {
    // Clip comes before background so the fill takes the 16dp rounded corners. IntrinsicSize.Max
    // makes the row as tall as its tallest child, which gives the left column's fillMaxHeight a
    // definite height to fill.
    Row(
        modifier
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(id = R.color.domo_french_grey_color))
            .height(IntrinsicSize.Max)
            .padding(start = 12.dp, top = 12.dp, end = 8.dp, bottom = 12.dp)
            .clickable { onClickEdit() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1 gives this column all the width the buttons leave. Because the column has full
        // height, SpaceBetween pins the title to the top and the value to the bottom.
        Column(
            Modifier
                .weight(1.0f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            VelmeZaAdvancedConfigItemTitleView(
                title = stringResource(id = R.string.domo_ai_artwork_seed),
                icon = painterResource(id = R.drawable.ai_artwork_advanced_seed),
                extra = {}
            )
            // Weight with fill false lets the value shrink to fit under the title without being
            // stretched over the leftover height. A non-null seed, such as 1234, is passed as the
            // format argument of the value string. A null seed shows the empty text instead.
            VelmeZaAdvancedConfigItemValueText(
                text = if (seed != null) stringResource(id = R.string.domo_ai_artwork_seed_value, seed) else stringResource(
                    id = R.string.domo_ai_artwork_seed_empty
                ),
                modifier = Modifier.weight(1.0f, fill = false)
            )
        }
        // At most one of Reset or Paste appears. A present seed always shows Reset and hides
        // Paste, even when canPaste is true. With no seed, Paste appears only if canPaste is true.
        if (seed != null) {
            VelmeZaConfigSeedItemButton(
                text = stringResource(id = R.string.domo_reset),
                icon = painterResource(id = R.drawable.ai_artwork_advanced_reset),
                contentDescription = "Reset",
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .clickable { onClickReset() }
            )
        } else if (canPaste) {
            VelmeZaConfigSeedItemButton(
                text = stringResource(id = R.string.domo_ai_artwork_paste_params),
                icon = painterResource(id = R.drawable.ai_artwork_advanced_paste),
                contentDescription = "Paste Params",
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .clickable { onClickPaste() }
            )
        }
        // Edit is always shown and fires the same callback as the row's own click.
        VelmeZaConfigSeedItemButton(
            text = stringResource(id = R.string.domo_edit),
            icon = painterResource(id = R.drawable.ai_artwork_advanced_edit),
            contentDescription = "Edit",
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp)
                .clickable { onClickEdit() }
        )
    }
}

@Preview
@Composable
fun PreviewVelmeZaConfigSeedItemView() {
    VelmeZaConfigSeedItemView(
        seed = 1234,
        canPaste = false,
        onClickReset = {},
        onClickEdit = {},
        onClickPaste = {}
    )
}

@Preview
@Composable
fun PreviewVelmeZaConfigSeedItemViewEmpty() {
    // The trailing lambda binds to the last parameter, onClickEdit.
    VelmeZaConfigSeedItemView(seed = null, canPaste = false, onClickReset = { }, onClickPaste = {}) {

    }
}

@Preview
@Composable
fun PreviewVelmeZaConfigSeedItemViewEmptyPasteable() {
    VelmeZaConfigSeedItemView(seed = null, canPaste = true, onClickReset = { }, onClickPaste = {}) {

    }
}
