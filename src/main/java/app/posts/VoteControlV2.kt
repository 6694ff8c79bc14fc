/*
 * Renders a horizontal vote widget: an upvote icon, a count label and a downvote icon.
 * VoteControlV2 first picks icons, label text, text color and icon tints from the given
 * VoteDirection in one when-block, then lays them out in a Row. Taps do not change anything
 * locally; they only report the requested next direction through onClickVote, so the caller must
 * pass the new direction back for the display to change. The preview stacks three sample states in
 * a Column.
 */
package app.posts

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R
import com.talribex.community.service.model.VoteDirection

@Preview
@Composable
fun PreviewVoteControlV2() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VoteControlV2(
            voteCount = null,
            voteDirection = VoteDirection.NONE,
            onClickVote = {
                // do nothing
            }
        )

        VoteControlV2(
            voteCount = 1,
            voteDirection = VoteDirection.NONE,
            onClickVote = {
                // do nothing
            }
        )

        VoteControlV2(
            voteCount = null,
            voteDirection = VoteDirection.UPVOTE,
            onClickVote = {
                // do nothing
            }
        )
    }
}

@Composable
fun VoteControlV2(
    voteCount: Int?,
    voteDirection: VoteDirection,
    onClickVote: (VoteDirection) -> Unit,
    color: Color? = null,
    iconSize: Dp = 28.dp,
    textSize: TextUnit = 13.sp,
    spacing: Dp = 2.dp,
) {
    // These vals are left unassigned here and set exactly once in each when branch; Kotlin's
    // definite-assignment check rejects the code if any branch skips one.
    val upvoteIcon: Painter
    val downvoteIcon: Painter
    val countText: String
    val textColor: Color
    val upvoteTint: ColorFilter?
    val downvoteTint: ColorFilter?

    when (voteDirection) {
        VoteDirection.NONE -> {
            upvoteIcon = painterResource(id = R.drawable.upvote)
            downvoteIcon = painterResource(id = R.drawable.downvote)
            // With no caller color, text uses the primary text color resource and both icons get a
            // null filter, keeping their drawable colors.
            textColor = color ?: colorResource(id = R.color.domo_primary_text_color)
            upvoteTint = if (color != null) ColorFilter.tint(color) else null
            downvoteTint = if (color != null) ColorFilter.tint(color) else null
            // A count of null or 0 shows the prompt string instead of a number, e.g. voteCount = 0
            // gives the prompt, voteCount = 3 gives "3".
            countText = if (voteCount != null && voteCount != 0) {
                voteCount.toString()
            } else {
                stringResource(id = R.string.upvote_or_downvote_text)
            }
        }
        VoteDirection.UPVOTE -> {
            upvoteIcon = painterResource(id = R.drawable.upvote_activated)
            downvoteIcon = painterResource(id = R.drawable.downvote)
            // A null count falls back to 1 (null gives "1"), but a given count, even 0, is shown
            // as is; the activated icon gets no tint so its own colors stay.
            countText = (voteCount ?: 1).toString()
            textColor = colorResource(id = R.color.dimo_static_dodger_blue)
            upvoteTint = null
            downvoteTint = if (color != null) ColorFilter.tint(color) else null
        }
        VoteDirection.DOWNVOTE -> {
            upvoteIcon = painterResource(id = R.drawable.upvote)
            downvoteIcon = painterResource(id = R.drawable.downvote_activated)
            // Mirrors the upvote case: a null count shows "-1", and the activated downvote icon
            // stays untinted while the upvote icon takes the caller color.
            countText = (voteCount ?: -1).toString()
            textColor = colorResource(id = R.color.dimo_static_salmon)
            upvoteTint = if (color != null) ColorFilter.tint(color) else null
            downvoteTint = null
        }
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing)
    ) {
        Image(
            painter = upvoteIcon,
            contentDescription = "Upvote button",
            modifier = Modifier
                .size(iconSize)
                .clickable {
                    // Tapping the already active arrow requests NONE, which acts as undo; from
                    // NONE or DOWNVOTE it requests UPVOTE, so DOWNVOTE switches directly to
                    // UPVOTE.
                    if (voteDirection == VoteDirection.UPVOTE) {
                        onClickVote(VoteDirection.NONE)
                    } else {
                        onClickVote(VoteDirection.UPVOTE)
                    }
                },
            colorFilter = upvoteTint
        )
        Text(
            text = countText,
            modifier = Modifier.sizeIn(minWidth = 36.dp),
            color = textColor,
            fontSize = textSize,
            textAlign = TextAlign.Center
        )
        Image(
            painter = downvoteIcon,
            contentDescription = "Downvote button",
            modifier = Modifier
                .size(iconSize)
                .clickable {
                    // Same toggle as the upvote tap: an active DOWNVOTE requests NONE, any other
                    // state requests DOWNVOTE.
                    if (voteDirection == VoteDirection.DOWNVOTE) {
                        onClickVote(VoteDirection.NONE)
                    } else {
                        onClickVote(VoteDirection.DOWNVOTE)
                    }
                },
            colorFilter = downvoteTint
        )
    }
}
