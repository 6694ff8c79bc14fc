/*
 * A configuration card with a title row showing a formatted value and a slider below it; while
 * dragging, the slider keeps its own local copy of the value. The label reads from that same local
 * copy, so it follows the thumb. The caller only receives the value through onValueChange on each
 * move and onValueChangeFinished on release.
 */
package velmeza.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.interaction.MutableInteractionSource
import com.talribex.community.common.compose.LocalRippleTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.compose.foundation.clickable
import androidx.compose.material.Text

import com.talribex.community.common.compose.NoRippleTheme
import com.talribex.community.R
import app.common.compose.clickable as appClickable

/**
 * The caller owns the committed value and must pass it back in after onValueChangeFinished,
 * because the card never writes to value itself.
 */
@OptIn(androidx.compose.material.ExperimentalMaterialApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun VelmeZaAdvancedConfigSliderItemView(
    modifier: Modifier = Modifier,
    title: String,
    icon: Painter,
    value: Float,
    onValueChangeFinished: (Float) -> Unit,
    valueDisplayTrans: (Float) -> String,
    steps: Int = 0,
    sliderValueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    sliderEnabled: Boolean = true,
    onClick: () -> Unit,
    displaySliderValue: String? = null,
    onValueChange: ((Float) -> Unit)? = null,
    intermediateArtwork: @Composable BoxScope.() -> Unit = {}
) {
    // The state is keyed on value, so a new value from the caller replaces any value mid-drag,
    // while recompositions with an unchanged value keep the dragged position.
    var sliderValue by remember(value) { mutableStateOf(value) }
    // The caller's modifier is applied after the clip and background, so sizing it sets gives the
    // rounded grey card its width. Both the card and the title row invoke onClick.
    Column(modifier = Modifier
        .clip(RoundedCornerShape(16.dp))
        .background(colorResource(id = R.color.domo_french_grey_color))
        .then(modifier)
        .appClickable { onClick() }
        .height(64.dp)
        .padding(start = 4.dp, top = 12.dp, end = 4.dp, bottom = 12.dp),
    ) {
        // slider top title
        VelmeZaAdvancedConfigItemTitleView(
            modifier = Modifier
                .padding(start = 8.dp)
                .zIndex(9f)
                .appClickable { onClick() }, title = title, icon = icon) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A non-null displaySliderValue replaces the formatted text entirely. Otherwise
                // the label is built from the local slider value; for example, a drag to 72.34
                // with the preview's "%.1f" shows 72.3.
                Text(
                    text = displaySliderValue ?: valueDisplayTrans(sliderValue),
                    color = colorResource(id = R.color.dimo_input_hit),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                )
                VelmeZaAdvancedConfigItemArrow()
            }
        }
        // 占位
        Spacer(modifier = Modifier.weight(1f))
        // The theme override covers only the slider area, not the title row above it.
        CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
            // The Slider and its custom Thumb share this one source, so the thumb sees the same
            // press and drag interactions. Remembering it keeps it across recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            // The same colors object is passed to both the track and the thumb, so they stay
            // consistent.
            val colors = SliderDefaults.colors(
                thumbColor = Color.White,
                inactiveTrackColor = colorResource(id = R.color.domo_ai_artwork_slider_inactive_track_color),
                inactiveTickColor = colorResource(id = R.color.domo_ai_artwork_slider_inactive_track_color),
                activeTickColor = colorResource(id = R.color.domo_static_green),
                activeTrackColor = colorResource(id = R.color.domo_static_green),
            )
            // Inside the Box, intermediateArtwork is placed first, so the slider is drawn on top
            // of it.
            Box {
                intermediateArtwork()
                // onValueChangeFinished reads sliderValue rather than a parameter, so it reports
                // the last value set by onValueChange.
                Slider(
                    modifier = Modifier.padding(2.dp),
                    value = sliderValue,
                    onValueChange = { newValue ->
                        sliderValue = newValue
                        onValueChange?.invoke(newValue)
                    },
                    enabled = sliderEnabled,
                    valueRange = sliderValueRange,
                    onValueChangeFinished = {
                        onValueChangeFinished(sliderValue)
                    },
                    colors = colors,
                    interactionSource = interactionSource,
                    thumb = {
                        SliderDefaults.Thumb(
                            interactionSource = interactionSource,
                            modifier = Modifier.padding(top = 2.dp),
                            colors = colors,
                            enabled = sliderEnabled,
                            thumbSize = DpSize(16.dp, 16.dp)
                        )
                    },
                    steps = steps,
                )
            }
        }
    }
}

/**
 * This preview drives the card from preview-local state to show the full round trip of values.
 */
@Composable
@Preview
fun PreviewVelmeZaAdvancedConfigSliderItemView() {
    var value by remember { mutableStateOf(50f) }
    // steps = 99 over 0..100 gives 101 positions, so the thumb snaps to whole numbers.
    VelmeZaAdvancedConfigSliderItemView(title = "CFG值",
        modifier = Modifier
            .width(128.dp)
            .clickable {
                // Tapping the card resets the value to 50, which re-keys the card's remembered
                // state and moves the thumb back. If the value is already 50, nothing changes.
                value = 50f
            },
        value = value,
        icon = painterResource(id = R.drawable.ai_artwork_advanced_cfg_value),
        onValueChangeFinished = {
            value = it
        },
        steps = 99,
        sliderValueRange = 0f..100f,
        valueDisplayTrans = { "%.1f".format(it) },
        onClick = {}
    )
}
