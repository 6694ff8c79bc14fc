/*
 * Renders the body of a bottom dialog shown when queued artwork requests exceed a limit: a cropped
 * banner image, a title, a message filled in with the limit and count, and a stack of full-width
 * pill buttons. Which buttons appear depends on the current user's VIP flag and on count, and each
 * button only invokes the callback it was given. The arrow in the banner and the back button share
 * onClickCollapsedOrBack, so both leave the dialog the same way.
 */
package ai.artwork.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.common.compose.clickable

import com.talribex.community.R
import com.talribex.community.usercenter.UserCenter

@Composable
fun QueuedExceededContentView(
    onClickCollapsedOrBack: () -> Unit,
    onClickUpgrade: () -> Unit,
    onClickBuildButton: () -> Unit,
    limit: Int,
    count: Int,
) {
    // The user is read from the UserCenter singleton on each composition rather than passed in. A
    // null user counts as non-VIP, so that user sees the upgrade button.
    val user = UserCenter.getInstance().getCurrentUser()
    val isVip = user?.isVip == true

    // These two shared styles keep the buttons consistent: a filled green pill for the primary
    // action and a 0.5dp green outline for secondary ones.
    val buildBgModifier = Modifier.background(colorResource(R.color.domo_static_green), CircleShape)
    val buildBorderModifier =
        Modifier.border(0.5.dp, colorResource(R.color.domo_static_green), CircleShape)

    // RoundedCornerShape with two values rounds only the top-start and top-end corners by 28dp,
    // which fits a sheet that rises from the bottom edge.
    Column(
        modifier = Modifier.clip(RoundedCornerShape(28.dp, 28.dp))
            .background(colorResource(R.color.domo_background)).padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().height(200.dp), contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.domo_insufficient_balance),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // The arrow is drawn over the banner at the top center, and a tap on it collapses or
            // closes the dialog.
            Image(painter = painterResource(id = R.drawable.domo_bottom_dialog_has_banner_collapsed_arrow),
                contentDescription = "",
                modifier = Modifier.size(100.dp, 38.dp).align(Alignment.TopCenter).clickable {
                    onClickCollapsedOrBack()
                })
        }
        Text(
            text = stringResource(R.string.domo_ai_artwork_queued_exceeded_dialog_title),
            color = colorResource(R.color.domo_text_black_and_white),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(top = 24.dp)
        )
        // The format arguments go in the order limit, then count, so the string resource must use
        // its placeholders in that order.
        Text(
            text = stringResource(R.string.domo_ai_artwork_queued_exceeded_dialog_message, limit, count),
            color = colorResource(R.color.domo_text_black_and_white),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, top = 4.dp, bottom = 24.dp)
        )

        // Padding is applied before the background, so only 12.5 − 12 = 0.5dp is painted. The
        // result is a thin divider line with 12dp of empty space below it.
        Spacer(
            modifier = Modifier.fillMaxWidth().height(12.5.dp).padding(bottom = 12.dp)
                .background(colorResource(R.color.separator_view_color))
        )

        // 非 VIP 用户：显示升级 VIP 按钮
        if (!isVip) {
            // The padding comes before clickable and the background, so the tap area and the pill
            // both fill the inner 60dp (68 − 8) of height. The 8dp strip above stays a gap between
            // buttons.
            Box(
                modifier = Modifier.fillMaxWidth().height(68.dp).padding(start = 16.dp, top = 8.dp, end = 16.dp)
                    .clickable {
                        onClickUpgrade()
                    }.then(buildBgModifier), contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.domo_upgrade_vip),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }

        // 有剩余次数时显示生成按钮：VIP 用户为绿色背景，否则为绿色边框
        if (count > 0) {
            // With count = 0 this button is hidden, so a non-VIP user sees only upgrade and back,
            // and a VIP user sees only back. For a VIP user the build button becomes the filled
            // primary button, since the upgrade button is not shown.
            Box(
                modifier = Modifier.fillMaxWidth().height(68.dp).padding(start = 16.dp, top = 8.dp, end = 16.dp)
                    .clickable {
                        onClickBuildButton()
                    }.then(if (isVip) buildBgModifier else buildBorderModifier),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.domo_build_with_count, count),
                    color = if (isVip) Color.White else colorResource(R.color.domo_static_green),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }

        // The back button is always shown, with an outline style, and it runs the same callback as
        // the banner arrow.
        Box(
            modifier = Modifier.fillMaxWidth().height(68.dp).padding(start = 16.dp, top = 8.dp, end = 16.dp)
                .clickable {
                    onClickCollapsedOrBack()
                }.then(buildBorderModifier), contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.domo_back),
                color = colorResource(R.color.domo_static_green),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

@Preview
@Composable
fun QueuedExceededContentViewPreview() {
    // With count = 1 the preview shows the build button, and the VIP state comes from whatever
    // UserCenter returns.
    QueuedExceededContentView(
        onClickCollapsedOrBack = {},
        onClickUpgrade = {},
        onClickBuildButton = {},
        limit = 9,
        count = 1
    )
}
