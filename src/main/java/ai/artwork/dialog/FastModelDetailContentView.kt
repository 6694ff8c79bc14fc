/*
 * Draws a stateless panel with rounded top corners that stacks a cropped banner, a title, a
 * centred message, a hairline separator and a green confirm button from top to bottom. The panel
 * keeps no state of its own. Tapping the arrow over the banner and tapping the button both call
 * the one callback, so the caller decides what either tap does.
 */
package ai.artwork.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R
import app.common.compose.clickable

/**
 * Both tap targets share onClickCollapsedOrConfirm, so collapsing and confirming cannot be told
 * apart here.
 */
@Composable
fun FastModelDetailContent(onClickCollapsedOrConfirm: () -> Unit){
    // clip comes before background, so the fill and every child, the banner included, are cut to
    // the 28dp top corners. The bottom padding sits inside the filled area.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
            .background(colorResource(R.color.domo_background))
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Later children of a Box are drawn above earlier ones, so the arrow lies on top of the
        // banner.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(200.dp), contentAlignment = Alignment.TopStart) {
            // Crop scales the image to cover the full 200dp-high box and trims whatever overflows.
            Image(
                painter = painterResource(id = R.drawable.ai_artwork_fast_model_dialog_banner),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Only this 100 by 38dp area at the top centre responds to taps, not the whole banner.
            Image(
                painter = painterResource(id = R.drawable.domo_bottom_dialog_has_banner_collapsed_arrow),
                contentDescription = "",
                modifier = Modifier
                    .size(100.dp, 38.dp)
                    .align(Alignment.TopCenter)
                    .clickable { onClickCollapsedOrConfirm.invoke() }
            )
        }
        Text(
            text = stringResource(R.string.domo_fast_model),
            modifier = Modifier.padding(top = 24.dp),
            color = colorResource(R.color.domo_text_black_and_white),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = stringResource(R.string.domo_fast_model_detail_dialog_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                    top = 4.dp,
                    bottom = 24.dp
                ),
            color = colorResource(R.color.domo_text_black_and_white),
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
        // A 0.5dp-high Spacer with a background serves as the separator line.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(colorResource(R.color.separator_view_color))
        )
        // Padding is applied before background and clickable, so both use the inset area. Of the
        // 80dp height, 20dp is top padding, leaving a green pill 60dp tall that stops 16dp short
        // of each side. Taps in the padding do nothing.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(start = 16.dp, end = 16.dp, top = 20.dp)
                .background(
                    colorResource(R.color.domo_static_green),
                    RoundedCornerShape(30.dp)
                ).clickable { onClickCollapsedOrConfirm.invoke() },
            contentAlignment = Alignment.Center
        ) {

            Text(
                text = stringResource(R.string.i_know),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

@Composable
@Preview
fun FastModelDetailPreview(){
   // The empty lambda lets the preview render without any real action.
   FastModelDetailContent {}
}
