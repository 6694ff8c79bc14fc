/*
 * Renders a tappable rounded card for advanced settings, with a title and icon above a one-line
 * description on the left and an arrow on the right. The caller supplies only the description and
 * an optional modifier, while the title, icon and colors come from app resources. A preview
 * renders the card with an overlong description to show truncation.
 */
package velmeza.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R
import app.common.compose.clickable

@Composable
fun VelmeZaAdvancedSettingsConfigItemView(
    modifier: Modifier = Modifier,
    description: String,
) {
    val colorFrenchGreyColor = colorResource(id = R.color.domo_french_grey_color)
    val colorPrimaryTextColor = colorResource(id = R.color.domo_primary_text_color)

    // Order matters here: clip comes before background so the fill is rounded, and the caller's
    // modifier follows both, so any padding or size it adds falls inside the colored shape, ahead
    // of the fixed inner padding.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(colorFrenchGreyColor)
            .clickable {
            }
            .then(modifier)
            .padding(start = 12.dp, top = 12.dp, end = 4.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives this column all the width the arrow leaves, so a long description is
        // ellipsized instead of pushing the arrow off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            VelmeZaAdvancedConfigItemTitleView(
                title = stringResource(R.string.domo_advanced_settings),
                icon = painterResource(id = R.drawable.ai_artwork_advanced_settings),
                extra = {},
            )
            Text(
                modifier = Modifier
                    .padding(top = 2.dp),
                text = description,
                color = colorPrimaryTextColor,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        VelmeZaAdvancedConfigItemArrow()
    }
}

@Preview
@Composable
private fun VelmeZaAdvancedSettingsConfigItemViewPreview() {
    // The repeated description cannot fit on one line, so it shows the ellipsis.
    VelmeZaAdvancedSettingsConfigItemView(
        description = "步数: 20  CFG: 7  采样模式: Euler  反标签: 无 步数: 20  CFG: 7  采样模式: Euler  反标签: 无"
    )
}
