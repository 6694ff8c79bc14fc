/*
 * Draws a rounded bar with one equal-width, tappable cell per DomoVIPLevel value, in the enum's
 * declared order from left to right. The cell equal to `level` gets a 3dp border in that level's
 * color and full-strength text, while the others show their text at 40% alpha. Tapping a cell only
 * passes its level to `onClickVipType`; the view keeps no selection state, so the caller must feed
 * the new level back in to move the highlight. A null `level` leaves every cell unselected.
 */
package vip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.common.compose.clickable

import com.talribex.community.service.model.DomoVIPLevel

import cool.domo.community.android.R

@Composable
fun VipTypeSelectorView(
    modifier: Modifier = Modifier,
    level: DomoVIPLevel?,
    onClickVipType: (DomoVIPLevel) -> Unit
) {
    // The 52dp height minus 2dp padding on top and bottom leaves exactly 48dp, the height of each
    // cell.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .background(
                color = colorResource(R.color.vip_type_selector_view_bg),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        DomoVIPLevel.values().forEach { type ->
            val selected = level == type
            // With weight 1f on every cell, each gets an equal share of the width, for example a
            // third each if there are three levels.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .then(
                        if (selected) {
                            // A 14dp corner is the outer 16dp corner minus the 2dp padding, so the
                            // border follows the bar's curve.
                            Modifier.border(
                                width = 3.dp,
                                color = colorResource(type.colorRes),
                                shape = RoundedCornerShape(14.dp)
                            )
                        } else {
                            // The plain Modifier leaves unselected cells unchanged, and `then` can
                            // still be called on it.
                            Modifier
                        }
                    )
                    .clickable { onClickVipType(type) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(type.stringRes),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = colorResource(type.colorRes).copy(alpha = if (selected) 1f else 0.4f)
                )
            }
        }
    }
}

/**
 * PRO is selected here, and the empty callback means taps do nothing in the preview.
 */
@Preview
@Composable
private fun VipTypeSelectorViewPreview() {
    VipTypeSelectorView(
        level = DomoVIPLevel.PRO,
        onClickVipType = {}
    )
}
