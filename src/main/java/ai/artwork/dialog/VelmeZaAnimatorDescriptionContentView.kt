/*
 * Draws a card with rounded top corners: a cropped 200 dp image, a title, centered description
 * text, a thin separator and a green pill button. The image and all texts come from resource IDs,
 * so callers choose the content while layout and colors stay fixed. The button is the only
 * interaction and forwards to onClickCollapsedOrConfirm. The composable keeps no state of its own.
 */
package ai.artwork.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R
import com.talribex.community.animateUriPainter
import app.common.compose.clickable

/**
 * imageRes is passed to animateUriPainter together with the current Context, not to
 * painterResource.
 */
@Composable
fun VelmeZaAnimatorDescriptionContent(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @StringRes buttonTextRes: Int,
    onClickCollapsedOrConfirm: () -> Unit
) {
    // Modifier order matters here. clip comes before background, so the fill gets the 28 dp top
    // corners. Bottom padding comes after background, so the 20 dp gap below the button is still
    // filled.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
            .background(colorResource(id = R.color.domo_background))
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Full width at a fixed 200 dp height. Crop scales the image to cover that box and cuts
        // off the overflow, so the header height stays the same for any aspect ratio.
        Image(
            painter = animateUriPainter(LocalContext.current, imageRes),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentScale = ContentScale.Crop
        )

        Text(
            text = stringResource(id = titleRes),
            modifier = Modifier.padding(top = 24.dp),
            color = colorResource(id = R.color.domo_text_black_and_white),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )

        Text(
            text = stringResource(id = descriptionRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 24.dp),
            color = colorResource(id = R.color.domo_text_black_and_white),
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )

        // A 0.5 dp full-width Spacer whose background makes it a hairline divider above the button
        // area.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .background(colorResource(id = R.color.separator_view_color))
        )

        // Padding comes before background, so the top 20 dp of the 80 dp height stay empty. The
        // green fill covers only the remaining 60 dp, inset 16 dp on each side. A 30 dp radius on
        // a 60 dp tall shape gives fully round ends.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(start = 16.dp, top = 20.dp, end = 16.dp)
                .background(
                    colorResource(id = R.color.domo_static_green),
                    RoundedCornerShape(30.dp)
                )
                .clickable {
                    onClickCollapsedOrConfirm()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = buttonTextRes),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

    }
}

@Composable
@Preview
private fun PreviewContent() {
    // Preview-only sample with a no-op callback.
    VelmeZaAnimatorDescriptionContent(
        imageRes = R.drawable.domo_ai_artwork_hairstylist_desc_message_image,
        titleRes = R.string.ai_artwork_photographer_description_bottom_fragment_title,
        descriptionRes = R.string.ai_artwork_photographer_description_bottom_fragment_description,
        buttonTextRes = R.string.i_know,
        onClickCollapsedOrConfirm = {}
    )
}
