/*
 * Draws the moderation footer under a timeline item: a report counter, a remove button, a pass
 * button and a tag icon, spread across one row. TimelineModFooterView picks the icon, label and
 * colour for the remove and pass buttons from the item's ModProcessStatus. It then lays out the
 * row from TimelineModFooterButton pairs. Taps on remove and pass reach the caller's onClick as
 * ModActionType.REMOVE or ModActionType.PASS. The view holds no state, so the caller must
 * recompose it with a new status to change how it looks.
 */
package domo.manager

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R
import com.talribex.community.service.model.ModProcessStatus

/**
 * Preview that stacks one footer for each of three statuses, all with zero reports, so their looks
 * can be compared side by side.
 */
@Composable
@Preview
fun PreviewTimelineModFooterView() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TimelineModFooterView(
            modStatus = ModProcessStatus.UNPROCESSED,
            reportCount = 0,
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )
        TimelineModFooterView(
            modStatus = ModProcessStatus.APPROVED,
            reportCount = 0,
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )
        TimelineModFooterView(
            modStatus = ModProcessStatus.REMOVED,
            reportCount = 0,
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Shows a 28dp icon beside a 13sp medium-weight label, centred in a row. Size, padding and click
 * handling all come from the caller's modifier; the pair adds none of its own.
 */
@Composable
fun TimelineModFooterButton(
    text: String,
    color: Color,
    icon: Painter,
    contentDesc: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = icon,
            contentDescription = contentDesc,
            modifier = Modifier.size(28.dp)
        )
        Text(
            text = text,
            color = color,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * The status only decides how the buttons look. Both buttons stay clickable in every status, so
 * REMOVE can still fire on a removed item and PASS on an approved one.
 */
@Composable
fun TimelineModFooterView(
    modStatus: ModProcessStatus,
    reportCount: Int?,
    onClick: (ModActionType) -> Unit,
    modifier: Modifier = Modifier
) {
    // These six vals start without values, and each when branch must assign all of them before the
    // Row can read them. A new ModProcessStatus value therefore needs its own branch that sets all
    // six, or the code will not compile.
    val removeIcon: Painter
    val removeText: String
    val removeColor: Color

    val passIcon: Painter
    val passText: String
    val passTextColor: Color

    when (modStatus) {
        // Unprocessed: both buttons show their neutral look, with plain icons, the primary text
        // colour and the action labels.
        ModProcessStatus.UNPROCESSED -> {
            removeIcon = painterResource(R.drawable.manager_menu_delete_icon)
            removeColor = colorResource(R.color.domo_primary_text_color)
            removeText = stringResource(R.string.domo_remove)
            passIcon = painterResource(R.drawable.manager_center_pass_icon)
            passTextColor = colorResource(R.color.domo_primary_text_color)
            passText = stringResource(R.string.domo_pass)
        }

        // Removed: only the remove side switches, to the removed icon, red text and the past-tense
        // label; the pass side stays neutral.
        ModProcessStatus.REMOVED -> {
            removeIcon = painterResource(R.drawable.manager_menu_deteled_icon)
            removeColor = colorResource(R.color.domo_red)
            removeText = stringResource(R.string.domo_removed)
            passIcon = painterResource(R.drawable.manager_center_pass_icon)
            passTextColor = colorResource(R.color.domo_primary_text_color)
            passText = stringResource(R.string.domo_pass)
        }

        // Approved: the mirror of removed, where the pass side turns green with the passed icon
        // and label, and the remove side stays neutral.
        ModProcessStatus.APPROVED -> {
            removeIcon = painterResource(R.drawable.manager_menu_delete_icon)
            removeColor = colorResource(R.color.domo_primary_text_color)
            removeText = stringResource(R.string.domo_remove)
            passIcon = painterResource(R.drawable.manager_center_passed_icon)
            passTextColor = colorResource(R.color.domo_static_green)
            passText = stringResource(R.string.domo_passed)
        }
    }

    // The 36dp height and 16dp side padding come after the caller's modifier, so a caller's
    // fillMaxWidth sets the width first. SpaceBetween puts the first and last children at the
    // edges. The report counter and the tag icon are drawn at alpha 0, so they are invisible but
    // still take up space, which keeps the two buttons in the same place. A null reportCount shows
    // as "0", and 5 shows as "5".
    Row(
        modifier = modifier
            .then(Modifier.height(36.dp).padding(horizontal = 16.dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // 举报图标
        TimelineModFooterButton(
            text = (reportCount ?: 0).toString(),
            color = colorResource(R.color.domo_report_count_text_color),
            icon = painterResource(R.drawable.manager_center_reported_icon),
            contentDesc = "Report",
            modifier = Modifier.padding(end = 8.dp).alpha(0f)
        )

        // 移除按钮
        TimelineModFooterButton(
            text = removeText,
            color = removeColor,
            icon = removeIcon,
            contentDesc = "Remove",
            modifier = Modifier.width(100.dp).padding(end = 8.dp)
                .clickable(onClick = {
                    onClick(ModActionType.REMOVE)
                })
        )

        // 通过按钮
        TimelineModFooterButton(
            text = passText,
            color = passTextColor,
            icon = passIcon,
            contentDesc = "Pass",
            modifier = Modifier.width(100.dp)
                .clickable(onClick = {
                    onClick(ModActionType.PASS)
                })
        )

        // 标签图标
        Image(
            painter = painterResource(R.drawable.manager_center_tag_icon_28),
            contentDescription = "Tag",
            modifier = Modifier.size(28.dp).alpha(0f)
        )
    }
}
