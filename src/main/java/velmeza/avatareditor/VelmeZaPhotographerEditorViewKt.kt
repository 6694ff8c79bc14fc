/*
 * Builds a Compose editor screen in two parts: a scrolling settings area, then a fixed bottom bar
 * with a channel selector and a coin-cost panel with a build button. Every shown value is read
 * from the nullable config, with a fixed fallback for each field, except the coin price and the
 * glasses state, which are passed in as their own parameters. User actions never change local
 * state: taps that need another screen go to the EditorClickListener, and value changes go to the
 * VelmeZaPortraitConfigListener. The screen changes only when the caller recomposes it with new
 * values. A preview renders it with a sample config and no listeners.
 */
package velmeza.avatareditor

import android.util.Size
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.common.compose.clickable

import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaChannel
import com.talribex.community.service.model.VelmeZaModelData
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaResolution
import com.talribex.community.service.model.VelmeZaSampler
import com.talribex.community.service.model.FreeDomoCoinsTimeUnit
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.usercenter.UserCenter

import velmeza.VelmeZaAcgConfig
import velmeza.VelmeZaCoinsConsumeDetailView
import velmeza.picker.AiControlType
import velmeza.picker.modelSelector
import velmeza.item.VelmeZaConfigSimpleItemView
import velmeza.item.VelmeZaAdvancedConfigSliderItemView
import velmeza.item.VelmeZaAdvancedConfigWatermarkItemView
import velmeza.item.ItemView
import velmeza.item.VelmeZaSwitchConfigItemView
import velmeza.item.HairstylistImageEditor
import velmeza.item.dashedBorder

/**
 * Design-time preview only; the sample values exist so the layout can be rendered without a
 * running app or a signed-in user.
 */
@Preview
@Composable
private fun VelmeZaPhotographerEditorViewPreview() {
    // The constructor arguments are positional, so their order must match the VelmeZaAcgConfig
    // parameter order exactly; reordering them would silently put values in the wrong fields or
    // fail to compile.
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
        null
    )
    // The white background gives the preview the contrast the screen's own colors assume, since
    // the editor draws no background of its own.
    Box(Modifier.background(Color.White)) {
        // Both listeners are null, and every listener call in the editor uses a safe call, so all
        // taps and toggles in the preview do nothing.
        VelmeZaPhotographerEditorView(
            config = config,
            clickListener = null,
            configListener = null,
            coinsPrice = 5,
            glasses = true,
        )
    }
}

/**
 * Renders the editor from config, falling back field by field when config is null: PUBLIC
 * visibility, batch count 1, watermark off, no model name, FAST channel, 0 free coins and DAY as
 * the free-coin unit. The caller's modifier is chained after fillMaxSize, so it can add to or
 * narrow the full-size default.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VelmeZaPhotographerEditorView(
    config: VelmeZaAcgConfig?,
    clickListener: EditorClickListener?,
    configListener: VelmeZaPortraitConfigListener?,
    modifier: Modifier = Modifier,
    coinsPrice: Int,
    glasses: Boolean,
) {
    // Providing null for the overscroll configuration turns off the overscroll effect for the
    // vertical scroll below, so reaching an end shows no stretch or glow.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // Resolved once and used twice, for the image editor and for the build button's enabled
        // flag, so both always agree. It is null whenever config, its reference image or that
        // image's image is null.
        val referenceImageUri = config?.referenceImage?.image?.resolveUri()
        // The outer column stacks the weighted scroll area over the bottom bar; the caller's
        // modifier is applied after fillMaxSize here.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .then(modifier),
        ) {
            // weight(1f) gives this box only the height left after the bottom-bar items are
            // measured. This keeps the bar pinned at the bottom while the settings scroll inside
            // the box.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
            ) {
                // Only this column scrolls; the gradient strip declared later in the same Box
                // stays fixed above it.
                Column(
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                ) {
                    // HairstylistImageEditor receives the resolved URI and the click listener; the
                    // content lambda supplies the dashed placeholder. When that placeholder is
                    // shown is decided inside HairstylistImageEditor.
                    HairstylistImageEditor(
                        uri = referenceImageUri,
                        listener = clickListener,
                        content = {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center,
                                modifier = Modifier
                                    .dashedBorder(
                                        width = 1.dp,
                                        color = colorResource(id = R.color.separator_view_color),
                                        radius = 16.dp
                                    )
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .clickable(rippleEnabled = false) {
                                        // A tap on the placeholder only asks the listener to start
                                        // picking a reference image; the ripple is disabled, so
                                        // the dashed box gives no press feedback.
                                        clickListener?.onClickReferenceImage()
                                    }
                                    .padding(
                                        bottom = 4.dp
                                    ),
                            ) {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Center
                                ) {
                                    Image(
                                        modifier = Modifier.size(40.dp),
                                        painter = painterResource(id = R.drawable.ai_artwork_cos_image_upload),
                                        contentDescription = "Draw more",
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(
                                        text = stringResource(
                                            R.string.domo_ai_artwork_hairstylist_reference_image_empty_title
                                        ),
                                        color = colorResource(id = R.color.domo_input_hint),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                }
                                // The smaller hint line sits under the icon-and-title row inside
                                // the same centered placeholder column.
                                Text(
                                    modifier = Modifier.padding(top = 4.dp),
                                    text = stringResource(
                                        id = R.string.ai_artwork_hairstylist_editor_empty_view_description
                                    ),
                                    color = colorResource(id = R.color.domo_input_hint),
                                    fontSize = 11.sp
                                )
                            }
                        }
                    )
                    // The settings are stacked with 8dp between them, and the column is inset 16dp
                    // from both sides.
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                top = 4.dp,
                                end = 16.dp
                            )
                    ) {
                        // Defaults to PUBLIC when config is null, so the visibility item always
                        // has an icon and a label to show.
                        val postVisibility = config?.postVisibility ?: PostVisibility.PUBLIC
                        // Declared as a RowScope lambda so that Modifier.weight is available; it
                        // can only be invoked inside a Row, where it is paired with the
                        // batch-count slider.
                        val postVisibilityItem: @Composable RowScope.() -> Unit = {
                            VelmeZaConfigSimpleItemView(
                                modifier = Modifier
                                    .weight(1f)
                                    .clickable {
                                        clickListener?.onClickPostVisibility()
                                    },
                                title = stringResource(id = R.string.domo_who_can_visible),
                                icon = painterResource(id = postVisibility.iconResId),
                                value = stringResource(id = postVisibility.stringResId),
                                color = if (postVisibility == PostVisibility.ONLY_MYSELF) {
                                    // Only ONLY_MYSELF is drawn in red to flag that the post will
                                    // not be public; any other visibility passes null and keeps
                                    // the item's default color.
                                    colorResource(id = R.color.domo_red)
                                } else {
                                    null
                                }
                            )
                        }
                        // isChecked comes from config, so toggling the switch only reports the
                        // request; the switch keeps its old position until the caller supplies a
                        // config with a new watermark value.
                        val watermarkItem: @Composable RowScope.() -> Unit = {
                            VelmeZaAdvancedConfigWatermarkItemView(
                                modifier = Modifier.weight(1f),
                                title = stringResource(R.string.domo_image_watermark),
                                icon = painterResource(id = R.drawable.ai_artwork_advanced_watermark),
                                isChecked = config?.watermark ?: false,
                                onCheckedChange = {
                                    if (it) {
                                        // Turning the watermark on is always forwarded, whatever
                                        // the user's VIP state.
                                        configListener?.onWatermarkChange(true)
                                    } else {
                                        val currentUser = UserCenter.getInstance().currentUser
                                        // Turning it off is forwarded only when the current user
                                        // is a VIP. A non-VIP user or a missing user is sent to
                                        // onClickWatermarkItem instead, and the switch stays on
                                        // because config is unchanged.
                                        if (currentUser?.isVip == true) {
                                            configListener?.onWatermarkChange(false)
                                        } else {
                                            clickListener?.onClickWatermarkItem()
                                        }
                                    }
                                },
                                onClickItem = {
                                    clickListener?.onClickWatermarkItem()
                                }
                            )
                        }
                        // The hairline divider separates the reference-image area from the
                        // settings below it.
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 8.dp),
                            thickness = 0.5.dp,
                            color = colorResource(id = R.color.separator_view_color)
                        )
                        // Shows the selected model with an empty title and no image URL when none
                        // is set; selected and the red dot are fixed off here, and a tap only asks
                        // the listener to open model choice.
                        ItemView(
                            title = config?.selectedModel?.name.orEmpty(),
                            uri = config?.selectedModel?.imageURL,
                            subtitle = stringResource(R.string.ai_artwork_photographer_model_description),
                            selected = false,
                            showRedDot = false,
                            onClick = {
                                clickListener?.onClickModel()
                            }
                        )
                        // The two items in this row each take weight 1f, so the row is split into
                        // equal halves.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            postVisibilityItem()
                            // Falls back to 1 when config is null; the value is shown as a float
                            // on the slider.
                            val batchCount = config?.batchCount ?: 1
                            val currentUser = UserCenter.getInstance().currentUser
                            // The allowed range comes from the current user's VIP level. With no
                            // user, or no VIP level, it falls back to
                            // InputLimits.defaultBatchCountRange.
                            val batchCountRange =
                                currentUser?.vipLevel?.batchCountRange ?: InputLimits.defaultBatchCountRange
                            // The committed value is truncated and clamped to the range; for
                            // example, with 1..4, a value of 4.9 becomes 4 and 0.7 becomes 1. The
                            // display text clamps against 1 instead of the range start. steps is
                            // end minus start minus 1, so 1..4 gives 2 inner steps and the slider
                            // stops at 1, 2, 3 and 4. The display lambda is remembered per range,
                            // so it is rebuilt only when the range changes.
                            VelmeZaAdvancedConfigSliderItemView(
                                modifier = Modifier.weight(1f),
                                title = stringResource(R.string.domo_ai_artwork_hairstylist_batch_count),
                                icon = painterResource(id = R.drawable.ai_artwork_advanced_batch_count),
                                value = batchCount.toFloat(),
                                onValueChangeFinished = { value ->
                                    configListener?.onBatchCountChange(
                                        minOf(
                                            batchCountRange.endInclusive,
                                            maxOf(batchCountRange.start, value.toInt())
                                        )
                                    )
                                },
                                valueDisplayTrans = remember(batchCountRange) {
                                    { value: Float ->
                                        minOf(
                                            batchCountRange.endInclusive,
                                            maxOf(1, value.toInt())
                                        ).toString()
                                    }
                                },
                                steps = batchCountRange.endInclusive - batchCountRange.start - 1,
                                sliderValueRange = batchCountRange.start.toFloat()..batchCountRange.endInclusive.toFloat(),
                                onClick = {
                                    clickListener?.onClickBatchCount()
                                }
                            )
                        }
                        // This row pairs the watermark item with the glasses switch, again as
                        // equal halves.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            watermarkItem()
                            // The switch, its description and its icon all follow the glasses
                            // parameter, not config. A toggle only calls onGlassesChange, and the
                            // switch moves when the caller passes the new value back.
                            VelmeZaSwitchConfigItemView(
                                modifier = Modifier.weight(1f),
                                title = stringResource(R.string.domo_glasses),
                                description = stringResource(
                                    if (glasses) {
                                        R.string.ai_artwork_glasses
                                    } else {
                                        R.string.ai_artwork_no_glasses
                                    }
                                ),
                                icon = painterResource(
                                    id =
                                        if (glasses) {
                                            R.drawable.ai_artwork_glasses
                                        } else {
                                            R.drawable.ai_artwork_no_glasses
                                        }
                                ),
                                checked = glasses,
                                onCheckedChange = { isChecked ->
                                    configListener?.onGlassesChange(isChecked)
                                }
                            )
                        }
                    }
                    // The extra 60dp at the end lets the last row scroll clear of the gradient
                    // strip that overlaps the bottom of the box.
                    Spacer(Modifier.height(60.dp))
                }
                // Declared after the scrolling column, so it is drawn on top of it. The 16dp
                // gradient, aligned to the box's bottom edge, fades the scrolled content into the
                // bottom bar.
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
            // bottom tool bar
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(colorResource(R.color.separator_view_color))
            )
            // Falls back to FAST when config is null; the coin panel below applies the same
            // fallback on its own, so both show the same channel.
            val selectedChannel = config?.channel ?: VelmeZaChannel.FAST
            // The selector shows the channel from config and forwards a tapped channel to the
            // listener; the highlighted channel changes only after the caller passes a new config.
            modelSelector(
                modifier = Modifier.padding(
                    top = 12.dp,
                ),
                selectModelType = selectedChannel,
                onClickChannel = { channel ->
                    clickListener?.onClickChannel(channel)
                }
            )
            // coins comes from the coinsPrice parameter, while free coins and their time unit come
            // from config with 0 and DAY as fallbacks. The build button is enabled only while a
            // reference image URI has been resolved.
            VelmeZaCoinsConsumeDetailView(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                ),
                coins = coinsPrice,
                freeCoins = config?.freeDomoCoins ?: 0,
                freeDomoCoinsTimeUnit = config?.freeDomoCoinsTimeUnit ?: FreeDomoCoinsTimeUnit.DAY,
                channel = config?.channel ?: VelmeZaChannel.FAST,
                enabled = referenceImageUri != null,
                onClickAIArtBuildButton = {
                    clickListener?.onClickAIArtBuildButton()
                },
                onClickItemView = {
                    clickListener?.onClickFreeCoinsText()
                }
            )
            // The 20dp spacer keeps the build button clear of the bottom screen edge.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
