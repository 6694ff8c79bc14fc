/*
 * Draws a bottom-sheet style picker that lets the user choose who can use a community tag,
 * offering only the ALL and MOD_ONLY permission types. The function is stateless: the caller
 * passes the current selection in, and each row reports a tap through onClickItem without changing
 * anything itself. The caller must recompose with the new selectedPermissionType for the check
 * mark to move. The back image in the header reports through onClickClose, so dismissing the sheet
 * is also left to the caller.
 */
package contenttag

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.common.compose.clickable
import app.common.compose.DomoPickerBottomSheetDialogItemView
import app.common.compose.DomoPickerItem

import com.talribex.community.R
import com.talribex.community.service.model.CommunityTagPermissionType

/**
 * Each call rebuilds the whole layout from its three arguments, and nothing is remembered between
 * compositions.
 */
@Composable
fun tagPermissionPicker(
    selectedPermissionType: CommunityTagPermissionType,
    onClickItem: (value: CommunityTagPermissionType) -> Unit,
    onClickClose: () -> Unit,
) {
    // Only the top corners are rounded, so the panel sits flush against the bottom edge of the
    // screen.
    Column(
        modifier = Modifier
            .background(
                color = colorResource(R.color.domo_window_background_color),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .padding(top = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header is fixed at 44dp high, with the back image pinned to the start and the title
        // centred across the full width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 16.dp), contentAlignment = Alignment.TopStart
        ) {

            // Tapping the image only invokes onClickClose, and the picker does not hide itself.
            Image(
                painter = painterResource(R.drawable.back),
                contentDescription = "",
                modifier = Modifier
                    .size(28.dp)
                    .align(Alignment.CenterStart)
                    .clickable { onClickClose() }
            )

            Text(
                text = stringResource(R.string.settings),
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.domo_gunmetal_and_white_text_color),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }

        // A small caption above the option group, indented 24dp to line up with the rows below.
        Text(
            text = stringResource(R.string.domo_who_can_use),
            modifier = Modifier.padding(start = 24.dp, top = 4.dp),
            color = colorResource(R.color.domo_primary_text_color),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )

        // Padding is applied before background, so the rounded card is inset 8dp from each side
        // rather than filling the full width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 4.dp, end = 8.dp)
                .background(
                    color = colorResource(R.color.domo_background),
                    shape = RoundedCornerShape(16.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The row id is the enum's raw value turned into a string, and the row is marked
            // selected only when the passed-in type equals ALL.
            DomoPickerBottomSheetDialogItemView(
                item = DomoPickerItem(
                    id = CommunityTagPermissionType.ALL.raw.toString(),
                    stringResId = CommunityTagPermissionType.ALL.stringResId,
                    iconResId = null,
                ),
                selected = selectedPermissionType == CommunityTagPermissionType.ALL,
                modifier = Modifier.clickable {
                    // Reports the tapped type even if it is already selected, so the caller
                    // receives repeat taps.
                    onClickItem(CommunityTagPermissionType.ALL)
                }
            )

            // Because padding comes before background, the 0.5dp separator line starts 16dp in
            // from the card's leading edge.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(start = 16.dp)
                    .background(color = colorResource(R.color.separator_view_color))
            )

            // This row follows the same pattern as the first; if selectedPermissionType is neither
            // ALL nor MOD_ONLY, no row shows as selected.
            DomoPickerBottomSheetDialogItemView(
                item = DomoPickerItem(
                    id = CommunityTagPermissionType.MOD_ONLY.raw.toString(),
                    stringResId = CommunityTagPermissionType.MOD_ONLY.stringResId,
                    iconResId = null,
                ),
                selected = selectedPermissionType == CommunityTagPermissionType.MOD_ONLY,
                modifier = Modifier.clickable {
                    // Like the first row, this only reports the choice, and the highlight moves
                    // once the caller passes MOD_ONLY back in.
                    onClickItem(CommunityTagPermissionType.MOD_ONLY)
                }
            )
        }
    }
}
