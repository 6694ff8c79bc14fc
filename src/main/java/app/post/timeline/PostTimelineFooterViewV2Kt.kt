/*
 * Renders a post's footer in Compose: a vote control on the left, a comment button centred, and on
 * the right either a moderator "manage" button or a share button. PostTimelineFooterViewV2 picks a
 * tint from the theme mode and passes it to the vote control and every button. drawFooterButton
 * draws one icon-and-label button and falls back to the primary text colour when no tint is given.
 * Clicks go out only through callbacks, as PostAction values or vote directions, and no state is
 * kept here.
 */
package app.post.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.posts.VoteControlV2
import com.talribex.community.R
import com.talribex.community.service.model.VoteDirection

@Composable
fun drawFooterButton(
  text: String,
  painter: Painter,
  desc: String,
  modifier: Modifier = Modifier,
  color: Color? = null,
) {
  // The 54 dp minimum width keeps a button from shrinking when its label is short, such as a
  // one-digit comment count.
  Row(
    modifier = modifier.requiredSizeIn(minWidth = 54.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Image(
      painter = painter,
      contentDescription = desc,
      modifier = Modifier.size(28.dp),
      colorFilter = if (color != null) ColorFilter.tint(color) else null,
    )
    Text(
      text = text,
      color = color ?: colorResource(R.color.domo_primary_text_color),
      fontSize = 13.sp,
    )
  }
}

@Composable
fun PostTimelineFooterViewV2(
  footerData: PostTimelineFooterData?,
  onClickFooterVote: (VoteDirection) -> Unit,
  onClickElem: (PostAction) -> Unit,
  moderatorMenu: @Composable BoxScope.() -> Unit,
  showActions: Boolean,
  modifier: Modifier = Modifier,
  themeMode: ThemeMode = ThemeMode.DAY,
) {
  // DAY yields null, so icons and labels keep their resource colours; NIGHT forces white on all of
  // them.
  val color =
    when (themeMode) {
      ThemeMode.DAY -> null
      ThemeMode.NIGHT -> Color.White
    }

  // The Box stacks the row and the comment button, and its centre alignment puts the comment
  // button in the middle of the full width, whatever the widths of the vote control and the
  // right-hand button.
  Box(
    modifier = modifier,
    contentAlignment = Alignment.Center,
  ) {
    Row(
      modifier = Modifier
        .padding(horizontal = 16.dp)
        .fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      VoteControlV2(
        voteCount = footerData?.voteValue,
        voteDirection = footerData?.voteDirectionValue ?: VoteDirection.NONE,
        color = color,
        onClickVote = onClickFooterVote,
      )

      if (showActions) {
        // Comparing with true treats a null footerData as not a moderator, so the share button is
        // shown instead.
        if (footerData?.isModeratorFlag == true) {
          // moderatorMenu is composed after the button in this Box, so it is drawn over the button
          // and can use BoxScope alignment relative to it.
          Box(
            contentAlignment = Alignment.TopStart,
          ) {
            drawFooterButton(
              text = stringResource(R.string.manage),
              painter = painterResource(R.drawable.moderate),
              desc = "Mod icon",
              modifier = Modifier.clickable { onClickElem(PostAction.MOD) },
              color = color,
            )
            moderatorMenu()
          }
        } else {
          drawFooterButton(
            text = stringResource(R.string.domo_share),
            painter = painterResource(R.drawable.domo_feed_share),
            desc = "Share icon",
            modifier = Modifier.clickable { onClickElem(PostAction.SHARE) },
            color = color,
          )
        }
      }
    }

    // A null footer or null count becomes 0; for example 3 shows "3", while 0 or null shows the
    // comment string resource.
    val commentCount = footerData?.commentCountValue ?: 0
    val commentText =
      if (commentCount > 0) {
        footerData?.commentCountValue.toString()
      } else {
        stringResource(R.string.domo_comment)
      }

    // Placed in the centred box, between the vote control and the action button of the row
    drawFooterButton(
      text = commentText,
      painter = painterResource(R.drawable.comment),
      desc = "Comment icon",
      modifier = Modifier.clickable { onClickElem(PostAction.COMMENT) },
      color = color,
    )
  }
}

@Composable
@Preview
private fun previewPostFooter() {
  Column(
    modifier = Modifier.width(375.dp),
  ) {
    // Moderator variant with one comment, so it shows "1" and the manage button.
    PostTimelineFooterViewV2(
      PostTimelineFooterData(
        voteValue = null,
        voteDirectionValue = VoteDirection.NONE,
        commentCountValue = 1,
        isModeratorFlag = true,
      ),
      onClickFooterVote = {},
      onClickElem = {},
      moderatorMenu = {},
      showActions = true,
      modifier = Modifier.fillMaxWidth(),
    )

    // Non-moderator variant with no count, so it shows the comment label and the share button.
    PostTimelineFooterViewV2(
      PostTimelineFooterData(
        voteValue = null,
        voteDirectionValue = VoteDirection.NONE,
        commentCountValue = null,
        isModeratorFlag = false,
      ),
      onClickFooterVote = {},
      onClickElem = {},
      moderatorMenu = {},
      showActions = true,
      modifier = Modifier.fillMaxWidth(),
    )

    // Night variant with actions hidden, leaving only the white vote control and comment button.
    PostTimelineFooterViewV2(
      PostTimelineFooterData(
        voteValue = null,
        voteDirectionValue = VoteDirection.NONE,
        commentCountValue = null,
        isModeratorFlag = false,
      ),
      onClickFooterVote = {},
      onClickElem = {},
      moderatorMenu = {},
      showActions = false,
      modifier = Modifier.fillMaxWidth(),
      themeMode = ThemeMode.NIGHT,
    )
  }
}
