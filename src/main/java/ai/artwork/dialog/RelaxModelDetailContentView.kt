/*
 * Builds a bottom sheet as one centered column: a collapse arrow, a title, a centered message and
 * a green pill button. It holds no state of its own. Both actions come from the caller: tapping
 * the arrow runs onDismiss and tapping the button runs onClose, so the caller decides what each
 * tap does. All colors and texts come from resources, except the button label, which is always
 * white.
 */
package ai.artwork.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import com.talribex.community.R

/**
 * The sheet that explains the relax channel: the arrow closes it, the button leaves for the app
 * that offers the channel.
 */
@Composable
fun RelaxModelDetailContent(onDismiss: () -> Unit, onClose: () -> Unit) {
    // Only the top corners are rounded, so the sheet sits squarely on the bottom edge. clip comes
    // before background, so the background is cut to that shape. padding comes after background,
    // so the 20 dp bottom gap stays inside the colored area.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
            .background(colorResource(R.color.domo_background))
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The tap area is the whole 100 by 38 dp image, because the clickable modifier comes after
        // size.
        Image(
            painter = painterResource(R.drawable.domo_bottom_dialog_collapsed_arrow),
            contentDescription = "",
            modifier = Modifier
                .size(100.dp, 38.dp)
                .clickable { onDismiss() }
        )
        // The title has no padding of its own; the Column's CenterHorizontally alignment centers
        // it.
        Text(
            text = stringResource(R.string.domo_relax_model),
            color = colorResource(R.color.domo_text_black_and_white),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
        // fillMaxWidth is needed for TextAlign.Center to center each wrapped line across the
        // sheet, not just within the text's own width. The 24 dp bottom padding spaces the text
        // from the button.
        Text(
            text = stringResource(R.string.domo_relax_model_detail_dialog_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 4.dp, bottom = 24.dp),
            color = colorResource(R.color.domo_text_black_and_white),
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
        // Padding comes before background, so the green pill is inset 16 dp on each side and
        // starts 20 dp down inside the 80 dp box. That leaves a pill 60 dp tall, and its 30 dp
        // corner radius (half of 60) makes the ends fully round. clickable comes last, so taps
        // register on the inset area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(start = 16.dp, end = 16.dp, top = 20.dp)
                .background(colorResource(R.color.domo_static_green), RoundedCornerShape(30.dp))
                .clickable { onClose() },
            contentAlignment = Alignment.Center
        ) {
            // The label is fixed white, not a theme color, so it stays readable on the static
            // green in both themes.
            Text(
                text = stringResource(R.string.domo_relax_model_open_app),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
