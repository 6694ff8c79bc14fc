/*
 * Draws a bottom-sheet style card with a cropped header image, a title, a centered description, a
 * thin divider and a rounded filled button, all taken from resource ids the caller passes in.
 * Tapping the button only calls the supplied lambda, so the caller decides what collapsing or
 * confirming means. A preview renders the card with fixed sample resources.
 */
package app.velmeza

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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

/**
 * Holds no state: every image, text and the click action come from parameters. Each id must point
 * to an existing resource of the annotated kind.
 */
@Composable
fun artworkDescriptionContent(
    @DrawableRes image: Int,
    @StringRes title: Int,
    @StringRes description: Int,
    @StringRes buttonText: Int,
    onClickCollapsedOrConfirm: () -> Unit,
) {
        // Clip comes before background, so only the top two corners are rounded by 28dp. The 20dp
        // bottom padding comes after background, so the background colour still fills it.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                .background(colorResource(R.color.domo_background))
                .padding(bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Fills the full width at a fixed 200dp height and crops to fit, so images of any
            // aspect ratio keep the same header size. The empty content description gives it no
            // spoken label.
            Image(
                painter = painterResource(image),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                contentScale = ContentScale.Crop
            )
            Text(
                modifier = Modifier.padding(top = 24.dp),
                text = stringResource(title),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                color = colorResource(R.color.domo_text_black_and_white)
            )
            // Full width plus center alignment keeps wrapped lines centered, and the 24dp bottom
            // padding sets the gap above the divider.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 4.dp,bottom = 24.dp),
                text = stringResource(description),
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                color = colorResource(R.color.domo_text_black_and_white)
            )
            // A full-width spacer only 0.5dp tall, given a background colour, serves as the
            // divider line.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(colorResource(R.color.separator_view_color))
            )
            // Padding comes before background, so of the 80dp height the top 20dp stays empty.
            // That leaves a rounded fill 60dp tall, inset 16dp on each side.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .padding( start = 16.dp, top = 20.dp, end = 16.dp)
                    .background(
                        colorResource(R.color.domo_static_green), RoundedCornerShape(30.dp)
                    )
                    .clickable { onClickCollapsedOrConfirm() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(buttonText),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
}

/**
 * Preview only; the empty lambda makes the button do nothing when tapped.
 */
@Preview
@Composable
private fun previewArtworkDescription() {
    artworkDescriptionContent(
        image = R.drawable.domo_ai_artwork_hairstylist_desc_message_image,
        title = R.string.ai_artwork_photographer_description_bottom_fragment_title,
        description = R.string.ai_artwork_photographer_description_bottom_fragment_description,
        buttonText = R.string.i_know,
        onClickCollapsedOrConfirm = {}
    )
}
