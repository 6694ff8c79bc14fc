/*
 * Draws one 36dp row summarizing a post's moderation state: a background tinted by status,
 * post.user's avatar, an optional status label, a moderator-and-time line and, for removed posts
 * only, a reason icon. Taps leave through the optional ModeratorLogListener: the avatar passes
 * post.user.uid, and the reason icon passes a formatted description plus resolved reason text. No
 * state is held; every value is rederived from post.modStatus and post.lastModHistory on each
 * recomposition. Two previews render the removed and approved cases.
 */
package app.post.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import app.posts.PreviewData
import app.posts.addUserPrefix
import com.talribex.community.R
import com.talribex.community.TimeFormatter
import com.talribex.community.model.PostType
import com.talribex.community.service.model.ModPostTimeline
import com.talribex.community.service.model.ModProcessStatus
import com.talribex.community.service.model.ModRemoveReasonType
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.service.model.VoteDirection
import com.talribex.community.userAvatarIcon
import java.util.Date

@Composable
fun ModPostTimelineModActionLogView(
    modifier: Modifier = Modifier,
    post: ModPostTimeline,
    listener: ModeratorLogListener?,
) {
    // REMOVED and APPROVED each get their own tint; any other status, including a null modStatus,
    // falls back to domo_background.
    val bgColor = when (post.modStatus) {
        ModProcessStatus.REMOVED -> R.color.domo_post_log_view_bg_removed_mod_status
        ModProcessStatus.APPROVED -> R.color.domo_post_log_view_bg_approved_mod_status
        else -> R.color.domo_background
    }

    // Read during composition because the click lambdas below run outside composition, where
    // LocalContext cannot be read; they use it for getString and formatRelativeDate.
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(36.dp)
            .background(colorResource(id = bgColor))
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 28dp avatar sits vertically centered in the 36dp row. Its tap sends post.user.uid,
        // not the moderator's id; with a null listener the tap does nothing.
        userAvatarIcon(
            modifier = Modifier
                .size(28.dp)
                .clickable(
                    onClick = { listener?.onClickLogModeratorIcon(post.user.uid) },
                ),
            uri = post.user.avatarIcon
        )

        // The label appears only when both modStatus and its stringResId are non-null; otherwise
        // no Text is emitted and the moderator line follows the avatar directly.
        post.modStatus?.stringResId?.let {
            Text(
                modifier = Modifier.padding(start = 4.dp),
                text = stringResource(it),
                color = colorResource(R.color.domo_text_black_and_white),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // With a timestamp, the line reads as moderator plus relative time. A missing moderator or
        // username gives an empty name. Without a
        // timestamp, it is the prefixed name alone, or empty.
        val lastModHistory = post.lastModHistory;
        // The `!!` re-reads the same createdAt that the condition has just tested, on a local val,
        // so it only runs in the branch where that value was non-null.
        val text =
            if (lastModHistory?.createdAt != null) context.getString(
                R.string.domo_mod_post_log_text,
                lastModHistory.moderator?.username?.addUserPrefix() ?: "",
                TimeFormatter.formatRelativeDate(
                    context,
                    lastModHistory.createdAt!!
                )
            ) else lastModHistory?.moderator?.username?.addUserPrefix() ?: ""

        // weight(1f) gives this Text all width left after the fixed-size items, which pushes the
        // reason icon to the row's end.
        Text(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            text = text,
            color = colorResource(R.color.domo_text_black_and_white_with_alpha_40),
            fontSize = 13.sp,
        )

        // Size is applied before padding, so the 36x28 box loses 8dp on its left and the drawable
        // gets 28x28.
        if (post.modStatus == ModProcessStatus.REMOVED) {
            Image(
                modifier = Modifier
                    .size(36.dp, 28.dp)
                    .padding(start = 8.dp)
                    .clickable(
                        onClick = {
                            val moderatorName =
                                lastModHistory?.moderator?.username?.addUserPrefix() ?: ""
                            val timeInterval =
                                lastModHistory?.createdAt?.let { TimeFormatter.formatRelativeDate(context, it) } ?: ""
                            val description = context.getString(
                                R.string.domo_mod_post_log_text,
                                moderatorName,
                                timeInterval,
                            )

                            // OTHER and TORRATIX_RULE carry free text; other reasons use their localized name
                            var reason = ""
                            val reasonType = lastModHistory?.reasonType
                            reasonType?.let {
                                if (it == ModRemoveReasonType.OTHER || it == ModRemoveReasonType.TORRATIX_RULE) {
                                    reason = lastModHistory?.reasonText ?: ""
                                } else {
                                    // A null localizedName, like a null reasonType, leaves reason
                                    // as the empty string, so the listener always receives
                                    // non-null text.
                                    reasonType.localizedName(context)?.let { name -> reason = name }
                                }
                            }

                            listener?.onClickLogRemoveReasonDescription(description, reason)
                        }
                    ),
                painter = painterResource(id = R.drawable.domo_post_remove_reason_icon),
                contentDescription = ""
            )
        }
    }
}

/**
 * Stacks the two status variants for the Compose preview; both use a null lastModHistory and a
 * null listener.
 */
@Preview
@Composable
private fun preview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // REMOVED with no history: removed tint, an empty moderator line and the reason icon,
        // whose tap would build a description from two empty strings but reaches no listener.
        ModPostTimelineModActionLogView(
            post = ModPostTimeline(
                title = "标题",
                postType = PostType.IMAGE,
                postId = "",
                description = "",
                images = emptyList(),
                voteDirection = VoteDirection.NONE,
                comments = 0,
                publishAt = Date(),
                user = PreviewData.currentUser,
                torratix = PreviewData.torratixInfo,
                lastModHistory = null,
                modStatus = ModProcessStatus.REMOVED,
                visibility = PostVisibility.PUBLIC,
                link = null,
                vote = 0,
                isSticky = false,
                extra = null,
                video = null,
            ),
            listener = null,
        )

        // APPROVED with no history: approved tint, an empty moderator line and no reason icon.
        ModPostTimelineModActionLogView(
            post = ModPostTimeline(
                title = "标题",
                postType = PostType.IMAGE,
                postId = "",
                description = "",
                images = emptyList(),
                voteDirection = VoteDirection.NONE,
                comments = 0,
                publishAt = Date(),
                user = PreviewData.currentUser,
                torratix = PreviewData.torratixInfo,
                lastModHistory = null,
                modStatus = ModProcessStatus.APPROVED,
                visibility = PostVisibility.PUBLIC,
                link = null,
                vote = 0,
                isSticky = false,
                extra = null,
                video = null,
            ),
            listener = null,
        )
    }
}
