/*
 * Renders the detail screen for one AI control reference image: a top bar, the image sized by its
 * orientation, an optional description, a similarity label with a slider, and a save button. The
 * composable keeps no state of its own. The caller supplies similarity and gets every slider move
 * back through onSimilarityChange, so it must pass the new value back in for the slider to move.
 * Taps go to the nullable listener, which receives back, help-icon, image-confirm and save events,
 * and nothing happens when it is null. The preview composes the screen with sample data.
 */
package velmeza.picker

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import com.talribex.community.common.compose.LocalRippleTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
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

import app.common.compose.DomoTopAppBar
import app.common.compose.TipsClickListener
import app.common.compose.clickable

import com.talribex.community.R
import com.talribex.community.common.compose.NoRippleTheme
import com.talribex.community.domoUriPainter
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.createPost.velmeZa.picker.AIBuildControlDetailData

@Composable
fun AIBuildControlDetailView(
    data: AIBuildControlDetailData,
    onSimilarityChange: (Float) -> Unit,
    similarity: Float,
    listener: VelmeZaPickerListener?,
    showTopBarDivider: Boolean = false
) {
    Column(
        modifier = Modifier
            .background(colorResource(R.color.domo_background)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title comes from the control type's getReferenceImageRes string resource.
        DomoTopAppBar(title = stringResource(id = data.controlTypeValue.getReferenceImageRes()),
            rightIconRes = R.drawable.manager_center_help_icon,
            listener = object : TipsClickListener {
                override fun onClickBackButton() {
                    listener?.onClickBackButton()
                }

                override fun onClickRightIcon() {
                    // The help icon reports an image only when the control type's getExampleImage
                    // returns non-null. Otherwise the tap does nothing.
                    data.controlTypeValue.getExampleImage()?.let {
                        listener?.onPickImage(it)
                    }
                }
            })
        // weight(1f) lets this middle column take the height left between the top bar and the save
        // button, which keeps the button pinned at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The context is read here because the similarity label below needs context.getString
            // with a format argument, which stringResource in this call form does not take.
            val context = LocalContext.current
            // The width and height in dp come from the orientation's imageLayoutParams pair, first
            // then second. Clipping before the border keeps the image and its outline on the same
            // 12dp corners. Tapping the image confirms with the raw URI string and the
            // orientation.
            Image(
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .border(
                        width = 0.5.dp,
                        color = colorResource(R.color.separator_view_color),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .size(
                        data.orientationValue.imageLayoutParams.first.dp,
                        data.orientationValue.imageLayoutParams.second.dp
                    )
                    .clickable {
                        listener?.onConfirmPrompt(
                            data.imageUriValue,
                            data.orientationValue
                        )
                    }, painter = domoUriPainter(Uri.parse(data.imageUriValue)), contentDescription = ""
            )
            // The description line appears only when the control type supplies a resource for it.
            data.controlTypeValue.getDetailDescriptionRes()?.let {
                Text(
                    modifier = Modifier
                        .padding(top = 12.dp),
                    text = stringResource(id = it),
                    color = colorResource(R.color.domo_primary_text_color),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // The top padding is 20dp below a description and 36dp without one, so the label drops
            // into the space the description would use. The similarity value is formatted into the
            // control type's string, for example 0.4 in the preview.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 40.dp, end = 40.dp, top = if (data.controlTypeValue.getDetailDescriptionRes() != null) {
                            20.dp
                        } else {
                            36.dp
                        }
                    ),
                text = context.getString(data.controlTypeValue.getSimilarityRes(), similarity),
                color = colorResource(R.color.domo_gunmetal_and_white_text_color),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
            // NoRippleTheme is provided only around the slider, so dragging or tapping it shows no
            // ripple.
            CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
                val sliderColors = SliderDefaults.colors(
                    thumbColor = Color.White,
                    activeTrackColor = colorResource(R.color.domo_static_green),
                    inactiveTrackColor = colorResource(R.color.domo_ai_artwork_slider_inactive_track_color),

                    activeTickColor = colorResource(R.color.domo_static_green),
                    inactiveTickColor = colorResource(R.color.domo_ai_artwork_slider_inactive_track_color),
                )
                // The range comes from the control type and is rebuilt as a float range for
                // Slider. The similarity value should lie inside it.
                val valueRange = data.controlTypeValue.getStrengthFlow()
                // steps = 100 adds 100 stops between the ends, which gives 101 equal intervals.
                // For a 0 to 1 range, each stop is about 0.0099 apart, and the value snaps to the
                // nearest one.
                Slider(
                    value = similarity,
                    onValueChange = onSimilarityChange,
                    modifier = Modifier
                        .padding(horizontal = 32.dp),
                    valueRange = valueRange.start..valueRange.endInclusive,
                    steps = 100,
                    colors = sliderColors
                )
            }
        }
        // The modifier order matters. The green pill and the click area cover the 12dp vertical
        // padding but not the 40dp outer margins.
        Text(
            text = stringResource(id = R.string.save),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp, end = 40.dp, bottom = 40.dp)
                .background(colorResource(R.color.domo_static_green), CircleShape)
                .clickable {
                    // Save passes only data. The current similarity is not part of this call.
                    listener?.onShowControlDetail(data)
                }
                .padding(vertical = 12.dp),
            color = Color.White,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
@Preview
fun AIBuildControlDetailViewPreview() {
    // The preview passes a no-op onSimilarityChange and a null listener, so the slider stays at
    // 0.4 and taps have no effect.
    AIBuildControlDetailView(
        data = AIBuildControlDetailData(
            imageUriValue = "https://images.example/post/preview-0.png",
            controlTypeValue = AiControlType.POSE,
            orientationValue = VelmeZaOrientation.LANDSCAPE
        ),
        onSimilarityChange = {},
        similarity = 0.4f,
        listener = null,
        showTopBarDivider = false
    )
}
