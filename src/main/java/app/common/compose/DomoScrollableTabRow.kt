package app.common.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talribex.community.R

/**
 * A row of text tabs that scrolls when they do not fit; the selected label is semibold and
 * underlined. [tabPadding] is the space on each side of a label and before the first tab.
 */
@Composable
fun DomoScrollableTabRow(
    tabs: List<String>,
    selectedTabIndex: Int,
    onClickTab: (Int) -> Unit,
    modifier: Modifier = Modifier,
    tabPadding: Dp = 16.dp,
) {
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        backgroundColor = Color.Transparent,
        contentColor = colorResource(R.color.domo_primary_text_color),
        edgePadding = tabPadding,
        divider = {},
    ) {
        tabs.forEachIndexed { index, label ->
            Tab(selected = index == selectedTabIndex, onClick = TabClickAction(onClickTab, index)) {
                Text(
                    text = label,
                    modifier = Modifier.padding(horizontal = tabPadding),
                    fontWeight = if (index == selectedTabIndex) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
        }
    }
}
