/*
 * Draws the header row of one post in a timeline: an avatar, the username with an optional VIP
 * badge, a second line with a moderator label, a relative time and a mod-removed note, then
 * optional private and sticky icons and a menu button. toHeaderData turns a PostTimelineBase into
 * a TorratixTimelineHeaderData, which TorratixTimelineHeaderView only reads. Every tap goes
 * through one onClick callback: TimelineHeaderKind.USER for the avatar or username, and MORE for
 * the menu button. The login check behind the private badge runs once, during mapping, so the
 * composable itself never reads UserCenter.
 */
package app.post.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.posts.addTorratixPrefix
import app.posts.addUserPrefix
import com.talribex.community.R
import com.talribex.community.TimeFormatter
import com.talribex.community.toSmallIconUri
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.userAvatarIcon
import com.talribex.community.service.model.PostStatus
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.service.model.TorratixPostTimeline
import com.talribex.community.service.model.TorratixPostUser
import java.util.Date

/**
 * Stacks three sample headers. The first has a fixed size taken from the header-height dimension.
 * The second uses very long names with sticky and VIP set, so it shows ellipsis. The third is
 * neither a moderator nor VIP.
 */
@Preview
@Composable
fun PreviewTorratixTimelineHeaderViewV2() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TorratixTimelineHeaderView(
            data = TorratixTimelineHeaderData(
                icon = null,
                torratixName = "D/大画家Domo",
                username = "U/demo_u",
                isModerator = true,
                createdAt = Date(),
                isModRemoved = true,
                isSticky = false,
                isVip = true,
            ),
            onClick = {},
            modifier = Modifier.size(375.dp, dimensionResource(R.dimen.torratix_timeline_header_height))
        )
        TorratixTimelineHeaderView(
            data = TorratixTimelineHeaderData(
                icon = null,
                torratixName = "D/大画家Domo大画家Domo大画家Domo大画家Domo",
                username = "U/demo_udemo_udemo_udemo_udemo_udemo_udemo_udemo_udemo_udemo_udemo_udemo_u",
                isModerator = true,
                createdAt = Date(),
                isModRemoved = true,
                isSticky = true,
                isVip = true,
            ),
            onClick = {},
            modifier = Modifier.width(375.dp)
        )
        TorratixTimelineHeaderView(
            data = TorratixTimelineHeaderData(
                icon = null,
                torratixName = "D/大画家Domo",
                username = "U/demo_u",
                isModerator = false,
                createdAt = Date(),
                isModRemoved = true,
                isSticky = true,
                isVip = false,
            ),
            onClick = {},
            modifier = Modifier.width(375.dp)
        )
    }
}

@Composable
fun TorratixTimelineHeaderView(
    data: TorratixTimelineHeaderData,
    onClick: (TimelineHeaderKind) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies only to this outer Row. The avatar and the trailing icons have
    // fixed sizes, and the middle Column takes weight 1f, so long text gets the leftover width and
    // cannot push the icons out of the row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clickable comes after the start padding, so the tap area is the 60 by 60 dp region
        // inside that padding, not the full 64 dp width.
        userAvatarIcon(
            uri = data.icon,
            modifier = Modifier
                .size(64.dp, 60.dp)
                .padding(start = 4.dp)
                .clickable {
                    onClick(TimelineHeaderKind.USER)
                }
            )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f, fill = false) lets a long name shrink and ellipsize so the VIP badge
                // stays visible, while a short name keeps its natural width and the badge sits
                // right beside it. A null username shows as empty text that can still be tapped.
                Text(
                    text = data.username ?: "",
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .clickable {
                            onClick(TimelineHeaderKind.USER)
                        },
                    color = colorResource(
                        if (data.isUsernameHighlight) R.color.domo_static_green else R.color.domo_gunmetal_text_color
                    ),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(fontWeight = FontWeight.Bold)
                )
                if (data.isVip) {
                    Image(
                        painter = painterResource(R.drawable.timeline_vip_icon),
                        contentDescription = "Vip",
                        modifier = Modifier
                            .size(20.dp)
                            .padding(start = 2.dp),
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // When moderatorAlias is null, the string resource is used instead. The label is
                // the only weighted child in this row, so it shrinks first, and the time and
                // mod-removed texts keep their full width.
                if (data.isModerator) {
                    Text(
                        text = data.moderatorAlias ?: stringResource(R.string.moderator),
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .weight(1f, fill = false),
                        color = colorResource(R.color.domo_static_green),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // A null createdAt leaves out the time text altogether. Otherwise the text comes
                // from TimeFormatter.formatRelativeDate, using the current composition's context.
                data.createdAt?.also {
                    Text(
                        text = TimeFormatter.formatRelativeDate(LocalContext.current, it),
                        color = colorResource(R.color.domo_primary_text_color),
                        fontSize = 10.sp,
                        maxLines = 1
                    )
                }
                if (data.isModRemoved) {
                    Text(
                        text = stringResource(R.string.domo_mod_removed),
                        color = colorResource(R.color.domo_primary_text_color),
                        fontSize = 10.sp,
                        maxLines = 1
                    )
                }
            }
        }
        // This flag is computed in toHeaderData. It is true only for ONLY_MYSELF posts whose
        // author uid matches the logged-in user's uid.
        if (data.isShowVisibilityPrivate) {
            Image(
                painter = painterResource(id = R.drawable.timeline_visible_range_private),
                contentDescription = "",
                modifier = Modifier
                    .size(32.dp, 28.dp)
                    .padding(end = 4.dp)
            )
        }
        if (data.isSticky) {
            Image(
                painter = painterResource(R.drawable.top_post),
                contentDescription = "Sticky Icon",
                modifier = Modifier
                    .size(28.dp)
                    .padding(end = 4.dp)
            )
        }
        // The menu button is always drawn. The clickable comes after the 16 dp end padding, so the
        // tap target is 28 by 44 dp inside the 44 by 44 box.
        Image(
            painter = painterResource(R.drawable.domo_menu_more),
            contentDescription = "More Button",
            modifier = Modifier
                .size(44.dp, 44.dp)
                .padding(end = 16.dp)
                .clickable {
                    onClick(TimelineHeaderKind.MORE)
                }
        )
    }
}

/**
 * Derives display flags from the timeline's runtime type. Fields that only exist on torratix types
 * default to false.
 */
fun PostTimelineBase.toHeaderData(
    moderatorAlias: String?,
    isUsernameHighlight: Boolean
) = TorratixTimelineHeaderData(
    icon = this.user.avatarIcon?.toSmallIconUri(),
    torratixName = this.torratix.name.addTorratixPrefix(),
    username = this.user.username.addUserPrefix(),
    isModerator = (this@toHeaderData as? TorratixPostTimeline)?.user?.isModerator == true,
    createdAt = this.publishAt,
    isModRemoved = when ((this as? TorratixPostTimeline)?.postStatus) {
        // An exhaustive `when` with no `else`: null covers timelines that are not
        // `TorratixPostTimeline`, and a new `PostStatus` value will not compile until it is mapped
        // here.
        null, PostStatus.NORMAL -> false
        PostStatus.MOD_REMOVED -> true
    },
    isSticky = this.isSticky,
    moderatorAlias = moderatorAlias,
    isVip = if (this.user is TorratixPostUser) (this.user as TorratixPostUser).isVip else false,
    // The private-visibility badge is only shown to the post's own author.
    isShowVisibilityPrivate = if (this.visibility == PostVisibility.ONLY_MYSELF) {
        // The current user is read only on the ONLY_MYSELF branch and only at mapping time. A
        // login change after the mapping does not update the badge unless toHeaderData runs again.
        val currentUser = UserCenter.instance.currentUser
        // Worked cases: an ONLY_MYSELF post by uid A, viewed while A is logged in, gives true. If
        // nobody is logged in, or B is logged in, it gives false. Any other visibility gives false
        // without reading UserCenter at all.
        currentUser != null && this.user.uid == currentUser.uid
    } else false,
    isUsernameHighlight = isUsernameHighlight
)
