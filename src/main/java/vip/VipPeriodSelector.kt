/*
 * Draws a row of tappable period options, one for each PayPeriod constant in declaration order,
 * spaced 40 dp apart. The caller owns the selection: taps only go out through onSelect, and the
 * highlight moves only when a new selected value is passed back in. The selected option takes its
 * icon and text colour from the given VIP level. The other options share one unselected icon and a
 * grey colour.
 */
package vip

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.service.model.DomoVIPLevel
import cool.domo.community.android.R
import app.common.compose.clickable

@Composable
internal fun VipPeriodTypeSelector(
    modifier: Modifier = Modifier,
    selected: PayPeriod,
    level: DomoVIPLevel,
    onSelect: (PayPeriod) -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(40.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Every enum constant is drawn, so a new PayPeriod value appears here and gets its label
        // from getLabelResId.
        PayPeriod.values().forEach { period ->
            val isSelected = period == selected
            // The click lambda is remembered for each onSelect and period pair, so recomposition
            // reuses it until either one changes.
            Row(
                modifier = Modifier.clickable(onClick = remember(onSelect, period) { { onSelect(period) } }),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon has an empty contentDescription, so the Text beside it is what
                // describes the option.
                Image(
                    painter = painterResource(
                        id = if (isSelected) level.selectedIconRes else R.drawable.domo_vip_unselected_icon
                    ),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                )
                Text(
                    text = stringResource(period.getLabelResId()),
                    color = colorResource(
                        id = if (isSelected) level.colorRes else com.talribex.uikit.R.color.dimo_static_dm_greyish,
                    ),
                    fontSize = 15.sp,
                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
        }
    }
}
