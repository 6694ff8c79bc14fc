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
        expand = expanded,
        onDismissRequest = onDismissRequest,
        menuData = ModProcessStatus.values().map {
            DomoDropdownMenuData(
                selectedItem = it,
                label = stringResource(it.stringResId),
                icon = if (processStatuses.contains(it)){
                    DomoDropdownMenuData.DropdownIcon(painterResource(R.drawable.cell_selected))
                } else {
                    DomoDropdownMenuData.DropdownIcon(null)
                }
            )
        },
        onClick = { onClickStatus(it.selectedItem) },
        offset = offset,
        properties = properties
    )
}
