/*
 * Builds the editor screen for animating a reference image. The screen stacks a scrolling area
 * above a fixed footer. The scrolling area holds the title and image editor, the animate-intensity
 * slider, the post-visibility item and the watermark item. The footer holds a channel selector and
 * the coin-cost view with the build button. Every displayed value comes from the parameters, and
 * user actions leave through two interfaces: callbacks for taps that open other flows and
 * configCallbacks for edited values. The only state held here is the scroll position, so an edit
 * shows on screen only after the caller recomposes with the updated config, title or
 * animateIntensity.
 */
package velmeza.avatareditor

import android.util.Size
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.common.compose.clickable
import velmeza.VelmeZaAcgConfig
import velmeza.VelmeZaCoinsConsumeDetailView
import velmeza.item.VelmeZaAdvancedConfigSliderItemView
import velmeza.item.VelmeZaAdvancedConfigWatermarkItemView
import velmeza.item.VelmeZaConfigSimpleItemView
import velmeza.item.VelmeZaImageTitleEditorView
import velmeza.picker.modelSelector
import velmeza.picker.AiControlType
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.service.model.AIAnimateIntensity
import com.talribex.community.service.model.VelmeZaChannel
import com.talribex.community.service.model.VelmeZaModelData
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaResolution
import com.talribex.community.service.model.VelmeZaSampler
import com.talribex.community.service.model.FreeDomoCoinsTimeUnit
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.usercenter.UserCenter
import kotlin.math.max
import kotlin.math.min

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VelmeZaAnimatorEditorView(
    title: TextFieldValue?,
    config: VelmeZaAcgConfig?,
    callbacks: VelmeZaEditorCallbacks?,
    configCallbacks: VelmeZaConfigCallbacks?,
    modifier: Modifier = Modifier,
    coins: Int,
    animateIntensity: AIAnimateIntensity,
    tags: List<String>? = null
) {
    // Providing null for LocalOverscrollConfiguration removes the overscroll effect from every
    // scrollable inside this block, including the verticalScroll column below.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // Resolved once per composition and used twice: as the image shown in the title editor and
        // to enable the build button. A null config, null reference image or null image all yield
        // null, which leaves building disabled.
        val referenceImage = config?.referenceImage?.image?.resolveUri()
        // The caller's modifier is chained after fillMaxSize, so it can narrow or pad the screen
        // but still starts from the full available size.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(modifier),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives this box only the height left after the separator, channel
            // selector, coin view and bottom spacer are measured, which keeps that footer pinned
            // to the bottom while the content above scrolls.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null title falls back to an empty TextFieldValue. Each keystroke is
                    // forwarded to configCallbacks, so the field shows it only once the caller
                    // passes the new value back in.
                    VelmeZaImageTitleEditorView(
                        value = title ?: TextFieldValue(),
                        uri = referenceImage,
                        onValueChange = { configCallbacks?.onTitleChange(it) },
                        listener = callbacks,
                        highlightWords = tags,
                        promptResId = R.string.ai_artwork_action_range_prompt_word,
                        uploadTextResId = R.string.ai_artwork_animator_click_to_upload_image,
                        titleHintResId = R.string.ai_artwork_animator_title_editor_hint,
                    )
                    // Only this inner column gets the 16dp side padding, so the title editor above
                    // stays edge to edge while the config items are inset and spaced 8dp apart.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // When config is null, the item shows PUBLIC, and the same value drives
                        // the icon, the label and the warning colour below.
                        val postVisibility = config?.postVisibility ?: PostVisibility.PUBLIC
                        // Declared as RowScope lambdas rather than called in place so that
                        // Modifier.weight is available inside them. They are invoked inside the
                        // rows further down, each taking an equal share of its row's width.
                        val postVisibilityItem: @Composable RowScope.() -> Unit = {
                            VelmeZaConfigSimpleItemView(
                                modifier = Modifier
                                    .weight(1f)
                                    .clickable { callbacks?.onClickPostVisibility() },
                                title = stringResource(R.string.domo_who_can_visible),
                                icon = painterResource(postVisibility.iconResId),
                                value = stringResource(postVisibility.stringResId),
                                color = if (postVisibility == PostVisibility.ONLY_MYSELF) colorResource(R.color.domo_red) else null
                            )
                        }
                        // The switch reflects config.watermark, falling back to unchecked when
                        // config is null.
                        val watermarkItem: @Composable RowScope.() -> Unit = {
                            VelmeZaAdvancedConfigWatermarkItemView(
                                modifier = Modifier.weight(1f),
                                title = stringResource(R.string.domo_watermark),
                                icon = painterResource(R.drawable.ai_artwork_advanced_watermark),
                                isChecked = config?.watermark ?: false,
                                onCheckedChange = { enabled ->
                                    // Turning the watermark off is only allowed for VIP users
                                    if (enabled || UserCenter.instance.currentUser?.isVip == true) {
                                        // Turning the watermark on is always passed through, and
                                        // turning it off is passed through only for a VIP user. A
                                        // null current user counts as not VIP.
                                        configCallbacks?.onWatermarkChange(enabled)
                                    } else {
                                        // A blocked attempt to turn the watermark off reports a
                                        // tap on the watermark item instead. No change is sent, so
                                        // the switch stays at the value config holds.
                                        callbacks?.onClickWatermarkItem()
                                    }
                                },
                                onClickItem = { callbacks?.onClickWatermarkItem() }
                            )
                        }
                        // Thin full-width rule separating the title editor from the config items.
                        // The extra 8dp bottom padding adds to the column's 8dp spacing.
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 8.dp),
                            thickness = 0.5.dp,
                            color = colorResource(R.color.separator_view_color),
                        )
                        // The first row pairs the intensity slider with the visibility item. Both
                        // take weight(1f) and are separated by 8dp, so each gets half the width.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The slider position is the index of animateIntensity in
                            // AIAnimateIntensity.values(), so that enum's order must match
                            // InputLimits.ANIMATE_INTENSITY_RANGE. Steps counts the stops between the two
                            // ends, giving one stop per integer: a range of 0..2 gives steps 1 and
                            // stops at 0, 1 and 2. Each handler clamps into the range before
                            // truncating with toInt, so an out-of-range drag can never report a
                            // value outside it.
                            VelmeZaAdvancedConfigSliderItemView(
                                modifier = Modifier
                                    .weight(1f),
                                title = stringResource(R.string.ai_artwork_animate_intensity),
                                icon = painterResource(R.drawable.ai_artwork_animate_intensity),
                                value = AIAnimateIntensity.values().indexOf(animateIntensity).toFloat(),
                                displaySliderValue = stringResource(animateIntensity.stringRes),
                                sliderValueRange = InputLimits.ANIMATE_INTENSITY_RANGE.start.toFloat()..InputLimits.ANIMATE_INTENSITY_RANGE.endInclusive.toFloat(),
                                steps = InputLimits.ANIMATE_INTENSITY_RANGE.endInclusive - InputLimits.ANIMATE_INTENSITY_RANGE.start - 1,
                                onValueChange = {
                                    configCallbacks?.onAnimateIntensityChange(
                                        min(
                                            InputLimits.ANIMATE_INTENSITY_RANGE.endInclusive.toFloat(),
                                            max(InputLimits.ANIMATE_INTENSITY_RANGE.start.toFloat(), it)
                                        ).toInt()
                                    )
                                },
                                valueDisplayTrans = {
                                    min(
                                        InputLimits.ANIMATE_INTENSITY_RANGE.endInclusive.toFloat(),
                                        max(InputLimits.ANIMATE_INTENSITY_RANGE.start.toFloat(), it)
                                    ).toString()
                                },
                                onClick = { callbacks?.onClickAnimateIntensity() },
                                onValueChangeFinished = {
                                    configCallbacks?.onAnimateIntensityChange(
                                        min(
                                            InputLimits.ANIMATE_INTENSITY_RANGE.endInclusive.toFloat(),
                                            max(InputLimits.ANIMATE_INTENSITY_RANGE.start.toFloat(), it)
                                        ).toInt()
                                    )
                                }
                            ) {
                                // Slot content drawn inside the slider item: three 10dp circles
                                // spread edge to edge by SpaceBetween, inset 8dp on each side and
                                // centred in the slot.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(10.dp)
                                        .padding(horizontal = 8.dp)
                                        .align(Alignment.Center),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The first marker always uses the static green colour,
                                    // whatever the current intensity.
                                    Spacer(
                                        modifier = Modifier
                                            .size(10.dp)
                                            .background(
                                                color = colorResource(R.color.domo_static_green),
                                                shape = CircleShape
                                            )
                                    )
                                    // The middle marker turns green only when animateIntensity is
                                    // HIGH. Every other level gets the inactive track colour.
                                    Spacer(
                                        modifier = Modifier
                                            .size(10.dp)
                                            .background(
                                                color = colorResource(
                                                    if (animateIntensity != AIAnimateIntensity.HIGH)
                                                        R.color.domo_ai_artwork_slider_inactive_track_color
                                                    else
                                                        R.color.domo_static_green
                                                ),
                                                shape = CircleShape
                                            )
                                    )
                                    // The last marker always uses the inactive track colour.
                                    Spacer(
                                        modifier = Modifier
                                            .size(10.dp)
                                            .background(
                                                color = colorResource(R.color.domo_ai_artwork_slider_inactive_track_color),
                                                shape = CircleShape
                                            )
                                    )
                                }
                            }
                            // Placed after the slider, so the visibility item sits on the right
                            // half of the first row.
                            postVisibilityItem()
                        }
                        // The second row repeats the 8dp spacing and two-column split of the
                        // first, so the watermark item lines up under the slider.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            watermarkItem()
                            // Weighted empty spacer filling the right half. Without it, the
                            // watermark item's weight(1f) would stretch across the whole row.
                            Spacer(
                                modifier = Modifier
                                    .weight(1f)
                            )
                        }
                    }
                    // The 60dp of trailing space lets the last items scroll fully clear of the
                    // gradient strip that overlays the bottom of the box.
                    Spacer(Modifier.height(60.dp))
                }
                // Box draws later children on top, so this 16dp vertical gradient, aligned to the
                // bottom, fades the scrolling content where it meets the footer. It is not part of
                // the scroll and stays fixed.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(16.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    colorResource(R.color.domo_background_gradient_start_color),
                                    colorResource(R.color.domo_background_gradient_end_color),
                                )
                            )
                        )
                        .align(Alignment.BottomCenter)
                )
            }
            // Half-dp separator between the scrolling area and the footer, using the same colour
            // as the divider above.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(colorResource(R.color.separator_view_color))
            )
            // When config is null, the selector shows FAST. A new choice is only reported through
            // onClickChannel, so the highlighted channel changes once the caller updates config.
            modelSelector(
                Modifier.padding(top = 12.dp),
                config?.channel ?: VelmeZaChannel.FAST
            ) {
                callbacks?.onClickChannel(it)
            }
            // The free-coin amount and time unit fall back to 0 and DAY when config is null. The
            // channel uses the same FAST fallback as the selector above, so the two never
            // disagree. The build button stays disabled until a reference image resolves.
            VelmeZaCoinsConsumeDetailView(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                coins = coins,
                freeCoins = config?.freeDomoCoins ?: 0,
                freeDomoCoinsTimeUnit = config?.freeDomoCoinsTimeUnit ?: FreeDomoCoinsTimeUnit.DAY,
                channel = config?.channel ?: VelmeZaChannel.FAST,
                enabled = referenceImage != null,
                onClickAIArtBuildButton = { callbacks?.onClickAIArtBuildButton() },
                onClickItemView = { callbacks?.onClickFreeCoinsText() },
            )
            // Fixed 20dp gap below the coin view, outside the weighted box, so it is always
            // visible at the bottom of the screen.
            Spacer(Modifier.height(20.dp))
        }
    }
}

/**
 * The config is built positionally, so these arguments must follow the VelmeZaAcgConfig
 * constructor order exactly. With null callbacks, every tap in the preview does nothing.
 */
@Preview
@Composable
fun VelmeZaAnimatorEditorViewPreview() {
    val config = VelmeZaAcgConfig(
        VelmeZaResolution.NORMAL,
        VelmeZaOrientation.LANDSCAPE,
        0.45f,
        null,
        null,
        Size(100, 100),
        VelmeZaSampler.EULER_A,
        PostVisibility.PUBLIC,
        true,
        7f,
        28,
        0.54f,
        1,
        null,
        "",
        null,
        emptyList(),
        VelmeZaModelData.PREVIEW,
        AiControlType.IMG2IMG,
        false,
        VelmeZaChannel.FAST,
        10,
        FreeDomoCoinsTimeUnit.DAY,
        null,
    )
    // White backdrop for the preview only, since the editor itself sets no background.
    Box(
        Modifier
            .background(Color.White)
    ) {
        // tags keeps its null default here, so the title editor receives no highlight words in the
        // preview.
        VelmeZaAnimatorEditorView(
            title = TextFieldValue("Hello World"),
            config = config,
            callbacks = null,
            configCallbacks = null,
            coins = 5,
            animateIntensity = AIAnimateIntensity.MEDIUM,
        )
    }
}
