/*
 * Renders a sub-moderator's detail page as one vertically scrolling column: a clickable header
 * card with avatar, prefixed username and a subtitle, followed by two permission groups (community
 * and content). Both groups draw from the same caller-owned selectedPermissions list, and each
 * group checks only its own permissions against it. User actions go to the nullable listener, and
 * none of these views keep selection state of their own. A PENDING status changes the subtitle to
 * an invite-expiry line when a date is given, and it hides each group's bulk-select link.
 */
package com.talribex.community.mod

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.common.compose.clickable
import app.community.mod.SubModeratorPermissionListener
import app.posts.addUserPrefix

import com.talribex.community.R
import com.talribex.community.TimeFormatter
import com.talribex.community.service.model.ModeratorStatus
import com.talribex.community.service.model.TorratixModerator
import com.talribex.community.service.model.TorratixModeratorPermissionType
import com.talribex.community.userAvatarIcon

import java.util.Date

@Composable
fun SubModeratorDetailContentView(
  control: SubModeratorPermissionListener?,
  torratixModerator: TorratixModerator?,
  selectedPermissions: List<TorratixModeratorPermissionType>,
  date: Date? = null,
) {
  val context = LocalContext.current
  // A null moderator or a null username gives an empty string, and addUserPrefix runs only on a
  // non-null name.
  val username = torratixModerator?.username?.addUserPrefix() ?: ""
  val status = torratixModerator?.status
  // The expiry line needs both a PENDING status and a date. Any other case, including PENDING
  // without a date, falls back to the id line.
  val expireTime = if (status == ModeratorStatus.PENDING && date != null) {
    context.getString(
      R.string.domo_invite_expire_at,
      TimeFormatter.formatRelativeDate(
        context,
        date
      )
    )
  } else {
    // With a null moderator this formats the text "null", because Kotlin's toString on a nullable
    // receiver returns "null".
    context.getString(R.string.domo_id, torratixModerator?.uid.toString())
  }
  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(colorResource(R.color.domo_window_background_color))
      .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // height comes before padding, so the 76dp includes the 4dp top padding. The card drawn by
    // background is therefore 72dp tall, which matches the 72dp avatar.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(76.dp)
        .padding(start = 8.dp, top = 4.dp, end = 8.dp)
        .background(
          colorResource(R.color.domo_background),
          shape = RoundedCornerShape(16.dp)
        )
        .clickable {
          // With a null listener, as in the preview, a tap does nothing.
          control?.onClickUserInfo()
        },
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      userAvatarIcon(
        Modifier.size(72.dp),
        torratixModerator?.avatarIcon
      )
      // weight(1f) gives this text column all the row width left after the 72dp avatar.
      Column(
        Modifier
          .wrapContentHeight()
          .padding(start = 4.dp)
          .weight(1f),
        verticalArrangement = Arrangement.spacedBy(
          2.dp
        ),
        horizontalAlignment = Alignment.Start,
      ) {
        Text(
          username,
          color = colorResource(R.color.domo_text_black_and_white),
          fontSize = 16.sp,
          fontWeight = FontWeight.SemiBold,
        )
        Text(
          text = expireTime,
          color = colorResource(R.color.domo_primary_text_color),
          fontSize = 12.sp,
        )
      }
    }
    // Both groups get the same full selection list. Each group counts only the entries that belong
    // to its own permissions.
    SubModeratorPermissionsView(
      title = context.getString(R.string.torratix_management_permission),
      permissions = TorratixModeratorPermissionType.communityPermissions,
      selectedPermissions = selectedPermissions,
      control = control,
      modifier = Modifier.padding(top = 12.dp),
      hideBulkSelect = status == ModeratorStatus.PENDING
    )
    SubModeratorPermissionsView(
      title = context.getString(R.string.content_management_permission),
      permissions = TorratixModeratorPermissionType.contentPermissions,
      selectedPermissions = selectedPermissions,
      control = control,
      modifier = Modifier.padding(top = 12.dp),
      hideBulkSelect = status == ModeratorStatus.PENDING
    )
  }
}

@Preview
@Composable
fun SubModeratorDetailContentViewPreview() {
  // The preview uses PENDING with the current date, so it shows the expiry subtitle and no
  // bulk-select links. All community permissions are passed as selected.
  SubModeratorDetailContentView(
    null,
    TorratixModerator(
      123456,
      "用户名2",
      null,
      ModeratorStatus.PENDING
    ),
    TorratixModeratorPermissionType.communityPermissions,
    Date()
  )
}

@Composable
fun SubModeratorPermissionsView(
  title: String,
  permissions: List<TorratixModeratorPermissionType>,
  selectedPermissions: List<TorratixModeratorPermissionType>,
  control: SubModeratorPermissionListener?,
  modifier: Modifier = Modifier,
  hideBulkSelect: Boolean,
) {
  val context = LocalContext.current
  // remember keeps only the state object. Its value is overwritten on every composition, so it
  // always matches the current input.
  val allSelected = remember { mutableStateOf(false) }
  // The group counts as fully selected when every one of its permissions is selected.
  val selectedCount = permissions.filter { selectedPermissions.contains(it) }.count()
  // For example, 3 of 3 selected gives true and 2 of 3 gives false. An empty permissions list
  // gives 0 == 0, which is true, so the link would show the cancel text.
  allSelected.value = selectedCount == permissions.size
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // The caller's modifier is chained after the fixed height and side padding. Its 12dp top
    // padding therefore sits inside the 49dp box, leaving 37dp in which the title is centred.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .height(49.dp)
        .padding(start = 24.dp, end = 16.dp)
        .then(modifier),
      contentAlignment = Alignment.TopStart
    ) {
      Text(
        modifier = Modifier.align(Alignment.CenterStart),
        text = title,
        color = colorResource(R.color.domo_text_black_and_white),
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold
      )
      if (!hideBulkSelect) {
        Text(
          modifier = Modifier
            .align(Alignment.CenterEnd)
            .clickable {
              // The listener gets the whole group and the inverse of the flag. A fully selected
              // group asks for deselect (false), and any other state asks for select (true).
              control?.onClickBulkSelect(
                permissions,
                !allSelected.value
              )
            },
          text = context.getString(if (allSelected.value) R.string.cancel_check_all else R.string.domo_all_selected),
          color = colorResource(R.color.domo_static_dusty_blue),
          fontSize = 14.sp,
          fontWeight = FontWeight.SemiBold
        )
      }
    }
  }
  // Emitted after the Column, so it lands in the caller's layout as a sibling of the header rather
  // than inside it. A plain Column, as the page scrolls as a whole (a lazy list cannot be measured
  // inside a scrolling one).
  Column(
    modifier = Modifier
      .padding(horizontal = 8.dp)
      .background(
        colorResource(R.color.domo_background),
        shape = RoundedCornerShape(16.dp)
      ),
  ) {
    // Each row also gets the group's full list and the whole selection, so it can tell its own
    // checked state.
    permissions.forEach { permission ->
      PermissionItemContent(
        permission,
        selectedPermissions,
        permissions,
        control
      )
    }
  }
}
