/*
 * Draws the header row of one timeline post: the name, icon, username, optional publish label and
 * relative time, then optional private and sticky icons, and finally either a selection checkbox
 * or a more button. The composable holds no state, so the caller supplies the data, whether the
 * checkbox shows and whether it is selected. Every tappable part reports itself through the single
 * onClick callback as a TimelineHeaderItem value, and the caller decides what each tap does. A
 * preview renders three variants side by side in a column.
 */
package app.post.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.TimeFormatter
import com.talribex.community.torratixIcon
import java.util.Date

/**
 * The selected argument only matters when showCheckbox is true; otherwise the more button is drawn
 * and selected is ignored.
 */
@Composable
fun PostTimelineHeader(
    data: ModPostTimelineHeaderData,
    onClick: (TimelineHeaderItem) -> Unit,
    showCheckbox: Boolean,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so the 16dp side padding and the fixed 60dp height are
    // applied on top of whatever the caller passes in.
    Row(
        modifier = modifier
            .padding(
                horizontal = 16.dp,
            )
            .height(60.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and the name both report TORRATIX, so either opens the same target.
        torratixIcon(
            modifier = Modifier
                .size(34.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable { onClick(TimelineHeaderItem.TORRATIX) },
            uri = data.icon,
        )
        // weight(1f) gives this column all width left after the fixed-size icon and trailing
        // images, so the trailing controls keep their room and long text is ellipsized instead.
        Column(modifier = Modifier
            .padding(start = 8.dp)
            .weight(1f)) {
            // A null torratixName renders as an empty single line rather than removing the line,
            // so the username row stays in the same place.
            Text(
                modifier = Modifier.clickable {
                    onClick(TimelineHeaderItem.TORRATIX)
                },
                text = data.torratixName ?: "",
                color = colorResource(R.color.domo_gunmetal_text_color),
                fontSize = 14.sp,
                style = TextStyle(fontWeight = FontWeight.Bold),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Top alignment lines up the username, publish label, dot and time, which all use 10sp
            // text.
            Row(verticalAlignment = Alignment.Top) {
                // weight(1f, false) lets the username shrink and ellipsize when space runs out but
                // not stretch, so the publish label and time sit right after a short name instead
                // of being pushed to the far edge.
                Text(
                    text = data.username ?: "",
                    color = colorResource(R.color.domo_primary_text_color),
                    fontSize = 10.sp,
                    style = TextStyle(fontWeight = FontWeight.Bold),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier
                        .weight(1f, false)
                        .clickable { onClick(TimelineHeaderItem.USER) }
                )
                // The global DimoCommunity flag is checked on every composition, so this label can
                // be hidden for every header at once.
                if (!DimoCommunity.isPublishLabelHidden()) {
                    Text(
                        modifier = Modifier.padding(start = 4.dp),
                        text = stringResource(R.string.publish),
                        color = colorResource(R.color.domo_primary_text_color),
                        fontSize = 10.sp,
                        maxLines = 1,
                    )
                }
                // Copying the property into a local val lets the null check below carry over to
                // the non-null Date passed to the formatter.
                val createdAt = data.createdAt
                // The dot separator and the time appear together or not at all, so a post with no
                // date shows no dangling dot.
                if (createdAt != null) {
                    Text(
                        modifier = Modifier.padding(horizontal = 4.dp),
                        text = stringResource(R.string.point),
                        color = colorResource(R.color.domo_primary_text_color),
                        fontSize = 10.sp,
                        maxLines = 1,
                    )
                    // The relative text is computed during composition, so it only updates when
                    // this header recomposes.
                    Text(
                        text = TimeFormatter.formatRelativeDate(LocalContext.current, createdAt),
                        color = colorResource(R.color.domo_primary_text_color),
                        fontSize = 10.sp,
                        maxLines = 1,
                    )
                }
            }
        }

        // The private icon is tappable and reports VISIBILITY; padding after size falls inside the
        // 32x28 box, leaving a 28x28 drawing area.
        if (data.isShowVisibilityPrivate) {
            // Private visibility flag
            Image(
                painter = painterResource(id = R.drawable.timeline_visible_range_private),
                contentDescription = "",
                modifier = Modifier
                    .size(32.dp, 28.dp)
                    .padding(end = 4.dp)
                    .clickable {
                        onClick(TimelineHeaderItem.VISIBILITY)
                    },
            )
        }

        // The sticky icon uses the same 32x28 size as the private icon but has no click handler,
        // so taps on it do nothing.
        if (data.isSticky) {
            // Sticky Label
            Image(
                painter = painterResource(id = R.drawable.top_post),
                contentDescription = "Sticky Icon",
                modifier = Modifier
                    .size(32.dp, 28.dp)
                    .padding(end = 4.dp),
            )
        }

        // Exactly one 36x28 trailing control is always drawn: the checkbox in selection mode, the
        // more button otherwise.
        if (showCheckbox) {
            // Checkbox
            Image(
                painter =  painterResource(
                    if (selected) {
                        // The icon only reflects the selected argument; the tap reports CHECKBOX
                        // and leaves toggling the selection to the caller.
                        R.drawable.domo_selected_icon_28
                    } else {
                        R.drawable.domo_unselected_icon_28
                    }
                ),
                contentDescription = "Select",
                modifier = Modifier
                    .size(36.dp, 28.dp)
                    .clickable {
                        onClick(TimelineHeaderItem.CHECKBOX)
                    },
            )
        } else {
            Image(
                painter =  painterResource(R.drawable.domo_menu_more),
                contentDescription = "More Button",
                modifier = Modifier
                    .size(36.dp, 28.dp)
                    .clickable {
                        // The more button reports MORE and nothing else, so any menu must be
                        // opened by the caller.
                        onClick(TimelineHeaderItem.MORE)
                    },
            )
        }
    }
}

/**
 * Each variant is pinned to 375dp width so that ellipsizing and the trailing controls can be
 * checked at the same width.
 */
@Preview
@Composable
fun PreviewPostTimelineHeader() {

    Column {
        PostTimelineHeader(
            data =
                ModPostTimelineHeaderData(
                    icon = null,
                    torratixName = "D/大画家Domo",
                    username = "U/sample_user",
                    createdAt = Date(),
                    isSticky = false,
                ),
            onClick = {},
            showCheckbox = false,
            selected = true,
            modifier = Modifier.width(375.dp),
        )

        // The long name and username strings show both lines truncating while the more button
        // stays in place.
        PostTimelineHeader(
            data =
                ModPostTimelineHeaderData(
                    icon = null,
                    torratixName = "D/大画家Domo大画家Domo大画家Domo大画家Domo",
                    username = "U/sample_usersample_usersample_user",
                    createdAt = Date(),
                    isSticky = false,
                ),
            onClick = {},
            showCheckbox = false,
            selected = false,
            modifier = Modifier.width(375.dp),
        )

        // This variant turns on the sticky icon together with a selected checkbox, the widest set
        // of trailing controls the previews show.
        PostTimelineHeader(
            data =
                ModPostTimelineHeaderData(
                    icon = null,
                    torratixName = "D/大画家Domo",
                    username = "U/sample_user",
                    createdAt = Date(),
                    isSticky = true,
                ),
            onClick = {},
            showCheckbox = true,
            selected = true,
            modifier = Modifier.width(375.dp),
        )
    }
}
