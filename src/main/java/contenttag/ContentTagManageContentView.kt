/*
 * Builds the tag-management sheet: a header with close and complete buttons, a
 * long-press-reorderable list of tags, and a bottom menu for select-all, add and delete. The
 * caller owns all data: tags, the selected ids and the listener come in as parameters, and every
 * tap or reorder is reported to the listener rather than changing the data locally.
 * ContentTagManageContentView passes that one listener to ItemView and MenuView, so its type has
 * to satisfy both of their listener parameter types.
 */
package contenttag

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talribex.community.R
import com.talribex.community.service.model.CommunityTagPermissionType
import com.talribex.community.service.model.TorratixTagColor
import com.talribex.community.service.model.TorratixTagOut

import java.util.Collections

import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

import app.common.compose.clickable as clickAction

/**
 * Root composable for the sheet. Selection marks, the select-all icon and the delete state are all
 * derived from selectedTagsId on each recomposition, so the caller must pass in a new list to
 * change what is shown.
 */
@Composable
fun ContentTagManageContentView(tags: List<TorratixTagOut>, listener: TagManageListener?, selectedTagsId: List<String>) {
    // Holds the tag ids in display order so a drag can be applied to them before the listener is
    // told the new order.
    var orderedTagIds by remember {
        mutableStateOf(emptyList<String>())
    }
    // Runs on every recomposition, so any order left by a previous drag is replaced by the current
    // order of tags; the list only stays reordered if the caller passes tags back in that order.
    orderedTagIds = tags.map { it.id }
    // Called by the reorder library while an item is dragged over another position; from.index and
    // to.index count the ListHeaderView item too.
    val lazyListState = rememberReorderableLazyListState(onMove = { from, to ->
        // index 0 is the list header, so item positions are shifted by one
        val toIndex = to.index - 1
        val fromIndex = from.index - 1
        if (toIndex >= 0 && fromIndex >= 0) {
            // Moving down bubbles the item forward by adjacent swaps: ids [a,b,c,d], from 0 to 2,
            // swap(0,1) gives [b,a,c,d], then swap(1,2) gives [b,c,a,d].
            if (fromIndex < toIndex) {
                for (i in fromIndex until toIndex) {
                    Collections.swap(orderedTagIds, i, i + 1)
                }
            } else {
                // Moving up bubbles the item backward: ids [a,b,c,d], from 3 to 1, swap(3,2) gives
                // [a,b,d,c], then swap(2,1) gives [a,d,b,c].
                for (i in fromIndex downTo toIndex + 1) {
                    Collections.swap(orderedTagIds, i, i - 1)
                }
            }
            // Receives the same list instance that was just swapped in place, and is called once
            // per move event, so one long drag can report several intermediate orders.
            listener?.onTagsOrderChange(orderedTagIds)
        }
    })
    Column(
        modifier = Modifier.fillMaxSize(1f)
            .background(colorResource(R.color.domo_background), RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
            .padding(top = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderView(onCloseClick = { listener?.onClickCloseButton() },
            onCompleteClick = { listener?.onClickCompleteButton() })
        // reorderable lets the list react to drags, and detectReorderAfterLongPress starts a drag
        // only after a long press anywhere on a row, so ordinary taps still reach the row's click
        // handlers.
        LazyColumn(
            modifier = Modifier.weight(1f, true)
                .reorderable(lazyListState)
                .detectReorderAfterLongPress(lazyListState),
            state = lazyListState.listState,
            content = {
                item {
                    // Added as the first item without a ReorderableItem wrapper, so it cannot be
                    // dragged and takes index 0, which is why onMove subtracts one; a drop on it
                    // yields -1 and is ignored.
                    ListHeaderView()
                }
                items(tags, key = { it.id }) { tag ->
                    ReorderableItem(lazyListState, key = tag.id) {
                        // The ReorderableItem key must match the items key so the library can
                        // follow the dragged row; duplicate tag ids would break LazyColumn, which
                        // needs unique keys.
                        ItemView(modifier = Modifier,
                            tag = tag,
                            listener = listener,
                            selected = selectedTagsId.contains(tag.id))
                    }
                }
            })
        Box(
            modifier = Modifier.fillMaxWidth(1f)
                .height(0.5.dp)
                .background(colorResource(R.color.separator_view_color))
        )
        // Compares only counts, so it also reads as all selected when both lists are empty, as in
        // the empty preview.
        MenuView(
            allSelected = tags.size == selectedTagsId.size,
            listener = listener,
            hasSelected = selectedTagsId.isNotEmpty()
        )
    }
}


/**
 * Top bar: the close icon at the start, the title in the middle and the complete button at the
 * end, spaced apart by SpaceBetween.
 */
@Composable
private fun HeaderView(onCloseClick: () -> Unit, onCompleteClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(1f)
            .height(36.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Size comes before padding, so the 52dp-wide slot leaves 28dp for the icon, and the click
        // area set after the padding covers only that inner part.
        Image(
            painter = painterResource(R.drawable.domo_close),
            contentDescription = "",
            modifier = Modifier.size(52.dp, 28.dp)
                .padding(end = 24.dp)
                .clickable {
                    onCloseClick()
                })
        Text(
            text = stringResource(R.string.domo_tag_manager),
            modifier = Modifier,
            color = colorResource(R.color.domo_gunmetal_and_white_text_color),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis
        )
        // Clipping before clickable keeps the press feedback inside the 14dp rounded corners of
        // the 52x28 pill.
        Box(
            modifier = Modifier.size(52.dp, 28.dp)
                .clip(RoundedCornerShape(14.dp))
                .clickable {
                    onCompleteClick()
                }
                .background(colorResource(R.color.domo_static_green)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.common_complete),
                modifier = Modifier,
                color = Color(0xffffffff),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Preview
@Composable
private fun PreviewHeaderView() {
    HeaderView(onCloseClick = {}, onCompleteClick = {})
}


/**
 * One tag row: a selection mark, a colored name chip with an optional moderator icon, an edit
 * button and a sort handle. The modifier argument is applied to the inner Row, not the outer
 * Column.
 */
@Composable
private fun ItemView(modifier: Modifier, tag: TorratixTagOut, listener: TagListListener?, selected: Boolean) {
    Column(
        modifier = Modifier.background(colorResource(R.color.domo_tag_manager_item_bg)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A tap anywhere on the row that is not the edit icon reports the tag id as an item click;
        // the caller decides what selection means.
        Row(
            modifier = modifier.fillMaxWidth(1f)
                .height(52.dp)
                .clickAction { listener?.onClickItem(tag.id) }
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(if (selected) R.drawable.domo_selected_icon_20 else R.drawable.domo_unselected_icon_20),
                contentDescription = "",
                modifier = Modifier.size(20.dp, 20.dp)
            )
            Row(
                modifier = Modifier.weight(1f, true)
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight with fill set to false lets the chip shrink to fit a short name but never
                // grow past the space left, so a long name gets an ellipsis and the moderator icon
                // stays visible.
                Box(
                    modifier = Modifier.clip(RoundedCornerShape(8.dp))
                        .background(colorResource(tag.color.backgroundColorRes))
                        .padding(8.dp, 4.dp)
                        .weight(1f, false),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = tag.name,
                        modifier = Modifier,
                        color = colorResource(tag.color.colorRes),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // Only MOD_ONLY tags show the extra icon; any other permission type shows nothing
                // here.
                if (tag.permissionType == CommunityTagPermissionType.MOD_ONLY) {
                    Image(
                        painter = painterResource(R.drawable.content_tag_item_mod_icon),
                        contentDescription = "",
                        modifier = Modifier.size(28.dp, 20.dp)
                            .padding(start = 8.dp)
                    )
                }
            }
            Image(
                painter = painterResource(R.drawable.domo_item_edit_icon),
                contentDescription = "",
                modifier = Modifier.size(28.dp).clickAction {
                    listener?.onClickDialogEditButton(tag.id)
                }
            )
            // Decorative only, with no click handler; dragging is started by the list's long-press
            // detector, not by this icon.
            Image(
                painter = painterResource(R.drawable.domo_item_sort_icon),
                contentDescription = "",
                modifier = Modifier.size(52.dp, 28.dp)
                    .padding(start = 24.dp)
            )
        }
        // The 44dp inset equals the row's 16dp padding plus the 20dp icon plus the chip row's 8dp
        // padding, so the line begins under the chip. The background comes after the padding, so
        // the inset part stays clear.
        Box(
            modifier = Modifier.fillMaxWidth(1f)
                .height(0.5.dp)
                .padding(start = 44.dp)
                .background(colorResource(R.color.separator_view_color))
        )
    }
}


@Preview
@Composable
private fun PreviewItemView() {
    ItemView(
        Modifier,
        TorratixTagOut(
            "", "第一届猫猫选美大赛第一届猫猫选美大赛", TorratixTagColor.RED, CommunityTagPermissionType.MOD_ONLY, 1
        ), null, true
    )
}

/**
 * Column titles above the list, shown as the list's first, fixed item. It is internal rather than
 * private, so code outside this file in the module can use it.
 */
@Composable
internal fun ListHeaderView() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(1f)
                .height(36.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.domo_select),
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.domo_gunmetal_and_white_text_color),
                fontSize = 14.sp
            )
            Text(
                text = stringResource(R.string.domo_edit),
                modifier = Modifier,
                color = colorResource(R.color.domo_gunmetal_and_white_text_color),
                fontSize = 14.sp
            )
            // The 24dp start padding mirrors the sort icon's 24dp padding in ItemView, so this
            // title lines up over the sort handles.
            Text(
                text = stringResource(R.string.domo_sort),
                modifier = Modifier.padding(start = 24.dp),
                color = colorResource(R.color.domo_gunmetal_and_white_text_color),
                fontSize = 14.sp
            )
        }
        Box(
            modifier = Modifier.fillMaxWidth(1f)
                .height(0.5.dp)
                .background(colorResource(R.color.separator_view_color))
        )
    }
}


@Preview
@Composable
private fun PreviewListHeaderView() {
    ListHeaderView()
}

/**
 * A bottom-menu button with an icon over a label; the whole column is the click target.
 */
@Composable
private fun MenuItemView(iconRes: Int, text: String, colorRes: Int, onClick: () -> Unit) {
    Column(
        modifier = Modifier.clickAction {
            onClick()
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier.size(28.dp)
        )
        Text(
            text = text,
            modifier = Modifier,
            color = colorResource(colorRes),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Preview
@Composable
private fun PreviewMenuItemView() {
    MenuItemView(R.drawable.domo_unselected_icon_28, "全选", R.color.domo_gunmetal_and_white_text_color) {

    }
}

/**
 * Bottom menu. allSelected only changes the select-all icon and hasSelected only restyles delete;
 * all three buttons forward their clicks whatever these flags are.
 */
@Composable
private fun MenuView(allSelected: Boolean, hasSelected: Boolean, listener: TagMenuListener?) {
    Row(
        modifier = Modifier.fillMaxWidth(1f).height(49.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        MenuItemView(if (allSelected) R.drawable.domo_selected_icon_28 else R.drawable.domo_unselected_icon_28,
            stringResource(R.string.domo_all_selected),
            R.color.domo_gunmetal_and_white_text_color,
            onClick = { listener?.onClickMenuSelectAll() })
        MenuItemView(R.drawable.domo_bottom_menu_add,
            stringResource(R.string.domo_add),
            R.color.domo_gunmetal_and_white_text_color,
            onClick = { listener?.onClickMenuAddButton() })
        // With nothing selected, delete gets the inactive icon and the separator color, yet its
        // click still reaches the listener.
        MenuItemView(if (hasSelected) R.drawable.domo_manage_menu_delete_activated else R.drawable.domo_bottom_manage_menu_delete,
            stringResource(R.string.delete_text),
            if (hasSelected) R.color.domo_red else R.color.separator_view_color,
            onClick = { listener?.onClickMenuDeleteButton() })
    }
}

@Preview
@Composable
private fun PreviewMenuView() {
    MenuView(true, true, null)
}


/**
 * Empty lists render just the header, the list header and the menu, with select-all marked, since
 * 0 equals 0.
 */
@Preview
@Composable
private fun PreviewContentTagManageDialog() {
    ContentTagManageContentView(emptyList(), null, emptyList())
}
