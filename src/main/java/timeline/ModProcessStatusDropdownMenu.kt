/*
 * Shows a dropdown listing every ModProcessStatus value, with a selected-cell icon beside each
 * status found in processStatuses, so several can be marked at once. Clicking an entry passes its
 * status to onClickStatus. The menu never changes processStatuses itself, so the caller must
 * update it for the marks to change.
 */
package timeline

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import com.talribex.community.R
import app.posts.DomoDropdownMenu
import app.posts.DomoDropdownMenuData
import com.talribex.community.service.model.ModProcessStatus

@Composable
fun ModProcessStatusDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    processStatuses: List<ModProcessStatus>,
    onClickStatus: (ModProcessStatus) -> Unit,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    properties: PopupProperties = PopupProperties(focusable = true)
) {
    DomoDropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        menus = ModProcessStatus.values().map {
            DomoDropdownMenuData(
                item = it,
                text = stringResource(it.stringResId),
                leftIcon = if (processStatuses.contains(it)){
                    DomoDropdownMenuData.Icon(painterResource(R.drawable.cell_selected))
                } else {
                    // Unselected entries still get an Icon, but with a null painter, so they keep
                    // the left slot.
                    DomoDropdownMenuData.Icon(null)
                }
            )
        },
        onClickMenu = { onClickStatus(it.item) },
        offset = offset,
        properties = properties
    )
}
