/*
 * Draws one tappable model row for a settings screen, plus a preview of it. ItemView builds a grey
 * rounded 64dp row holding a cover image, a column with the title line and a value text, an
 * optional red dot and a trailing arrow. The cover is loaded asynchronously by Coil from the uri
 * after passing it through withModelCover(). ItemTitleView draws the title line, and ItemView
 * passes its selected flag to it as the checked flag that shows the "New" badge.
 */
package velmeza.item

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.talribex.community.R
import com.talribex.community.withModelCover

/**
 * Draws one line: an icon, the title cut to a single line with an ellipsis, and a "New" badge when
 * checked is true.
 */
@Composable
fun ItemTitleView(
    modifier: Modifier = Modifier,
    title: String,
    checked: Boolean,
    @DrawableRes
    icon: Int?
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null icon falls back to R.drawable.artwork_model.
        Image(
            painter = painterResource(id = icon ?: R.drawable.artwork_model),
            contentDescription = title,
            modifier = Modifier.size(20.dp),
        )
        // Weight with fill set to false lets the title take only the width it needs. The badge,
        // which has no weight, is measured first, so a long title is cut short instead of pushing
        // the badge out of the row.
        Text(
            modifier = Modifier
                .weight(1f, false)
                .padding(
                    start = 4.dp,
                    end = 4.dp,
                ),
            text = title,
            color = colorResource(id = R.color.domo_black_white),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (checked) {
            Text(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(colorResource(id = R.color.domo_red_dot))
                    .padding(
                        horizontal = 4.dp,
                        vertical = 3.dp,
                    ),
                text = "New",
                color = Color.White,
                fontSize = 9.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
            )
        }
    }
}

@Composable
fun ItemView(
    modifier: Modifier = Modifier,
    title: String,
    uri: Uri?,
    subtitle: String? = null,
    selected: Boolean,
    showRedDot: Boolean,
    onClick: () -> Unit,
    @DrawableRes
    icon: Int? = null
) {
    // Remembered so the same source is kept across recompositions; together with indication =
    // null, taps give no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters here. Clip and background come before the caller's modifier, so any
    // padding the caller adds falls inside the grey shape. Clickable comes after the 12dp start
    // and 4dp end padding, so taps in those margins do not call onClick.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(id = R.color.domo_french_grey_color))
            .then(modifier)
            .height(64.dp)
            .padding(start = 12.dp, end = 4.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A fixed 32x48dp cover cropped to fill its bounds. When uri is null the request data is
        // null and no image is drawn, leaving only the white rounded background visible.
        AsyncImage(
            modifier = Modifier
                .size(32.dp, 48.dp)
                .background(
                    colorResource(id = R.color.dimo_static_white),
                    RoundedCornerShape(6.dp)
                )
                .clip(RoundedCornerShape(6.dp)),
            model = ImageRequest
                .Builder(LocalContext.current)
                .data(uri?.withModelCover())
                .crossfade(true)
                .build(),
            contentDescription = "Reference Image",
            contentScale = ContentScale.Crop,
        )
        // Weight 1f gives this column all the remaining width, which keeps the dot and the arrow
        // at the end of the row.
        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ItemTitleView(title = title, checked = selected, icon = icon)
            // When subtitle is null, the localized ai_artwork_select_model string is shown
            // instead.
            VelmeZaAdvancedConfigItemValueText(
                text = subtitle ?: stringResource(R.string.ai_artwork_select_model),
            )
        }
        // An 8dp red circle placed just before the arrow, drawn only when showRedDot is true.
        if (showRedDot) {
            Spacer(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(
                        color = colorResource(id = R.color.domo_red_dot)
                    )
            )
        }
        VelmeZaAdvancedConfigItemArrow()
    }
}

/**
 * Uses a null uri and turns both flags on, so the preview shows the empty cover, the "New" badge
 * and the red dot together.
 */
@Preview
@Composable
private fun PreviewItemView() {
    ItemView(
        title = "Sample Anime V2 (Beta)",
        uri = null,
        subtitle = "二次元模型 · 更丰富多样的绘画风格",
        selected = true,
        showRedDot = true,
        onClick = {},
    )
}
