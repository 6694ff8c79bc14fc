/*
 * Builds the Compose screen that lists a community's head moderators and sub-moderators, and
 * routes row taps, menu choices and the add button to a SubModeratorActionListener.
 * TorratixModManageContentView reads the current user from UserCenter to decide whether the viewer
 * is a master. It then hands two lookups, menuTypeOf and isHiddenMoreButton, through
 * masterModeratorItem and subModeratorItem to moderatorItem, which turns them into arguments for
 * the shared ModeratorItemView row. ModeratorListHeaderView draws both section titles, and each
 * call picks either the sub-moderator rows or an empty-state text. The preview functions only feed
 * fixed sample data to these views.
 */
package app.community.mod

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.posts.addUserPrefix
import app.common.compose.clickable
import com.talribex.community.R
import com.talribex.community.service.model.ModeratorStatus
import com.talribex.community.service.model.TorratixModerator
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.userAvatarIcon

/**
 * One 60dp row showing avatar, prefixed username, an optional pending label and a more icon that
 * opens a dropdown whose choice is reported with this row's uid.
 */
@Composable
private fun ModeratorItemView(
    moderator: TorratixModerator, onItemClick: (uid: Int) -> Unit, onMenuAction: (uid: Int, action: SubModeratorMenuItem) -> Unit, menuType: ModeratorMenuType, hideMoreButton: Boolean = false, showInvitePending: Boolean
) {
    // Held per row: the more icon sets it to true and dismissal sets it to false. When
    // hideMoreButton is true nothing ever sets it to true, so the menu stays closed.
    var moreExpanded by remember { mutableStateOf(false) }
    // The whole row is clickable and reports the moderator's uid. The more icon inside has its own
    // clickable, so it opens the menu.
    Row(
        modifier = Modifier.fillMaxWidth().height(60.dp).background(colorResource(R.color.domo_background)).clickable { onItemClick(moderator.uid) }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        userAvatarIcon(Modifier.size(64.dp, 60.dp).padding(start = 4.dp), moderator.avatarIcon)
        // weight(1f) gives the text column whatever width the 64dp avatar and the 44dp menu box
        // leave. A long name is cut with an ellipsis on one line instead of pushing the menu box
        // out.
        Column(
            modifier = Modifier.weight(1f).padding(end = 8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = moderator.username.addUserPrefix(),
                color = colorResource(R.color.domo_text_black_and_white),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Both conditions are needed. A PENDING moderator with showInvitePending false shows
            // only the name, as in the first preview row.
            if (moderator.status == ModeratorStatus.PENDING && showInvitePending) {
                Text(
                    text = stringResource(R.string.domo_invite_pending),
                    color = colorResource(R.color.domo_primary_text_color),
                    fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // The 44dp width minus 16dp end padding leaves a 28x28dp area for the icon.
        Box(
            Modifier.size(44.dp, 28.dp).padding(end = 16.dp), contentAlignment = Alignment.TopStart
        ) {
            if (!hideMoreButton) {
                Image(
                    painterResource(R.drawable.domo_menu_more), contentDescription = "", modifier = Modifier.fillMaxSize().clickable { moreExpanded = true })
            }
            // The dropdown is composed even when the icon is hidden. It opens only through
            // moreExpanded.
            TorratixModeratorDropdownMenu(
                expanded = moreExpanded, onDismissRequest = { moreExpanded = false }, onClickMenu = {
                    onMenuAction(moderator.uid, it)
                }, menuType = menuType
            )
        }
    }
}

/**
 * Renders two rows for the same PENDING user: one without the more icon or pending label, one with
 * both.
 */
@Preview
@Composable
private fun ModeratorItemViewPreview() {
    // The four lambdas only match the callback signatures and do nothing when called.
    val previewItemClick = { uid: Int ->
        // 预览时不执行操作
    }
    val previewMenuAction = { uid: Int, action: SubModeratorMenuItem ->
        // 预览时不执行操作
    }
    val previewItemClickSecond = { uid: Int ->
        // 预览时不执行操作
    }
    val previewMenuActionSecond = { uid: Int, action: SubModeratorMenuItem ->
        // 预览时不执行操作
    }

    Column {
        ModeratorItemView(
            TorratixModerator(
                uid = 0, username = "用户名超级超级超级超级超级超级超级超级长", avatarIcon = null, status = ModeratorStatus.PENDING
            ), onItemClick = previewItemClick, onMenuAction = previewMenuAction, menuType = ModeratorMenuType.MANAGE_SUB_MODERATOR, hideMoreButton = true, showInvitePending = false
        )
        ModeratorItemView(
            TorratixModerator(
                uid = 0, username = "用户名超级超级超级超级超级超级超级超级长", avatarIcon = null, status = ModeratorStatus.PENDING
            ), onItemClick = previewItemClickSecond, onMenuAction = previewMenuActionSecond, menuType = ModeratorMenuType.MANAGE_SUB_MODERATOR, hideMoreButton = false, showInvitePending = true
        )
    }
}

/**
 * Section title row. Everything except the title depends on canManage: a count line needs a
 * non-null count too, and the add icon needs hideAddButton false.
 */
@Composable
private fun ModeratorListHeaderView(
    count: Int?, onAddClick: () -> Unit, canManage: Boolean, hideAddButton: Boolean, title: Int = R.string.domo_sub_moderator
) {
    // padding(top) comes before background, so the top 8dp strip is not painted with
    // domo_background and shows what lies behind. The 56dp height leaves 48dp for the content.
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).padding(top = 8.dp).background(colorResource(R.color.domo_background)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.fillMaxHeight().weight(1f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(title),
                modifier = Modifier.padding(start = 16.dp),
                color = colorResource(R.color.domo_text_black_and_white),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            // A null count hides the line even for a manager. The count is passed as the format
            // argument of the string resource.
            if (canManage && count != null) {
                Text(
                    text = LocalContext.current.getString(R.string.sub_moderator_can_be_added_count_text, count),
                    modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                    color = colorResource(R.color.domo_primary_text_color),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // The add icon uses the same 44x28dp box with 16dp end padding as the row's more icon, so
        // the two line up in one column.
        if (canManage && !hideAddButton) {
            Image(
                painter = painterResource(R.drawable.domo_bottom_menu_add),
                contentDescription = "",
                modifier = Modifier.size(44.dp, 28.dp).padding(end = 16.dp).clickable { onAddClick() })
        }
    }
}

@Preview
@Composable
private fun ModeratorListHeaderViewPreview() {
    val onAddClick = {
        // 预览时不执行操作
    }
    
    // With canManage false, only the title shows, and the count of 17 is never displayed.
    ModeratorListHeaderView(
        count = 17, 
        onAddClick = onAddClick, 
        canManage = false, 
        hideAddButton = true
    )
}

/**
 * Builds the full list: optional description, head-moderator title and rows, then the
 * sub-moderator header followed by either the sub rows or an empty text. A null listener makes
 * every tap a no-op.
 */
@Composable
fun TorratixModManageContentView(
    modifier: Modifier = Modifier,
    description: String?,
    maxSubModerators: Int?,
    masterModerators: List<TorratixModerator>,
    subModerators: List<TorratixModerator>,
    listener: SubModeratorActionListener?,
    hideSubModerators: Boolean = false,
) {
    // Null when no user is signed in. contains(null) then finds nothing, so isCurrentMaster is
    // false and every more icon is hidden.
    val currentUid = UserCenter.instance.currentUser?.uid
    val masterUids = masterModerators.map { it.uid }
    val subUids = subModerators.map { it.uid }
    val isCurrentMaster = masterUids.contains(currentUid)

    // A master sees the more icon on every row. Anyone else sees it only on a row that is their
    // own uid and sits in the sub list but not the master list. For example, with viewer 7 in the
    // subs, row 7 shows it and row 9 does not.
    fun isHiddenMoreButton(uid: Int): Boolean = if (isCurrentMaster) {
        false
    } else {
        masterUids.contains(uid) || subUids.contains(uid).not() || currentUid != uid
    }

    // Checks the master list first, so a uid in both lists gets MODERATOR_SELF. A uid in neither
    // list falls back to MANAGE_SUB_MODERATOR.
    fun menuTypeOf(uid: Int) = when {
        masterUids.contains(uid) -> ModeratorMenuType.MODERATOR_SELF
        subUids.contains(uid) -> {
            if (isCurrentMaster) {
                // If a uid appears twice among the subs, only the first entry's status decides
                // between revoke and manage.
                if (subModerators.firstOrNull { it.uid == uid }?.status == ModeratorStatus.PENDING) {
                    ModeratorMenuType.REVOKE_INVITE_SUB_MODERATOR
                } else {
                    ModeratorMenuType.MANAGE_SUB_MODERATOR
                }
            } else {
                // Non-masters get this type for every sub row. isHiddenMoreButton lets them open
                // it only on their own row.
                ModeratorMenuType.SUB_MODERATOR_SELF
            }
        }

        else -> ModeratorMenuType.MANAGE_SUB_MODERATOR
    }
    // The 60dp bottom content padding adds empty scroll space after the last item.
    LazyColumn(
        modifier = modifier.background(colorResource(R.color.domo_window_background_color)),
        contentPadding = PaddingValues(bottom = 60.dp)
    ) {
        // The banner needs both a non-null description and a master viewer.
        if (description != null && isCurrentMaster) {
            item {
                descriptionHeader(description)
            }
        }
        // This header gets no count, a no-op add action, canManage false and hideAddButton true,
        // so it renders as a bare title: the head moderator's.
        item {
            ModeratorListHeaderView(
                null, {}, false, true, R.string.moderator
            )
        }

        // Rows are addressed by position with no keys, so the index always lies in 0 until size.
        items(masterModerators.size) { index: Int ->
            masterModeratorItem(
                index,
                masterModerators,
                ::menuTypeOf,
                ::isHiddenMoreButton,
                isCurrentMaster,
                listener
            )
        }

        // The sub-moderator header is emitted even when hideSubModerators is true, so a master
        // still sees the remaining count and the add button above the empty text.
        item {
            subModeratorHeader(
                maxSubModerators,
                subModerators,
                isCurrentMaster,
                hideSubModerators,
                listener
            )
        }
        if (hideSubModerators.not()) {
            items(subModerators.size) { index: Int ->
                subModeratorItem(
                    index,
                    subModerators,
                    ::menuTypeOf,
                    ::isHiddenMoreButton,
                    isCurrentMaster,
                    listener
                )
            }
        } else {
            item {
                // The listener is passed in, but the empty view only shows text.
                subModeratorEmpty(listener)
            }
        }
    }
}


@Preview
@Composable
private fun TorratixModManageContentViewPreview() {
    // This list goes to subModerators, but hideSubModerators is true below, so the preview shows
    // the empty text instead of these rows.
    val moderators =
        listOf(
            TorratixModerator(
                uid = 0,
                username = "用户名1",
                avatarIcon = null,
                status = ModeratorStatus.ACCEPTED,
            ),
            TorratixModerator(
                uid = 0,
                username = "用户名2",
                avatarIcon = null,
                status = ModeratorStatus.ACCEPTED,
            ),
            TorratixModerator(
                uid = 0,
                username = "用户名3",
                avatarIcon = null,
                status = ModeratorStatus.ACCEPTED,
            ),
        )
    TorratixModManageContentView(
        description = "如果一个社区成员数超过500人，且管理员超过30天未登录，则管理员会被自动降级为子管理员。同时，社区会公开征集管理员候选人。",
        maxSubModerators = null,
        masterModerators =
            listOf(
                TorratixModerator(
                    uid = 0,
                    username = "包子1",
                    avatarIcon = null,
                    status = ModeratorStatus.ACCEPTED,
                ),
                TorratixModerator(
                    uid = 0,
                    username = "包子2",
                    avatarIcon = null,
                    status = ModeratorStatus.ACCEPTED,
                ),
            ),
        subModerators = moderators,
        hideSubModerators = true,
        listener = null, // Preview 中设为 null
    )
}

/** The tips banner above the moderator lists. */
@Composable
private fun descriptionHeader(description: String) {
    // Takes the full width with 16dp padding on every side, so the text wraps inside the screen
    // edges.
    Text(
        text = description,
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        color = colorResource(R.color.domo_primary_text_color),
        fontSize = 12.sp,
    )
}

/**
 * Picks the indexed entry and delegates. It relies on the index coming from
 * items(masterModerators.size).
 */
@Composable
private fun masterModeratorItem(
    index: Int,
    masterModerators: List<TorratixModerator>,
    menuTypeOf: (Int) -> ModeratorMenuType,
    isHiddenMoreButton: (Int) -> Boolean,
    isCurrentMaster: Boolean,
    listener: SubModeratorActionListener?,
) = moderatorItem(masterModerators[index], menuTypeOf, isHiddenMoreButton, isCurrentMaster, listener)

/**
 * Same as masterModeratorItem but indexes the sub list. The index must come from
 * items(subModerators.size).
 */
@Composable
private fun subModeratorItem(
    index: Int,
    subModerators: List<TorratixModerator>,
    menuTypeOf: (Int) -> ModeratorMenuType,
    isHiddenMoreButton: (Int) -> Boolean,
    isCurrentMaster: Boolean,
    listener: SubModeratorActionListener?,
) = moderatorItem(subModerators[index], menuTypeOf, isHiddenMoreButton, isCurrentMaster, listener)

/** A row whose taps go to the listener; only a master sees who is still invited. */
@Composable
private fun moderatorItem(
    moderator: TorratixModerator,
    menuTypeOf: (Int) -> ModeratorMenuType,
    isHiddenMoreButton: (Int) -> Boolean,
    isCurrentMaster: Boolean,
    listener: SubModeratorActionListener?,
) {
    // Both lookups are called with this moderator's uid. The listener is read at tap time, so a
    // null listener turns row and menu taps into no-ops.
    ModeratorItemView(
        moderator,
        onItemClick = { listener?.onClickModeratorItem(it) },
        onMenuAction = { uid, action -> listener?.onClickMenuItem(uid, action) },
        menuType = menuTypeOf(moderator.uid),
        hideMoreButton = isHiddenMoreButton(moderator.uid),
        showInvitePending = isCurrentMaster,
    )
}

/** The sub-moderator title; a master sees how many more may be added and the add button. */
@Composable
private fun subModeratorHeader(
    maxSubModerators: Int?,
    subModerators: List<TorratixModerator>,
    isCurrentMaster: Boolean,
    hideSubModerators: Boolean,
    listener: SubModeratorActionListener?,
) {
    // Remaining slots are floored at zero: a max of 10 with 3 subs shows 7, and a max of 2 with 5
    // subs shows 0. A null max yields a null count, which hides the line.
    ModeratorListHeaderView(
        count = maxSubModerators?.let { (it - subModerators.size).coerceAtLeast(0) },
        onAddClick = { listener?.onClickAddSubModerator() },
        canManage = isCurrentMaster,
        hideAddButton = false,
    )
}

@Composable
private fun subModeratorEmpty(listener: SubModeratorActionListener?) {
    // Centered placeholder, shown instead of the sub-moderator rows whenever hideSubModerators is
    // true.
    Text(
        text = stringResource(R.string.sub_moderator_empty_text),
        modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
        color = colorResource(R.color.domo_primary_text_color),
        fontSize = 14.sp,
        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
    )
}
