/*
 * Builds a translucent dark popup menu with one entry for each AIModelTimelineSorterType value and
 * reports the chosen sorter to the caller. Each entry pairs an enum value with its string and icon
 * resources, and the click handler unwraps that value before passing it on.
 */
package velmeza.singletons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import app.posts.DomoDropdownMenu
import app.posts.DomoDropdownMenuData
import com.talribex.community.R
import com.talribex.community.service.model.AIModelTimelineSorterType

@Composable
fun AIModelDisplaySortDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    onClickMenu: ((AIModelTimelineSorterType) -> Unit),
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    properties: PopupProperties = PopupProperties(focusable = true),
) {
    DomoDropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        menus = AIModelDisplaySortDropdownMenuItems(),
        onClickMenu = {
            onClickMenu(it.item)
        },
        offset = offset,
        properties = properties,
        backgroundColor = colorResource(R.color.dimo_static_dark_gray).copy(alpha = 0.9f),
        separatorColor = Color.White.copy(alpha = 0.1f)
    )
}

@Composable
fun AIModelDisplaySortDropdownMenuItems(): List<DomoDropdownMenuData<AIModelTimelineSorterType>> {
    return arrayListOf<DomoDropdownMenuData<AIModelTimelineSorterType>>().apply {
        AIModelTimelineSorterType.values().forEach {
            add(
                DomoDropdownMenuData(
                    it,
                    stringResource(it.stringRes),
                    DomoDropdownMenuData.Icon(painterResource(it.menuIconRes)),
                    textColor = Color.White,
                )
            )
        }
    }
}
