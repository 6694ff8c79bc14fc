/*
 * Renders one row of a timeline post's header from a PostTimelineHeaderData value and reports taps
 * to the caller. Each optional piece (moderator tag, publish label, time, removed note,
 * private-visibility icon, sticky badge, more button, join button) is shown only when its flag,
 * nullable field or global setting allows it. Every tappable element maps to a single
 * PostHeaderAction value sent through one callback, so the caller owns all state. The preview at
 * the end stacks three sample headers to show short, overlong and minimal-control layouts.
 */
package app.post.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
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
import com.talribex.community.communityDetail.CommunityActionButton
import com.talribex.community.communityDetail.CommunityActionButtonV2
import com.talribex.community.torratixIcon
import java.util.Date

/**
 * Draws a post's header row: the torratix icon and name, the author line, and optional visibility,
 * sticky, more and join controls. Every tap goes out through onClick as a PostHeaderAction; this
 * view handles none itself.
 */
@Composable
fun PostTimelineHeaderView(
    data: PostTimelineHeaderData,
    hideMore: Boolean,
    onClick: (PostHeaderAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer row centres the leading icon, text column and trailing controls vertically, with
    // 16dp side padding added to whatever modifier the caller passes.
    Row(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Sized and clipped before clickable, so the tap area is the same 34dp rounded square that
        // is drawn.
        torratixIcon(
            modifier = Modifier
                .size(34.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable { onClick(PostHeaderAction.TORRATIX) },
            uri = data.icon
        )

        // With weight(1f), the trailing icons and join button are measured first and this column
        // gets only the width left over, so long names ellipsize instead of pushing the controls
        // off the row.
        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f)
        ) {
            // A tap on the name sends the same TORRATIX action as a tap on the icon.
            Text(
                modifier = Modifier.clickable { onClick(PostHeaderAction.TORRATIX) },
                text = data.torratixName ?: "",
                color = colorResource(R.color.domo_gunmetal_text_color),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(fontWeight = FontWeight.Bold)
            )

            // The author line places the username, then any tags and the time, left to right on
            // one line, each text limited to one line.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f, false) measures this text after its unweighted siblings and lets it
                // take up to the remaining width without filling it; a long username is cut with
                // an ellipsis while the tags and time keep their full size.
                Text(
                    modifier = Modifier
                        .weight(1f, false)
                        .clickable { onClick(PostHeaderAction.USER) },
                    text = data.username ?: "",
                    color = colorResource(R.color.domo_primary_text_color),
                    fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis, maxLines = 1,
                    style = TextStyle(fontWeight = FontWeight.Bold)
                )
                // Capped at 100dp so a long translated moderator label cannot squeeze the username
                // to nothing.
                if (data.isModerator) {
                    Text(
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .widthIn(max = 100.dp),
                        text = stringResource(R.string.moderator),
                        color = colorResource(R.color.domo_static_green),
                        fontSize = 10.sp,
                        overflow = TextOverflow.Ellipsis, maxLines = 1,
                        style = TextStyle(fontWeight = FontWeight.Bold)
                    )
                }

                // A global setting read on every composition, not a field of data, decides whether
                // the publish label appears for every header.
                if (!DimoCommunity.isPublishLabelHidden()) {
                    Text(
                        modifier = Modifier.padding(start = 4.dp),
                        text = stringResource(R.string.publish),
                        color = colorResource(R.color.domo_primary_text_color),
                        fontSize = 10.sp,
                        maxLines = 1,
                    )
                }

                // A null createdAt drops both the separator and the time text, so no dangling
                // separator is left.
                data.createdAt?.let {
                    Text(
                        modifier = Modifier.padding(horizontal = 4.dp),
                        text = stringResource(R.string.point),
                        color = colorResource(R.color.domo_primary_text_color),
                        fontSize = 10.sp,
                        maxLines = 1,
                    )
                    // LocalContext is read here because TimeFormatter.formatRelativeDate needs a
                    // Context to build its text from the date.
                    val context = LocalContext.current
                    Text(
                        text = TimeFormatter.formatRelativeDate(context, it),
                        color = colorResource(R.color.domo_primary_text_color),
                        fontSize = 10.sp,
                        maxLines = 1,
                    )
                }

                // Shown after the time when the post has been removed by a moderator; it sends no
                // action.
                if (data.isModRemoved) {
                    Text(
                        text = stringResource(R.string.domo_mod_removed),
                        color = colorResource(R.color.domo_primary_text_color),
                        fontSize = 10.sp,
                        maxLines = 1,
                    )
                }
            }
        }

        // The image is 32x28dp with 4dp end padding inside it, and clickable comes after the
        // padding, so only the inner 28x28dp area responds with VISIBILITY.
        if (data.isShowVisibilityPrivate) {
            Image(
                painter = painterResource(id = R.drawable.timeline_visible_range_private),
                contentDescription = "",
                modifier = Modifier
                    .size(32.dp, 28.dp)
                    .padding(end = 4.dp)
                    .clickable {
                        onClick(PostHeaderAction.VISIBILITY)
                    }
            )
        }

        // Purely a badge: it has no clickable, so tapping it sends no action.
        if (data.isSticky) {
            Image(
                painter = painterResource(id = R.drawable.top_post),
                contentDescription = "Sticky Icon",
                modifier = Modifier
                    .size(32.dp, 28.dp)
                    .padding(end = 4.dp)
            )
        }

        // The caller hides this via hideMore rather than through data, for example where the menu
        // would not apply.
        if (!hideMore) {
            Image(
                painter = painterResource(R.drawable.domo_menu_more),
                contentDescription = "More Button",
                modifier = Modifier
                    .size(36.dp, 28.dp)
                    .clickable {
                        onClick(PostHeaderAction.MORE)
                    }
            )
        }

        // A null joinedTorratix hides the button entirely. true shows the GREY "joined" style and
        // false shows the NORMAL "join" style. Both states send JOIN, so the caller must decide
        // from its own state whether to join or leave.
        data.joinedTorratix?.let { joined ->
            Box(modifier = Modifier.padding(start = 8.dp), contentAlignment = Alignment.TopStart) {
                // GREY marks an already-joined state and NORMAL invites joining; the choice
                // follows only the Boolean, as does the label below.
                val style = if (joined) CommunityActionButton.ButtonStyle.GREY
                else CommunityActionButton.ButtonStyle.NORMAL
                // Example: joinedTorratix = false gives NORMAL style with the join string, true
                // gives GREY with the joined string.
                val text = stringResource(if (joined) R.string.joined else R.string.join)
                // The minimum width of 52dp includes the 12dp horizontal padding, so short labels
                // still produce a button of steady size.
                CommunityActionButtonV2(
                    modifier = Modifier
                        .widthIn(min = 52.dp)
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                        .clickable { onClick(PostHeaderAction.JOIN) },
                    style = style,
                    text = text,
                    icon = null,
                )
            }
        }
    }
}

/**
 * Rendered only in the IDE preview; the onClick lambdas are empty, so taps do nothing there.
 */
@Preview
@Composable
fun PreviewPostTimelineHeaderViewV2() {
    // The Column stacks the three variants so they can be compared in one frame.
    Column {
        // A fixed 375x46dp box, passed positionally as the modifier, shows how the row fits a
        // typical phone-width header height.
        val testModifier = Modifier.size(375.dp, 46.dp)
        // Short names, moderator and removed tags, and an unjoined button; isSticky is not passed,
        // so it takes the PostTimelineHeaderData default.
        PostTimelineHeaderView(
            data = PostTimelineHeaderData(
                icon = null,
                torratixName = "D/大画家Domo",
                username = "U/demo_user",
                isModerator = true,
                isModRemoved = true,
                isShowVisibilityPrivate = false,
                joinedTorratix = false,
                createdAt = Date()
            ),
            hideMore = false,
            onClick = {},
            testModifier
        )

        // Overlong torratix and user names with joined = true show the ellipsis on both text lines
        // next to the GREY joined button.
        PostTimelineHeaderView(
            data = PostTimelineHeaderData(
                icon = null,
                torratixName = "D/大画家Domo大画家Domo大画家Domo大画家Domo",
                username = "U/demo_userdemo_userdemo_user",
                isModerator = true,
                isShowVisibilityPrivate = false,
                isModRemoved = true,
                joinedTorratix = true,
                createdAt = Date()
            ),
            hideMore = false,
            onClick = {},
            modifier = Modifier.width(375.dp)
        )

        // A null joinedTorratix removes the join button, and the private-visibility icon appears
        // instead; no moderator tag is shown.
        PostTimelineHeaderView(
            data = PostTimelineHeaderData(
                icon = null,
                torratixName = "D/大画家Domo",
                username = "U/demo_user",
                isModerator = false,
                isShowVisibilityPrivate = true,
                isModRemoved = true,
                joinedTorratix = null,
                createdAt = Date()
            ),
            hideMore = false,
            onClick = {},
            modifier = Modifier.width(375.dp)
        )
    }
}
