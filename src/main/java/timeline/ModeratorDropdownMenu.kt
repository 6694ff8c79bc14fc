/*
 * Builds and shows a moderator dropdown for a post or comment, and reports the chosen action
 * together with the item the menu was opened for. ModeratorDropdownMenu asks moderatorPopMenuItems
 * for the entries, passes them to DomoDropdownMenu, and maps each click back to its
 * ModeratorAction plus the original item. For posts, the entries depend on the sticky flag and the
 * moderation status. Both functions read Compose resources, so they must run inside composition.
 */
package timeline

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import app.posts.DomoDropdownMenu
import app.posts.DomoDropdownMenuData
import app.posts.DomoDropdownMenuData.Icon
import com.talribex.community.R
import com.talribex.community.service.model.ModProcessStatus
import com.talribex.community.service.model.PostTimelineBase

/**
 * Generic over T so one menu serves both posts and comments; menuItem is only forwarded to
 * moderatorPopMenuItems and to the click callback.
 */
@Composable
fun <T> ModeratorDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    menuItem: T,
    menuType: MenuType,
    onClickMenu: (ModeratorAction, T) -> Unit,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    properties: PopupProperties = PopupProperties(focusable = true),
) {
    // Rebuilt on every recomposition, so changes to the sticky flag or moderation status show up
    // the next time this runs.
    val itemsList = moderatorPopMenuItems(menuItem, menuType)
    DomoDropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        menus = itemsList,
        onClickMenu = { onClickMenu(it.item, menuItem) },
        offset = offset,
        properties = properties,
    )
}

/**
 * Returns entries in display order. A post gets the sticky toggle, the content tag, then remove
 * and approve entries by status; a comment gets one delete entry.
 */
@Composable
fun <T> moderatorPopMenuItems(
    postTimelineItem: T,
    menuType: MenuType,
): List<DomoDropdownMenuData<ModeratorAction>> {
    return when (menuType) {
        MenuType.POST -> {
            // A POST menu whose item is not a PostTimelineBase yields an empty list instead of
            // failing the cast.
            val item = postTimelineItem as? PostTimelineBase ?: return emptyList()
            val list = mutableListOf<DomoDropdownMenuData<ModeratorAction>>()
            // Sticky posts offer CANCEL_STICKY and other posts offer STICKY, so the toggle always
            // reverses the current state.
            val stickyMenuItem = if (item.isSticky) {
                DomoDropdownMenuData(
                    item = ModeratorAction.CANCEL_STICKY,
                    text = stringResource(R.string.cancel_sticky),
                    rightIcon = Icon(painterResource(R.drawable.cancel_top)),
                )
            } else {
                DomoDropdownMenuData(
                    item = ModeratorAction.STICKY,
                    text = stringResource(R.string.sticky),
                    rightIcon = Icon(painterResource(R.drawable.top)),
                )
            }
            list.add(stickyMenuItem)

            list.add(
                DomoDropdownMenuData(
                    item = ModeratorAction.CONTENT_TAG,
                    text = stringResource(R.string.domo_content_tag),
                    rightIcon = Icon(painterResource(R.drawable.pop_menu_icon_content_tag)),
                )
            )

            // The remove and removed entries share ModeratorAction.REMOVE and differ only in text,
            // icon and color, so the callback cannot tell which label was clicked.
            val removeMenuItem = DomoDropdownMenuData(
                item = ModeratorAction.REMOVE,
                text = stringResource(R.string.domo_remove),
                rightIcon = Icon(painterResource(R.drawable.domo_pop_menu_remove)),
            )
            val removedMenuItem = DomoDropdownMenuData(
                item = ModeratorAction.REMOVE,
                text = stringResource(R.string.domo_removed),
                rightIcon = Icon(painterResource(R.drawable.domo_pop_menu_removed)),
                textColor = colorResource(R.color.dimo_static_salmon),
            )

            val approveMenuItem = DomoDropdownMenuData(
                item = ModeratorAction.APPROVE,
                text = stringResource(R.string.domo_pass),
                rightIcon = Icon(painterResource(R.drawable.domo_pop_menu_approve)),
            )
            // The same holds for APPROVE: the passed variant only marks the current status with
            // green text.
            val approvedMenuItem = DomoDropdownMenuData(
                item = ModeratorAction.APPROVE,
                text = stringResource(R.string.domo_passed),
                rightIcon = Icon(painterResource(R.drawable.domo_pop_menu_approved)),
                textColor = colorResource(R.color.domo_static_green),
            )
            // Example: a REMOVED post gets sticky, content tag, removed in salmon, then approve,
            // for four entries. Any other status leaves only the first two.
            when (item.modStatus) {
                ModProcessStatus.UNPROCESSED -> {
                    list.add(removeMenuItem)
                    list.add(approveMenuItem)
                }

                ModProcessStatus.REMOVED -> {
                    list.add(removedMenuItem)
                    list.add(approveMenuItem)
                }

                ModProcessStatus.APPROVED -> {
                    list.add(removeMenuItem)
                    list.add(approvedMenuItem)
                }

                else -> {}
            }
            return list
        }

        // Comments get only DELETE, whatever menuItem holds, and no cast is made here.
        MenuType.COMMENT -> {
            listOf(
                DomoDropdownMenuData(
                    item = ModeratorAction.DELETE,
                    text = stringResource(R.string.delete_text),
                    rightIcon = Icon(painterResource(R.drawable.delete)),
                    textColor = colorResource(R.color.dimo_static_salmon),
                )
            )
        }
    }
}
