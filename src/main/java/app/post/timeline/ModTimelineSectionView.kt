/*
 * Draws a 44dp header row for a moderation timeline, with a sort button at the start and an
 * optional status filter button at the end, each anchoring its own dropdown menu.
 * ModTimelineSectionView keeps two remembered booleans that open a menu when its button is clicked
 * and close it on dismiss. The caller owns the chosen sort type, its label text, the filter flag
 * and the status list, and receives every selection through the two callbacks.
 * ModTimelineDropdownButton and ModTimelineFilterButton draw the icon-and-label buttons, and the
 * preview shows the row with and without the filter.
 */
package app.post.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.sortpicker.DateRange
import app.ui.sortpicker.DefaultSortType
import com.talribex.community.R
import com.talribex.community.service.model.ModProcessStatus
import timeline.ModProcessStatusDropdownMenu
import timeline.TimelineSortDropdownMenu

@Preview
@Composable
private fun PreviewModTimelineSectionView() {
    val context = LocalContext.current
    // With HOT chosen, the TOP branch below is skipped, so the date range label is only formatted
    // if this is switched to TOP.
    val sortType = DefaultSortType.HOT
    val dateRange = DateRange.THIS_MONTH
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Preview with filter
        ModTimelineSectionView(
            sortType = sortType,
            sortTypeText = if (sortType == DefaultSortType.TOP) context.getString(R.string.domo_top_sort_with_time_period, dateRange.getLabel(context)) else sortType.getLabel(context),
            showFilter = true,
            isFiltered = true,
            processStatuses = emptyList(),
            onClickFilterStatus = { },
            onClickSortType = { },
            modifier = Modifier.size(375.dp, 44.dp)
        )

        // Preview without filter
        ModTimelineSectionView(
            sortType = sortType,
            sortTypeText = if (sortType == DefaultSortType.TOP) context.getString(R.string.domo_top_sort_with_time_period, dateRange.getLabel(context)) else sortType.getLabel(context),
            showFilter = false,
            isFiltered = true,
            processStatuses = emptyList(),
            onClickFilterStatus = { },
            onClickSortType = { },
            modifier = Modifier.size(375.dp, 44.dp)
        )
    }
}

@Composable
fun ModTimelineSectionView(
    sortType: DefaultSortType,
    sortTypeText: String,
    showFilter: Boolean,
    isFiltered: Boolean,
    processStatuses: List<ModProcessStatus>,
    onClickFilterStatus: (ModProcessStatus) -> Unit,
    onClickSortType: (DefaultSortType) -> Unit,
    modifier: Modifier = Modifier
) {
    // These flags live at this level rather than inside the filter branch, so if showFilter turns
    // false while the status menu is open, the flag stays true and the menu reappears when the
    // filter returns.
    val isShowFilter = remember { mutableStateOf(false) }
    val isShowSortMenu = remember { mutableStateOf(false) }

    // SpaceBetween pins the sort button to the start and the filter button to the end; with
    // showFilter false, the sort button sits alone at the start.
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .height(44.dp)
            .padding(horizontal = 8.dp)
    ) {
        // Sort Section
        Box(contentAlignment = Alignment.TopStart) {
            // The icon comes from sortType but the label from sortTypeText, so they only match if
            // the caller derives both from the same value. Padding comes before clickable, so the
            // 8dp start gap is not part of the tap area.
            ModTimelineDropdownButton(
                icon = painterResource(sortType.getSortIconRes()),
                contentDesc = "Sort",
                text = sortTypeText,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .clickable { isShowSortMenu.value = true }
            )

            // Sharing the Box with the button anchors the menu to it; a choice is forwarded to the
            // caller first and then the menu is closed.
            TimelineSortDropdownMenu(
                expanded = isShowSortMenu.value,
                onDismissRequest = { isShowSortMenu.value = false },
                sortType = sortType,
                onClickSortType = { type -> onClickSortType(type); isShowSortMenu.value = false }
            )
        }

        // Filter Section
        if (showFilter) {
            Box(contentAlignment = Alignment.TopStart) {
                ModTimelineFilterButton(
                    filtered = isFiltered,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .clickable { isShowFilter.value = true }
                )

                // Unlike the sort menu, nothing here resets isShowFilter after a status click, so
                // this code only closes it through onDismissRequest.
                ModProcessStatusDropdownMenu(
                    expanded = isShowFilter.value,
                    onDismissRequest = { isShowFilter.value = false },
                    processStatuses = processStatuses,
                    onClickStatus = onClickFilterStatus
                )
            }
        }
    }
}

@Composable
fun ModTimelineDropdownButton(
    icon: Painter,
    contentDesc: String,
    text: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier, including its click handler, goes on this Row, so tapping the icon,
    // label or arrow all count.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = icon,
            contentDescription = contentDesc,
            modifier = Modifier.size(28.dp)
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 4.dp),
            color = colorResource(R.color.domo_primary_text_color),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // Padding is applied after size, so the arrow is drawn inside the 28dp box shifted 4dp,
        // leaving it 24dp of width.
        Image(
            painter = painterResource(R.drawable.sort_type_collapsed_arrow),
            contentDescription = "Arrow",
            modifier = Modifier
                .size(28.dp)
                .padding(start = 4.dp)
        )
    }
}

@Composable
fun ModTimelineFilterButton(
    filtered: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The filtered flag only swaps the drawable; here padding comes before size, so the 14dp
        // gap sits outside the 28dp icon, making 42dp of width.
        Image(
            painter = painterResource(
                if (filtered) R.drawable.manager_center_filtered_icon else R.drawable.manager_center_filter_icon
            ),
            contentDescription = "Filter",
            modifier = Modifier
                .padding(start = 14.dp)
                .size(28.dp)
        )
        Text(
            text = stringResource(R.string.domo_filter),
            modifier = Modifier.padding(start = 4.dp),
            color = colorResource(R.color.domo_primary_text_color),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
