/*
 * Builds a moderator popup menu. The enum picks the entries, and menuItems turns them into rows
 * with localized text and an icon. TorratixModeratorDropdownMenu hands those rows to the shared
 * DomoDropdownMenu and turns each clicked row back into its SubModeratorMenuItem.
 */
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
 * selected SubModeratorMenuItem.
 */
@Composable
fun TorratixModeratorDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    onClickMenu: (SubModeratorMenuItem) -> Unit,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    properties: PopupProperties = PopupProperties(focusable = true),
    menuType: ModeratorMenuType
) {
    // The arguments are passed by position, so their order must match the parameter order of
    // DomoDropdownMenu. The lambda takes the clicked DomoDropdownMenuData and passes on its item
    // field.
    DomoDropdownMenu(
        expanded,
        onDismissRequest,
        menuItems(menuType),
        { onClickMenu(it.item) },
        offset,
        properties
    )
}

/**
 * This must be composable because stringResource and painterResource read resources during
 * composition. MANAGE_SUB_MODERATOR lists the actions of SubModeratorMenuItem.items(), in that
 * order. Every other type yields exactly one entry.
 */
@Composable
fun menuItems(type: ModeratorMenuType): List<DomoDropdownMenuData<SubModeratorMenuItem>> {
    // A new list is built on every call, so no mutable list is shared between compositions.
    val list = mutableListOf<DomoDropdownMenuData<SubModeratorMenuItem>>()
    // Each single-entry branch pairs one fixed SubModeratorMenuItem with that item's own title and
    // icon resources. For example, SUB_MODERATOR_SELF yields a menu with one LEAVE row.
    when (type) {
        ModeratorMenuType.MODERATOR_SELF -> {
            list.add(
                DomoDropdownMenuData(
                    item = SubModeratorMenuItem.TRANSFER,
                    text = stringResource(SubModeratorMenuItem.TRANSFER.getTitleRes()),
                    leftIcon = DomoDropdownMenuData.Icon(
                        painterResource(SubModeratorMenuItem.TRANSFER.getIconRes())
                    )
                )
            )
        }

        ModeratorMenuType.SUB_MODERATOR_SELF -> {
            list.add(
                DomoDropdownMenuData(
                    item = SubModeratorMenuItem.LEAVE,
                    text = stringResource(SubModeratorMenuItem.LEAVE.getTitleRes()),
                    leftIcon = DomoDropdownMenuData.Icon(
                        painterResource(SubModeratorMenuItem.LEAVE.getIconRes())
                    )
                )
            )
        }

        ModeratorMenuType.MANAGE_SUB_MODERATOR -> {
            // Rows keep the order that items() returns. If items() returns nothing, this type
            // produces an empty menu.
            for (action in SubModeratorMenuItem.items()) {
                list.add(
                    DomoDropdownMenuData(
                        item = action,
                        text = stringResource(action.getTitleRes()),
                        leftIcon = DomoDropdownMenuData.Icon(
                            painterResource(action.getIconRes())
                        )
                    )
                )
            }
        }
        // A pending invitation can only be revoked, so this branch offers REVOKE_INVITE alone.
        ModeratorMenuType.REVOKE_INVITE_SUB_MODERATOR -> {
            list.add(
                DomoDropdownMenuData(
                    item = SubModeratorMenuItem.REVOKE_INVITE,
                    text = stringResource(SubModeratorMenuItem.REVOKE_INVITE.getTitleRes()),
                    leftIcon = DomoDropdownMenuData.Icon(
                        painterResource(SubModeratorMenuItem.REVOKE_INVITE.getIconRes())
                    )
                )
            )
        }
    }
    // The caller receives the list as a read-only List even though it was built as a mutable one.
    return list
}
