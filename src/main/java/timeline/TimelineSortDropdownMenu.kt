/*
 * Renders a dropdown of all DefaultSortType values, each with its label and sort icon, and a
 * selected-cell icon on the right of the entry equal to sortType. Choosing an entry reports its
 * type through onClickSortType. The caller must pass the new sortType back in for the mark to
 * move. A preview draws the menu open with TOP marked.
 */
package timeline

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import com.talribex.community.R
import app.posts.DomoDropdownMenu
import app.posts.DomoDropdownMenuData
import app.ui.sortpicker.DefaultSortType

@Preview
@Composable
fun PreviewTimelineSortDropdownMenu() {
    // The empty lambdas mean that dismissing or clicking in the preview does nothing.
    TimelineSortDropdownMenu(
        expanded = true,
        {},
        DefaultSortType.TOP,
        {}
    )
}

@Composable
fun TimelineSortDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    sortType: DefaultSortType,
    onClickSortType: (DefaultSortType) -> Unit,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    properties: PopupProperties = PopupProperties(focusable = true)
) {
    DomoDropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        menus = DefaultSortType.values().map {
            DomoDropdownMenuData(
                item = it,
                text = stringResource(it.getLabelRes()),
                leftIcon = DomoDropdownMenuData.Icon(painterResource(it.getSortIconRes())),
                rightIcon = if (it == sortType){
                    DomoDropdownMenuData.Icon(painterResource(R.drawable.cell_selected))
                } else {
                    // Entries other than sortType get a null painter, so their right slot shows
                    // nothing.
                    DomoDropdownMenuData.Icon(null)
                }
            )
        },
        onClickMenu = { onClickSortType(it.item) },
        offset = offset,
        properties = properties
    )
}
