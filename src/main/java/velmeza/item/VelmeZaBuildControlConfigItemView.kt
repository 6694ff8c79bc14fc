/*
 * Renders one settings card for a build control, with an empty state when no control data exists
 * and a filled state otherwise. The composable only forwards taps and slider moves to a
 * VelmeZaSettingsListener and never changes strength itself, so the caller must feed the updated
 * value back in for the slider to move. ControlContentView draws the filled state: a header with a
 * delete icon, a thin divider, a similarity label, a slider, and a thumbnail of the control image.
 * Each of those tappable parts maps to its own listener callback.
 */
package velmeza.item

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import com.talribex.community.R
import com.talribex.community.common.compose.NoRippleTheme
import com.talribex.community.createPost.velmeZa.picker.AIBuildControlDetailData
import velmeza.picker.AiControlType
import com.talribex.community.domoUriPainter
import com.talribex.community.service.model.VelmeZaOrientation

/**
 * Taps are routed by nesting. The whole card calls onReset, the content box calls
 * onClickControlContentView, the thumbnail calls onDismiss and the delete icon calls onConfirm.
 * The innermost clickable under the finger takes the tap, so only one of these callbacks fires for
 * each tap.
 */
@Composable
fun VelmeZaBuildControlConfigItemView(
    modifier: Modifier = Modifier,
    data: AIBuildControlDetailData?,
    strength: Float,
    listener: VelmeZaSettingsListener?
) {
    // The caller's modifier is applied after clip, background and clickable. Any padding or size
    // it adds therefore sits inside the grey rounded background and the reset click area, not
    // around them.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(id = R.color.domo_french_grey_color))
            .clickable {
                listener?.onReset()
            }
            .then(modifier)
            .padding(start = 12.dp, top = 12.dp, end = 4.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives this column all the width left after the trailing add icon, which only
        // takes space when data is null.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            VelmeZaAdvancedConfigItemTitleView(
                title = stringResource(id = R.string.domo_ai_build_control),
                icon = painterResource(id = R.drawable.ai_artwork_build_control)
            ) {
                // The arrow is only shown when a control exists. With null data the trailing add
                // icon is shown instead.
                if (data != null) {
                    VelmeZaAdvancedConfigItemArrow()
                }
            }
            // The run block returns Unit, which is never null, so the elvis branch runs only when
            // data itself is null.
            data?.run {
                ControlContentView(
                    modifier = Modifier
                        .padding(top = 4.dp, end = 8.dp)
                        .clickable {
                            listener?.onClickControlContentView()
                        },
                    data = this,
                    strength = strength,
                    onValueChange = {
                        listener?.onValueChange(it)
                    },
                    onImageClick = {
                        listener?.onDismiss()
                    },
                    onDeleteClick = {
                        listener?.onConfirm()
                    }
                )
            } ?: run {
                // With null data, a short hint text takes the place of the control box.
                Text(
                    modifier = Modifier.padding(top = 2.dp),
                    text = stringResource(id = R.string.domo_ai_artwork_control_empty_text),
                    color = colorResource(id = R.color.domo_primary_text_color),
                    fontSize = 12.sp
                )
            }
        }
        // This is the counterpart of the arrow check above. Exactly one of the arrow and the add
        // icon appears for any data value.
        if (data == null) {
            Image(
                modifier = Modifier.size(20.dp),
                painter = painterResource(id = R.drawable.ai_artwork_add_build_control),
                contentDescription = ""
            )
        }
    }
}

@Preview
@Composable
private fun VelmeZaBuildControlConfigItemViewPreEmptyView() {
    // Preview of the empty state. A strength is still required even though no slider is drawn.
    VelmeZaBuildControlConfigItemView(data = null, strength = 0.2f, listener = null)
}

@Preview
@Composable
private fun VelmeZaBuildControlConfigItemViewPreview() {
    // Preview of the filled state, built from a remote image string, a control type and a portrait
    // orientation.
    VelmeZaBuildControlConfigItemView(
        data = AIBuildControlDetailData(
            "https://media.example/_next/static/media/about-header-icon@2x.cb92aef1.png",
            AiControlType.IMG2IMG,
            VelmeZaOrientation.PORTRAIT
        ),
        strength = 0.2f,
        listener = null
    )
}

/**
 * The header label, the similarity text and the slider range all come from data.controlTypeValue.
 * Changing the control type changes all three together.
 */
@Composable
private fun ControlContentView(
    modifier: Modifier = Modifier,
    data: AIBuildControlDetailData,
    strength: Float,
    onValueChange: (Float) -> Unit,
    onImageClick: () -> Unit = {},
    onDeleteClick: () -> Unit = {}
) {
    // Clip and border share the same 8dp shape, so the hairline border follows the rounded corners
    // of the clipped background.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .border(
                width = 0.5.dp,
                color = colorResource(id = R.color.separator_view_color),
                shape = RoundedCornerShape(8.dp)
            )
            .background(color = colorResource(id = R.color.domo_background))
    ) {
        // SpaceBetween pushes the type label to the start and the delete icon to the end of the
        // full-width row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(data.controlTypeValue.getReferenceImageRes()),
                color = colorResource(id = R.color.domo_text_black_and_white),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
            Image(
                modifier = Modifier
                    .size(20.dp)
                    .clickable {
                        onDeleteClick()
                    },
                painter = painterResource(id = R.drawable.ai_artwork_build_control_delete),
                contentDescription = ""
            )
        }
        // A 0.5dp-high Spacer with a background acts as the divider line between the header and
        // the slider area.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(colorResource(id = R.color.separator_view_color))
        )
        Row(
            modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The string resource receives strength as a format argument. How many digits
                // appear depends on the format spec inside that resource.
                Text(
                    text = LocalContext.current.getString(
                        data.controlTypeValue.getSimilarityRes(),
                        strength
                    ),
                    color = colorResource(id = R.color.domo_text_black_and_white),
                    fontSize = 13.sp
                )
                // NoRippleTheme is provided only inside this block, so ripple suppression applies
                // to the slider and not to the clickable images or the card.
                CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
                    // steps = 100 means 100 stops between the two ends, so the range is split into
                    // 101 equal parts. For a 0f..1f range, each part would be about 0.0099. The
                    // range is rebuilt from the start and endInclusive of getStrengthFlow().
                    Slider(
                        value = strength,
                        valueRange = data.controlTypeValue.getStrengthFlow().start..data.controlTypeValue.getStrengthFlow().endInclusive,
                        steps = 100,
                        onValueChange = onValueChange,
                        colors = SliderDefaults.colors(
                            thumbColor = Color.White,
                            activeTrackColor = colorResource(id = R.color.domo_static_green),
                            inactiveTrackColor = colorResource(id = R.color.domo_ai_artwork_slider_inactive_track_color),
                            activeTickColor = colorResource(id = R.color.domo_static_green),
                            inactiveTickColor = colorResource(id = R.color.domo_ai_artwork_slider_inactive_track_color)
                        )
                    )
                }
            }
            // The thumbnail is cropped to fill a 40dp rounded square. Its URI comes from parsing
            // imageUriValue as a string with Uri.parse.
            Image(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        onImageClick()
                    },
                painter = domoUriPainter(Uri.parse(data.imageUriValue)),
                contentScale = ContentScale.Crop,
                contentDescription = ""
            )
        }
    }
}
