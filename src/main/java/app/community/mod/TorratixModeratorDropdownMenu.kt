package app.community.mod

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import app.posts.DomoDropdownMenu
import app.posts.DomoDropdownMenuData

/**
 * The items are rebuilt from menuType on every composition. The click handler passes on only the
 * selected ModeratorAction.
 */
@Composable
fun TorratixModeratorDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    onClickMenu: (ModeratorAction) -> Unit,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    properties: PopupProperties? = PopupProperties(focusable = true),
    menuType: ModeratorMenuType
) {
    DomoDropdownMenu(
        expanded,
        onDismissRequest,
        menuItems(menuType),
        { onClickMenu(it.selectedItem) },
        offset,
        properties
    )
}

/**
 * This must be composable because stringResource and painterResource read resources during
 * composition. MANAGE_SUB_MODERATOR lists every action in allItems() order. Every other type
 * yields exactly one entry.
 */
@Composable
fun menuItems(type: ModeratorMenuType): List<DomoDropdownMenuData<ModeratorAction>> {
    val list = mutableListOf<DomoDropdownMenuData<ModeratorAction>>()
    when (type) {
        ModeratorMenuType.MODERATOR_SELF -> {
            list.add(
                DomoDropdownMenuData(
                    item = ModeratorAction.TRANSFER,
                    text = stringResource(ModeratorAction.TRANSFER.titleRes),
                    leftIcon = DomoDropdownMenuData.DropdownIcon(
                        painterResource(ModeratorAction.TRANSFER.iconRes)
                    )
                )
            )
        }

        ModeratorMenuType.SUB_MODERATOR_SELF -> {
            list.add(
                DomoDropdownMenuData(
                    item = ModeratorAction.LEAVE,
                    text = stringResource(ModeratorAction.LEAVE.titleRes),
                    leftIcon = DomoDropdownMenuData.DropdownIcon(
                        painterResource(ModeratorAction.LEAVE.iconRes)
                    )
                )
            )
        }

        ModeratorMenuType.MANAGE_SUB_MODERATOR -> {
            for (action in ModeratorAction.allItems()) {
                list.add(
                    DomoDropdownMenuData(
                        item = action,
                        text = stringResource(action.titleRes),
                        leftIcon = DomoDropdownMenuData.DropdownIcon(
                            painterResource(action.iconRes)
                        )
                    )
                )
            }
        }
        ModeratorMenuType.REVOKE_INVITE_SUB_MODERATOR -> {
            list.add(
                DomoDropdownMenuData(
                    item = ModeratorAction.REVOKE_INVITE,
                    text = stringResource(ModeratorAction.REVOKE_INVITE.titleRes),
                    leftIcon = DomoDropdownMenuData.DropdownIcon(
                        painterResource(ModeratorAction.REVOKE_INVITE.iconRes)
                    )
                )
            )
        }
    }
    return list
}
