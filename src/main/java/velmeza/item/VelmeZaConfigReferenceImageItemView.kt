/*
 * Builds one settings row for a reference image, with a title, an optional coin price, a
 * similarity slider or a placeholder label, a thumbnail and a trailing arrow. Everything shown
 * depends on whether uri is null. The caller owns the similarity value: the slider only reports
 * new values through onSimilarityChange, and the row shows them once the caller passes the updated
 * similarity back in. The whole row and the thumbnail have separate click callbacks, and the two
 * previews show both the image case and the empty case.
 */
package velmeza.item

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import com.talribex.community.common.compose.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.talribex.community.DomoConstants
import com.talribex.community.R
import com.talribex.community.common.compose.NoRippleTheme
import com.talribex.community.usercenter.UserCenter

/**
 * 参考图片item
 */
@Composable
fun VelmeZaConfigReferenceImageItemView(
    uri: Uri?,
    similarity: Float, // 相似度
    price: Int?,
    onSimilarityChange: (Float) -> Unit,
    onClick: () -> Unit,
    onClickReferenceImage: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clip and background come before the caller's modifier, so the rounded grey card is always
    // drawn. Because clickable comes after padding, taps in the 12dp top and bottom bands and the
    // 4dp side bands do not reach onClick. The fresh interaction source and null indication remove
    // any press ripple.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(color = colorResource(R.color.domo_french_grey_color))
            .then(modifier)
            .height(64.dp)
            .padding(top = 12.dp, start = 4.dp, bottom = 12.dp, end = 4.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                onClick()
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weight 1f, this column takes whatever width the thumbnail and arrow leave over,
        // since those unweighted children are measured first.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When an image is set, the current similarity Float is formatted into the title
            // string, so the title changes while the slider is dragged. Without an image, a fixed
            // label is used.
            VelmeZaAdvancedConfigItemTitleView(
                Modifier.padding(start = 8.dp, end = 8.dp),
                if (uri != null) {
                    stringResource(R.string.domo_ai_artwork_similarity, similarity)
                } else {
                    stringResource(R.string.domo_ai_artwork_reference_image)
                },
                painterResource(R.drawable.ai_artwork_reference_image)
            ) {
                // The price needs both an image and a known price. A signed-out user counts as
                // non-VIP: a null user makes the inner condition !(false), which is true, so the
                // price still shows. For a VIP user it is !(true), so the price is hidden.
                if (uri != null && price != null) {
                    val user = UserCenter.instance.currentUser
                    // VIP users don't see the price
                    if (!(user != null && user.isVip)) {
                        VelmeZaConfigReferenceImagePriceView(price)
                    }
                }
            }

            // The content height is 64dp minus 12dp + 12dp padding, which is 40dp. The weighted
            // spacer fills what the title leaves, which pushes the slider or the placeholder text
            // to the bottom of that space.
            Spacer(modifier = Modifier.weight(1f))

            if (uri != null) {
                // Swapping in NoRippleTheme removes the ripple that the Slider would otherwise
                // draw on its thumb when pressed.
                CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
                    // 100 interior steps split the value range into 101 equal intervals, so the
                    // thumb snaps to 102 positions including both ends. The range reuses
                    // DomoConstants.similarityRange converted to Float.
                    Slider(
                        value = similarity,
                        valueRange = DomoConstants.similarityRange.start.toFloat()..DomoConstants.similarityRange.endInclusive.toFloat(),
                        onValueChange = onSimilarityChange,
                        steps = 100,
                        colors = SliderDefaults.colors(
                            thumbColor = Color.White,
                            activeTrackColor = colorResource(R.color.domo_static_green),
                            inactiveTrackColor = colorResource(R.color.domo_ai_artwork_slider_inactive_track_color),
                            activeTickColor = colorResource(R.color.domo_static_green),
                            inactiveTickColor = colorResource(R.color.domo_ai_artwork_slider_inactive_track_color),
                        )
                    )
                }
            } else {
                // This placeholder takes the slider's place when there is no image, so the user
                // cannot set a similarity without a reference image.
                VelmeZaAdvancedConfigItemValueText(
                    stringResource(R.string.not_reference_image),
                    Modifier.padding(start = 8.dp)
                )
            }
        }

        // 显示参考图片
        if (uri != null) {
            // One shape is shared by background, clip and border, so all three follow the same 8dp
            // corners.
            val shape = RoundedCornerShape(8.dp)
            // The Coil request builder needs a Context, and it can only be read here inside
            // composition.
            val context = LocalContext.current
            // Coil loads the uri off the main thread and crossfades it in. Crop scales the image
            // to cover the 40dp square, cutting off any overflow. The clickable added last makes
            // only this square call onClickReferenceImage.
            AsyncImage(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(40.dp)
                    .background(
                        color = colorResource(R.color.dimo_static_white),
                        shape = shape
                    )
                    .clip(shape)
                    .border(
                        BorderStroke(0.5.dp, colorResource(R.color.separator_view_color)),
                        shape
                    )
                    .clickable { onClickReferenceImage() },
                contentDescription = "Reference Image",
                model = coil.request.ImageRequest.Builder(context)
                    .data(uri)
                    .crossfade(true)
                    .build(),
                contentScale = ContentScale.Crop
            )
        }

        // The arrow is drawn in both the image and the no-image layouts.
        VelmeZaAdvancedConfigItemArrow()
    }
}

/**
 * Shows the extra cost as a plus sign, a grey coin icon, the amount and a small VIP-free note, all
 * on one vertically centred line.
 */
@Composable
private fun VelmeZaConfigReferenceImagePriceView(price: Int) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.domo_add_sign),
            fontSize = 15.sp,
            color = colorResource(R.color.domo_primary_text_color),
            fontFamily = FontFamily(
                androidx.compose.ui.text.font.Font(R.font.gotham_bold, FontWeight.Bold)
            ),
        )
        Image(
            modifier = Modifier.size(20.dp),
            painter = painterResource(R.drawable.domo_coin_grey_20),
            contentDescription = "Do Coins",
        )
        // The price is shown as a bare integer, so a price of 5 renders as "5" between the coin
        // icon and the VIP note.
        Text(
            text = "${price}",
            fontFamily = FontFamily(
                androidx.compose.ui.text.font.Font(R.font.gotham_bold, FontWeight.Bold)
            ),
            fontSize = 15.sp,
            color = colorResource(R.color.domo_primary_text_color),
        )
        Text(
            modifier = Modifier.padding(start = 4.dp),
            text = stringResource(R.string.domo_vip_free),
            color = colorResource(R.color.domo_primary_text_color),
            fontSize = 11.sp,
        )
    }
}

/**
 * Keeps similarity in remembered state and passes it back, so dragging the slider in interactive
 * preview also updates the formatted title.
 */
@Preview
@Composable
private fun PreviewVelmeZaReferenceImageCell() {
    var aValue by remember { mutableStateOf(0.4f) }
    Box(modifier = Modifier.background(color = Color.White)) {
        VelmeZaConfigReferenceImageItemView(
            modifier = Modifier.fillMaxWidth(),
            uri = Uri.parse("https://www-static.example/static/_next/static/media/about-header-icon@2x.cb92aef1.png"),
            similarity = aValue,
            onSimilarityChange = {
                aValue = it
            },
            price = 5,
            onClick = {},
            onClickReferenceImage = {}
        )
    }
}

/**
 * With both uri and price null, this preview shows the plain title, the placeholder label and the
 * arrow, and no price, slider or thumbnail. The remembered similarity is passed in but has no
 * visible effect.
 */
@Preview
@Composable
private fun PreviewVelmeZaReferenceImageCellEmpty() {
    var aValue by remember { mutableStateOf(0.4f) }
    Box(modifier = Modifier.background(color = Color.White)) {
        VelmeZaConfigReferenceImageItemView(
            modifier = Modifier.fillMaxWidth(),
            uri = null,
            similarity = aValue,
            onSimilarityChange = {
                aValue = it
            },
            price = null,
            onClick = {},
            onClickReferenceImage = {}
        )
    }
}
