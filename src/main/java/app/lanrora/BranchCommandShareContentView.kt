/*
 * Draws a stateless panel with rounded top corners. From top to bottom it shows a cropped banner,
 * a title, a centred message, a thin divider and a green pill button. The only output is the
 * onClickGoToCollect callback, which the caller supplies. The strings, colours and drawable all
 * come from resources.
 */
package app.lanrora

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

@Composable
fun BranchCommandShareContentView(
    onClickGoToCollect:()->Unit
) {
    // The clip comes before the background, so the fill follows the 28dp top corners. The bottom
    // padding leaves 20dp under the button.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
            .background(colorResource(R.color.domo_background))
            .padding(bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // ContentScale.Crop fills the full width by 200dp box and trims any overflow instead of
        // letterboxing. The empty contentDescription gives the image no spoken label.
        Image(
            painter = painterResource(R.drawable.lanrora_command_share_bottom_fragment_banner),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentScale = ContentScale.Crop,
        )
        Text(
            text = stringResource(R.string.branch_command_share_dialog_title),
            color = colorResource(R.color.domo_gunmetal_and_white_text_color),
            modifier = Modifier
                .padding(top =24.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
        // fillMaxWidth is what lets TextAlign.Center centre wrapped lines across the panel. The
        // 20dp side padding keeps those lines off the edges.
        Text(
            text = stringResource(R.string.branch_command_share_dialog_message),
            color = colorResource(R.color.domo_gunmetal_and_white_text_color),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 24.dp),
            textAlign = TextAlign.Center,
            fontSize = 12.sp
        )
        // The Spacer has no content and works as a full-width 0.5dp divider. It is coloured only
        // through its background.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(
                    colorResource(
                        id = R.color.separator_view_color
                    )
                )
        )
        // Modifier order matters here. The padding is applied before the background and click, so
        // the green pill is inset 16dp on each side and sits 20dp below the divider. Its height is
        // 80dp minus 20dp, which gives 60dp, and the padding area does not respond to taps.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(start = 16.dp, top = 20.dp, end = 16.dp)
                .background(colorResource(R.color.domo_static_green), RoundedCornerShape(30.dp))
                .clickable {
                    onClickGoToCollect()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.domo_go_to_collect),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}


/**
 * This preview passes a no-op lambda so the layout renders without a real handler.
 */
@Preview
@Composable
private fun preview() {
    BranchCommandShareContentView(
        {}
    )
}
