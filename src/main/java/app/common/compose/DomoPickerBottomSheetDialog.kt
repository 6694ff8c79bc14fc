/*
 * Shows a list of choices as a modal bottom sheet that slides over caller-supplied content.
 * DomoPickerBottomSheetDialog wraps that content in a ModalBottomSheetLayout. The sheet body is
 * DomoPickerBottomSheetContentView, which stacks a tappable collapse arrow above a rounded card of
 * rows, each drawn by DomoPickerBottomSheetDialogItemView. The check mark comes only from
 * comparing selectedId with each item's id, so the caller must update selectedId after a tap. The
 * caller owns the sheet state and opens the sheet, as the last preview does with show().
 */
package app.common.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.talribex.community.R
import com.talribex.community.service.model.PostVisibility
import kotlinx.coroutines.launch

/**
 * Here the sheet state is only ever hidden, after a row tap or an arrow tap; opening it is left to
 * whoever holds sheetState.
 */
@Composable
fun DomoPickerBottomSheetDialog(
    selectedId: String?,
    items: List<DomoPickerItem>,
    onClickItem: (DomoPickerItem) -> Unit,
    sheetState: ModalBottomSheetState,
    content: @Composable () -> Unit,
) {
    // hide() is a suspend function and click callbacks are not coroutines, so hides are launched
    // in this composition-scoped coroutine scope.
    val coroutineScope = rememberCoroutineScope()
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        content = content,
        sheetContent = {
            DomoPickerBottomSheetContentView(
                selectedId = selectedId,
                items = items,
                onClickItem = {
                    onClickItem(it)
                    coroutineScope.launch {
                        sheetState.hide()
                    }
                },
                onClickCollapseButton = {
                    coroutineScope.launch {
                        sheetState.hide()
                    }
                }
            )
        }
    )
}

/**
 * Stateless: it keeps no selection of its own. If no item id equals selectedId, no row shows the
 * check mark. If several items share that id, each of them shows it.
 */
@Composable
fun DomoPickerBottomSheetContentView(
    selectedId: String?,
    items: List<DomoPickerItem>,
    onClickItem: (DomoPickerItem) -> Unit,
    onClickCollapseButton: () -> Unit,
) {
    Box(
        modifier = Modifier
            .background(color = colorResource(id = R.color.domo_window_background_color))
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopCenter
    ) {
        // The 80dp bottom padding leaves empty space below the card inside the sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 80.dp)
                .wrapContentHeight(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // indication = null removes the ripple on the arrow. remember keeps the same
            // interaction source across recompositions.
            Image(
                modifier = Modifier
                    .size(width = 100.dp, height = 42.dp)
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = { onClickCollapseButton() }
                    )
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 4.dp),
                painter = painterResource(id = R.drawable.domo_bottom_dialog_collapsed_arrow),
                contentDescription = ""
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(color = colorResource(id = R.color.domo_background)),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // With an empty list, the card column is still composed but has no rows and no
                // dividers.
                items.forEachIndexed { index, it ->
                    DomoPickerBottomSheetDialogItemView(
                        item = it,
                        selected = selectedId == it.id,
                        modifier = Modifier.clickable {
                            onClickItem(it)
                        }
                    )
                    // Dividers go only between rows. For 3 items, one is drawn after index 0 and
                    // one after index 1, none after the last. The indent follows the upper row:
                    // 44dp is the row's 16dp start padding plus the 20dp icon plus its 8dp end
                    // padding, so the line starts under the text. Rows without an icon start their
                    // text at 16dp.
                    if (index != items.count() - 1) {
                        Divider(
                            color = colorResource(id = R.color.separator_view_color),
                            startIndent = if (it.iconResId != null) 44.dp else 16.dp,
                            thickness = 0.5.dp,
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewDomoPickerBottomSheetContentView() {
    // Item ids are the enum constant names, so selectedId is compared against those names.
    DomoPickerBottomSheetContentView(
        selectedId = "ONLY_MYSELF",
        items = PostVisibility.values().map {
            DomoPickerItem(
                id = it.name,
                iconResId = it.iconResId,
                stringResId = it.stringResId
            )
        },
        onClickItem = {},
        onClickCollapseButton = {}
    )
}

@Preview
@Composable
fun PreviewDomoPickerBottomSheetContentViewWithoutIcon() {
    DomoPickerBottomSheetContentView(
        selectedId = "ONLY_MYSELF",
        items = PostVisibility.values().map {
            // iconResId is left out, to preview the rows without icons.
            DomoPickerItem(
                id = it.name,
                stringResId = it.stringResId
            )
        },
        onClickItem = {},
        onClickCollapseButton = {}
    )
}

@Composable
fun DomoPickerBottomSheetDialogItemView(
    item: DomoPickerItem,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    // The caller's modifier (the clickable from the list) is applied before size and padding. The
    // tap area therefore covers the full 52dp-high, full-width row, including its padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(start = 16.dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // With no icon, no spacer is drawn and the text starts right at the 16dp start padding.
        item.iconResId?.let {
            Image(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(20.dp),
                painter = painterResource(id = it),
                contentDescription = ""
            )
        }
        // weight(1f) gives the text all the width left over, which pushes the check mark to the
        // row's end edge.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = item.stringResId),
            color = colorResource(id = R.color.domo_black_white),
            fontWeight = FontWeight.SemiBold
        )
        // The check mark is drawn only for the selected row. Unselected rows leave that space
        // empty because the text takes it.
        if (selected) {
            Image(
                modifier = Modifier.size(width = 22.dp, height = 36.dp),
                painter = painterResource(id = R.drawable.cell_selected),
                contentDescription = "",
                alignment = Alignment.CenterEnd
            )
        }
    }
}

@Preview
@Composable
fun PreviewDomoPickerBottomSheetDialog() {
    // Scope for the preview button's show() call, which, like hide(), must run in a coroutine.
    val coroutineScope = rememberCoroutineScope()
    // The sheet starts hidden, so the preview shows only the button until it is tapped.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    DomoPickerBottomSheetDialog(
        selectedId = "ONLY_MYSELF",
        items = PostVisibility.values().map {
            DomoPickerItem(
                id = it.name,
                iconResId = it.iconResId,
                stringResId = it.stringResId
            )
        },
        onClickItem = {},
        sheetState = sheetState,
        content = {
            Button(
                onClick = {
                    coroutineScope.launch {
                        // Tapping the preview's empty button opens the sheet. Picking a row then
                        // closes it again through the dialog's own hide().
                        sheetState.show()
                    }
                }
            ) {

            }
        }
    )
}
