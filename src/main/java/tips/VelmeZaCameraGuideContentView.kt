/*
 * Draws a full-screen, scrollable camera guide page: a close icon, a title and subtitle, three
 * stacked guide images, and a green Start button. The close icon and the Start button both call
 * the same onFinish callback, so the caller gets one signal whichever way the user leaves. The
 * only state kept here is the remembered scroll position.
 */
package tips

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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

@Composable
fun VelmeZaCameraGuideContentView(onFinish: () -> Unit) {
    // The remembered scroll state keeps the scroll offset across recompositions, so long content
    // stays scrollable on short screens without jumping back to the top.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .background(colorResource(R.color.domo_background))
    ) {
        // A full-width Box with TopStart alignment pins the close icon to the start edge, while
        // the Column centers everything else.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 8.dp)
        ) {
            // The click modifier comes after size, so the tap target is exactly the 28dp icon.
            Image(
                painter = painterResource(id = R.drawable.domo_close),
                contentDescription = "",
                modifier = Modifier
                    .size(28.dp)
                    .clickable { onFinish() }
            )
        }
        Text(
            text = stringResource(id = R.string.ai_artwork_camera_guide_title),
            color = colorResource(id = R.color.domo_text_black_and_white),
            fontSize = 28.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(top = 36.dp)
        )
        Text(
            text = stringResource(id = R.string.ai_artwork_camera_guide_subtitle),
            color = colorResource(id = R.color.domo_text_black_and_white),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(4.dp)
        )

        // Padding is applied after size, so the 20dp top gap is taken inside the fixed box: 120dp
        // minus 20dp leaves 100dp for the drawable.
        Image(
            painter = painterResource(id = R.drawable.ai_artwork_camera_guide_image_0),
            contentDescription = "",
            modifier = Modifier
                .size(width = 287.dp, height = 120.dp)
                .padding(top = 20.dp)
        )

        // The same rule holds here: 128dp minus the 28dp top padding leaves 100dp, matching the
        // first image's drawable height.
        Image(
            painter = painterResource(id = R.drawable.ai_artwork_camera_guide_image_1),
            contentDescription = "",
            modifier = Modifier
                .size(width = 287.dp, height = 128.dp)
                .padding(top = 28.dp)
        )
        Image(
            painter = painterResource(id = R.drawable.ai_artwork_camera_guide_image_2),
            contentDescription = "",
            modifier = Modifier
                .size(width = 287.dp, height = 128.dp)
                .padding(top = 28.dp)
        )

        // Modifier order shapes the button. The first padding stays outside the green pill as
        // margin. Background and clickable then cover the pill, including the inner 12dp vertical
        // padding, so the whole pill is tappable.
        Text(
            text = stringResource(id = R.string.domo_start),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(start = 44.dp, top = 66.dp, end = 44.dp)
                .fillMaxWidth()
                .background(
                    colorResource(id = R.color.domo_static_green),
                    RoundedCornerShape(24.5.dp)
                )
                .clickable { onFinish() }
                .padding(vertical = 12.dp),
        )
    }
}

@Composable
@Preview
private fun Preview() {
    // A no-op callback lets the layout render in the IDE preview without any host to finish.
    VelmeZaCameraGuideContentView(onFinish = {})
}
