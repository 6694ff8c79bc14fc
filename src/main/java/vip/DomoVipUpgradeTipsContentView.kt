/*
 * Draws a VIP upgrade notice as one Compose column with rounded top corners: a cropped banner with
 * a collapse arrow, a fixed heading, caller-supplied tip text, a thin separator and a green
 * confirm button. The view keeps no state of its own. It only forwards taps through its two
 * callbacks: the arrow calls onClickCollapsedOrConfirm and the button calls onClickConfirmButton.
 * Dismissal and the upgrade itself are left to the caller. A preview renders it with sample text
 * and empty callbacks.
 */
package vip

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.common.compose.clickable

import cool.domo.community.android.R

/**
 * upgradeTips is shown as given, below the fixed heading. Each callback is wired through the
 * shared clickable modifier from app.common.compose.
 */
@Composable
internal fun DomoVipUpgradeTipsContentView(
    upgradeTips: String,
    onClickCollapsedOrConfirm: () -> Unit,
    onClickConfirmButton: () -> Unit,
) {
    // Clip comes before background, so the fill takes the 28dp rounded top corners. The bottom
    // padding comes after background, so the 20dp gap below the button is filled with the same
    // colour.
    Column(
        modifier = Modifier.clip(
            shape = RoundedCornerShape(
                topStart = 28.dp,
                topEnd = 28.dp
            )
        ).background(colorResource(id = R.color.domo_background))
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
                .height(200.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The banner is drawn first and cropped to fill the 200dp box. The arrow image
            // declared after it therefore sits on top and receives the taps.
            Image(
                painterResource(id = R.drawable.domo_vip_upgrade_tips_dialog_banner),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            Image(
                painter = painterResource(id = R.drawable.domo_bottom_dialog_has_banner_collapsed_arrow),
                contentDescription = "",
                modifier = Modifier
                    .size(width = 100.dp, height = 38.dp)
                    .align(alignment = Alignment.TopCenter)
                    .clickable(onClick = { onClickCollapsedOrConfirm() })
            )
        }
        // The heading comes from a fixed string resource and sits 24dp below the banner.
        Text(
            text = stringResource(id = R.string.domo_upgrade_notification),
            color = colorResource(id = R.color.domo_text_black_and_white),
            modifier = Modifier.padding(top = 24.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
        // fillMaxWidth gives the text the full width minus 20dp on each side. That lets
        // TextAlign.Center centre every wrapped line across the row.
        Text(
            text = upgradeTips,
            color = colorResource(id = R.color.domo_text_black_and_white),
            modifier = Modifier.fillMaxWidth().padding(
                start = 20.dp,
                top = 4.dp,
                end = 20.dp,
                bottom = 24.dp
            ),
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
        // A 0.5dp full-width line separates the text from the button area.
        Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(colorResource(id = R.color.separator_view_color)))
        // Padding is applied before background and clickable. Of the 80dp height, only the lower
        // 60dp, inset 16dp on each side, is painted as the green pill and reacts to taps. The 20dp
        // above it stays an empty, untappable gap.
        Box(
            modifier = Modifier.fillMaxWidth().height(80.dp)
                .padding(start = 16.dp, top = 20.dp, end = 16.dp)
                .background(colorResource(id = R.color.domo_static_green), shape = RoundedCornerShape(30.dp))
                .clickable(
                    onClick = { onClickConfirmButton() }
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.domo_agree_and_upgrade),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

@Composable
@Preview
private fun Preview() {
    // The long sample text exercises line wrapping. The empty lambdas make taps do nothing in the
    // preview.
    DomoVipUpgradeTipsContentView(
        upgradeTips = "你还有未使用的基础会员时间。购买进阶会员后，将优先使用进阶会员时间，剩余的基础会员时间将自动延后",
        onClickCollapsedOrConfirm = {},
        onClickConfirmButton = {}
    )
}
