/*
 * Renders the advanced image-generation settings sheet: a collapse arrow, steps and CFG-scale
 * sliders, a sampler cell with an eta slider, a negative-prompt field, a seed row, a divider and a
 * Confirm button. It keeps no state of its own, and each shown value is read from config, with a
 * fixed default when config or a field is null. Sliders work in whole units, with CFG in tenths
 * and eta in hundredths. The value is scaled back and passed to changeListener only when a drag
 * finishes. Taps go to clickListener, and both listeners are optional, so if either is null its
 * events are dropped.
 */
package ai.artwork.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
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

import app.common.compose.clickable

import velmeza.VelmeZaAcgConfig
import velmeza.item.VelmeZaAdvancedConfigSliderItemView
import velmeza.item.VelmeZaConfigSeedItemView
import velmeza.item.VelmeZaConfigSimpleItemView
import velmeza.item.NegPromptItemView

import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaSampler

import kotlin.math.max
import kotlin.math.min

/**
 * A null config yields steps 1, CFG 0, sampler EULER_A, eta 0.54, an empty negative prompt and a
 * null seed. isSeedEnabled reaches only the seed row, as canPaste. onClickCollapsedArrow is wired
 * to both the arrow image and the Confirm button, so confirming and collapsing run the same
 * callback. The divider is a 50.5 dp Spacer whose background is drawn after 50 dp of top padding,
 * so only a 0.5 dp line is painted.
 */
@Composable
fun VelmeZaAdvancedSettingsContentView(
    config: VelmeZaAcgConfig?,
    clickListener: SettingsClickListener?,
    changeListener: SettingsChangeListener?,
    isSeedEnabled: Boolean,
    onClickCollapsedArrow: () -> Unit,
) {
    // Every slider range and step count below is derived from this object. Changing a range there
    // moves both the slider bounds and the steps value passed with them.
    val inputLimits = InputLimits

    // Modifier order matters here. The rounded background comes before verticalScroll, so it fills
    // the visible sheet instead of scrolling away. The bottom padding comes after it, so it sits
    // at the end of the scrolled content, below Confirm.
    Column(
        modifier = Modifier
            .background(
                colorResource(R.color.domo_background),
                RoundedCornerShape(
                    topStart = 28.dp,
                    topEnd = 28.dp,
                ),
            )
            // The sheet wraps its content and can't be dragged: in a short window its settings scroll to Confirm.
            .verticalScroll(rememberScrollState())
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Arrow
        Image(
            painterResource(R.drawable.domo_bottom_dialog_collapsed_arrow),
            "",
            Modifier
                .size(100.dp, 38.dp)
                .clickable(onClick = onClickCollapsedArrow),
        )

        // First Row
        Row(
            Modifier.padding(start = 8.dp, end = 8.dp, top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The reported value is clamped to STEPS_RANGE, so a stray slider value never
            // leaves the range. The step count is end − start − 1, so a range of 1..150 gives 148.
            VelmeZaAdvancedConfigSliderItemView(
                modifier = Modifier.weight(1f),
                title = stringResource(R.string.domo_ai_artwork_steps),
                icon = painterResource(R.drawable.ai_artwork_advanced_steps),
                value = (config?.steps ?: 1).toFloat(),
                onValueChangeFinished = {
                    changeListener?.onStepsChange(
                        max(inputLimits.STEPS_RANGE.start, min(inputLimits.STEPS_RANGE.endInclusive, it.toInt()))
                    )
                },
                valueDisplayTrans = StepsFormatter::format,
                steps = inputLimits.STEPS_RANGE.endInclusive - inputLimits.STEPS_RANGE.start - 1,
                sliderValueRange = inputLimits.STEPS_RANGE.start.toFloat()..inputLimits.STEPS_RANGE.endInclusive.toFloat(),
                onClick = { clickListener?.onClickSteps() },
            )
            // The slider runs in tenths: a cfgScale of 7.5 is shown at 75, and on release 75 / 10
            // gives 7.5 again, with any fraction of a tenth dropped by toInt. For a range of
            // 1.0..30.0 the step count would be (300 − 10) / 5 − 1 = 57, one fewer than the 58
            // half-unit intervals.
            VelmeZaAdvancedConfigSliderItemView(
                modifier = Modifier.weight(1f),
                title = stringResource(R.string.domo_ai_artwork_cfg_scale),
                icon = painterResource(R.drawable.ai_artwork_advanced_cfg_value),
                value = (config?.cfgScale ?: 0f) * 10,
                onValueChangeFinished = { changeListener?.onCFGScaleChange(it.toInt() / 10f) },
                valueDisplayTrans = CfgScaleFormatter::format,
                steps = ((inputLimits.CFG_SCALE_RANGE.endInclusive * 10 - inputLimits.CFG_SCALE_RANGE.start * 10) / 5 - 1).toInt(),
                sliderValueRange = inputLimits.CFG_SCALE_RANGE.start*10f..inputLimits.CFG_SCALE_RANGE.endInclusive * 10f,
                onClick = { clickListener?.onClickCFGScale() },
            )
        }

        // Second Row
        Row(
            Modifier.padding(start = 8.dp, end = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
       ) {
           // The whole cell is clickable but only reports the tap to clickListener; no sampler is
           // chosen here. The label is the sampler's own string resource, or EULER_A's when config
           // is null.
           VelmeZaConfigSimpleItemView(
               modifier = Modifier
                   .weight(1f)
                   .clickable(
                       onClick = { clickListener?.onClickSampler() },
                   ),
               title = stringResource(R.string.domo_ai_artwork_sampler),
               icon = painterResource(R.drawable.ai_artwork_advanced_sampler),
               value = stringResource((config?.sampler ?: VelmeZaSampler.EULER_A).stringResId),
           )
           // Eta runs in hundredths: 0.547 is scaled to 54.7 and truncated to 54 before display,
           // and on release 54 / 100 gives 0.54. The step count truncates the range width to Int
           // before multiplying, so a range of 0.0..1.0 gives 1 × 100 − 1 = 99 steps, one fewer
           // than its 100 hundredth intervals.
           VelmeZaAdvancedConfigSliderItemView(
               modifier = Modifier.weight(1f),
               title = stringResource(R.string.domo_ai_artwork_eta),
               icon = painterResource(R.drawable.ai_artwork_advanced_eta),
               value = ((config?.etaAncestral ?: 0.54f) * 100f).toInt().toFloat(),
               onValueChangeFinished = { changeListener?.onEtaAncestralChange(it.toInt() / 100f) },
               valueDisplayTrans = EtaFormatter::format,
               steps = ((inputLimits.ETA_ANCESTRAL_RANGE.endInclusive - inputLimits.ETA_ANCESTRAL_RANGE.start).toInt() * 100 - 1),
               sliderValueRange = inputLimits.ETA_ANCESTRAL_RANGE.start*100f..inputLimits.ETA_ANCESTRAL_RANGE.endInclusive * 100f,
               onClick = { clickListener?.onClickEtaAncestral() },
           )
       }

        // Third Row
        NegPromptItemView(
            Modifier.padding(start = 8.dp, end = 8.dp),
            value = config?.negPrompt ?: "",
            onValueChange = { changeListener?.onNegPromptChange(it) },
            onFocusChanged = { clickListener?.onNegPromptFocusChange(it) },
        )

        // Fourth Row
        VelmeZaConfigSeedItemView(
            Modifier.padding(start = 8.dp, end = 8.dp),
            seed = config?.seed,
            canPaste = isSeedEnabled,
            onClickReset = { clickListener?.onClickResetSeed() },
            onClickPaste = { clickListener?.onClickPasteSeed() },
            onClickEdit = { clickListener?.onClickEditSeed() },
        )

        // Divider
        Spacer(Modifier
            .fillMaxWidth()
            .height(50.5.dp)
            .padding(top = 50.dp)
            .background(colorResource(R.color.separator_view_color))
        )

        // Confirm Button
        Text(
            stringResource(R.string.domo_confirm),
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 20.dp)
                .background(colorResource(R.color.domo_static_green), CircleShape)
                .clickable(onClick = onClickCollapsedArrow)
                .padding(vertical = 13.5.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Previews the sheet with no config and no listeners, so every fallback value is shown and every
 * callback is dropped. The seed row gets true as canPaste.
 */
@Preview
@Composable
private fun VelmeZaAdvancedSettingsContentViewPreview() {
    VelmeZaAdvancedSettingsContentView(null, null, null, true, {})
}
