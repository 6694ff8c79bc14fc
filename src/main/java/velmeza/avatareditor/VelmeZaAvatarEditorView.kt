/*
 * Renders an AI artwork editor screen in Compose: a scrollable upper area with the title and
 * reference image, the model, post visibility, batch count and watermark settings, above a fixed
 * footer with the channel selector and the coin cost and build button. The screen keeps no state
 * of its own. Each shown value is read from config, value edits go to changeListener, and taps
 * that need another screen or dialog go to actionListener, so nothing changes on screen until the
 * caller supplies an updated config. A null config or listener is tolerated throughout: fallbacks
 * fill the display and taps become no-ops. A preview builds a sample config, and the cos editor
 * reuses the same layout.
 */
package velmeza.avatareditor

import android.util.Size
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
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
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.common.compose.clickable
import velmeza.VelmeZaAcgConfig
import velmeza.VelmeZaCoinsConsumeDetailView
import velmeza.item.VelmeZaAdvancedConfigSliderItemView
import velmeza.item.VelmeZaConfigSimpleItemView
import velmeza.item.VelmeZaImageTitleEditorView
import velmeza.item.VelmeZaAdvancedConfigWatermarkItemView
import velmeza.item.ItemView
import velmeza.picker.AiControlType
import velmeza.picker.modelSelector
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaChannel
import com.talribex.community.service.model.VelmeZaModelData
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaPostTag
import com.talribex.community.service.model.VelmeZaResolution
import com.talribex.community.service.model.VelmeZaSampler
import com.talribex.community.service.model.FreeDomoCoinsTimeUnit
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.usercenter.UserCenter

/**
 * Lays out two regions in one column: a Box weighted to take all height the footer leaves over,
 * and the footer below it, which therefore stays pinned while the Box content scrolls. coinPrice
 * goes straight to the cost view, and tags go only to the title editor.
 */
@Composable
fun VelmeZaAvatarEditorView(
    title: TextFieldValue?,
    config: VelmeZaAcgConfig?,
    actionListener: VelmeZaEditorCallbacks?,
    changeListener: VelmeZaConfigListener?,
    modifier: Modifier = Modifier,
    coinPrice: Int,
    tags: List<String>? = null,
) {
    // Providing null for the overscroll configuration turns off the overscroll effect for the
    // scrollables inside, including the verticalScroll below.
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides null
    ) {
        // Resolved once per composition and shared by the title editor, which shows the image, and
        // the cost view, which only receives whether it is non-null.
        val referenceImageUri = config?.referenceImage?.image?.resolveUri()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives this Box only the height the footer does not use; without it the
            // fillMaxSize content would push the footer off-screen.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Only the upper settings scroll; the gradient strip declared after this in the
                // same Box is drawn on top of its bottom edge.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null title is shown as an empty TextFieldValue, and title edits are
                    // forwarded to onTitleChange rather than kept here.
                    VelmeZaImageTitleEditorView(
                        title ?: TextFieldValue(),
                        referenceImageUri,
                        { changeListener?.onTitleChange(it) },
                        actionListener,
                        tags
                    )
                    Column(
                        Modifier.padding(start = 16.dp, end = 16.dp),
                        Arrangement.spacedBy(8.dp),
                        Alignment.Start
                    ) {
                        // A missing visibility is shown as PUBLIC; this one value drives the icon,
                        // the label and the red highlight below.
                        val postVisibility = config?.postVisibility ?: PostVisibility.PUBLIC
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 8.dp),
                            thickness = 0.5.dp,
                            color = colorResource(R.color.separator_view_color)
                        )
                        // With no selected model the row shows an empty title and a null image;
                        // tapping it only reports onClickModel.
                        ItemView(
                            title = config?.selectedModel?.name ?: "",
                            uri = config?.selectedModel?.imageURL,
                            showRedDot = false,
                            selected = false,
                            onClick = { actionListener?.onClickModel() }
                        )
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The whole item is clickable and only reports the tap; the new
                            // visibility has to come back through config.
                            VelmeZaConfigSimpleItemView(
                                Modifier
                                    .weight(1f)
                                    .clickable { actionListener?.onClickPostVisibility() },
                                stringResource(R.string.domo_who_can_visible),
                                painterResource(postVisibility.iconResId),
                                stringResource(postVisibility.stringResId),
                                if (postVisibility == PostVisibility.ONLY_MYSELF) {
                                    // Only ONLY_MYSELF is tinted red, so a post hidden from others
                                    // stands out.
                                    colorResource(R.color.domo_red)
                                } else {
                                    // null lets the item use its own default value color.
                                    null
                                }
                            )
                            // Shown as 1 when config or its count is missing.
                            val batchCount = config?.batchCount ?: 1
                            // The allowed range depends on the current user's VIP level and falls
                            // back to InputLimits.defaultBatchCountRange when there is no user or
                            // no level.
                            val timesRangeForUser =
                                UserCenter.instance.currentUser?.vipLevel?.batchCountRange
                                    ?: InputLimits.defaultBatchCountRange
                            // The label lambda is remembered per range, so the same instance is
                            // passed across recompositions until the range changes; it truncates
                            // and clamps the shown number between 1 and the range end, so 2.9
                            // shows "2". The step count passed is the span minus one, so a range
                            // of 1..4 yields 2.
                            VelmeZaAdvancedConfigSliderItemView(
                                Modifier.weight(1f),
                                stringResource(R.string.domo_ai_artwork_batch_count),
                                painterResource(R.drawable.ai_artwork_advanced_batch_count),
                                batchCount.toFloat(),
                                {
                                    // The slider value is truncated and then clamped into the
                                    // user's range before it is reported: with range 1..4, 5.7
                                    // becomes 5 and then 4, and 0.3 becomes 0 and then 1.
                                    changeListener?.onBatchCountChange(
                                        minOf(timesRangeForUser.endInclusive, maxOf(timesRangeForUser.start, it.toInt()))
                                    )
                                },
                                remember(timesRangeForUser) {
                                    { value: Float ->
                                        minOf(timesRangeForUser.endInclusive, maxOf(1, value.toInt())).toString()
                                    }
                                },
                                timesRangeForUser.endInclusive - timesRangeForUser.start - 1,
                                timesRangeForUser.start.toFloat()..timesRangeForUser.endInclusive.toFloat(),
                                onClick = { actionListener?.onClickBatchCount() }
                            )
                        }
                        // The second row pairs the watermark item with an empty weighted Spacer,
                        // matching the two-column widths of the row above.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The shown state comes from config.watermark, defaulting to false, so
                            // a change that is not reported leaves the switch where it was on the
                            // next composition.
                            VelmeZaAdvancedConfigWatermarkItemView(
                                Modifier.weight(1f),
                                stringResource(R.string.domo_image_watermark),
                                painterResource(R.drawable.ai_artwork_advanced_watermark),
                                config?.watermark ?: false,
                                {
                                    // Turning the watermark off is reserved for VIP users
                                    if (it || UserCenter.instance.currentUser?.isVip == true) {
                                        // Reached when any user turns the watermark on, or when a
                                        // VIP turns it off.
                                        changeListener?.onWatermarkChange(it)
                                    } else {
                                        // A non-VIP trying to switch it off triggers the same
                                        // action as tapping the item, and no change is reported.
                                        actionListener?.onClickWatermarkItem()
                                    }
                                },
                                { actionListener?.onClickWatermarkItem() }
                            )
                            // Fills the second half of the row so the watermark item keeps half
                            // the width instead of stretching across.
                            Spacer(Modifier.weight(1f))
                        }
                    }
                    // Extra room at the end of the scroll so the last row can be scrolled clear of
                    // the 16 dp gradient strip that overlays the bottom of the Box.
                    Spacer(Modifier.height(60.dp))
                }
                // A 16 dp gradient strip aligned to the bottom of the Box. It is drawn over the
                // scrolling content, fading it where it meets the footer.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(16.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    colorResource(R.color.domo_background_gradient_start_color),
                                    colorResource(R.color.domo_background_gradient_end_color)
                                )
                            )
                        )
                        .align(Alignment.BottomCenter)
                )
            }
            // Half-dp line separating the scrolling area from the fixed footer.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(.5.dp)
                    .background(colorResource(R.color.separator_view_color))
            )
            // A missing channel is shown as FAST; picking one is only reported through
            // onClickChannel.
            modelSelector(
                Modifier.padding(top = 12.dp),
                config?.channel ?: VelmeZaChannel.FAST,
                { actionListener?.onClickChannel(it) }
            )
            // Receives the price, the free coin allowance (0 per DAY when missing), the channel
            // and whether a reference image is set; its two taps report onClickAIArtBuildButton
            // and onClickFreeCoinsText.
            VelmeZaCoinsConsumeDetailView(
                Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                coinPrice,
                config?.freeDomoCoins ?: 0,
                config?.freeDomoCoinsTimeUnit ?: FreeDomoCoinsTimeUnit.DAY,
                config?.channel ?: VelmeZaChannel.FAST,
                referenceImageUri != null,
                { actionListener?.onClickAIArtBuildButton() },
                { actionListener?.onClickFreeCoinsText() }
            )
            // Bottom margin under the footer.
            Spacer(Modifier.height(20.dp))
        }
    }
}

/**
 * Previews the editor with a sample config and no listeners; every callback is invoked with ?., so
 * taps in the preview do nothing.
 */
@Preview
@Composable
fun VelmeZaAvatarEditorViewPreview() {
    // These arguments are positional, so their order must follow the VelmeZaAcgConfig
    // constructor exactly.
    val config = VelmeZaAcgConfig(
        VelmeZaResolution.NORMAL,
        VelmeZaOrientation.LANDSCAPE, 0.45f,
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
        emptyList<VelmeZaPostTag>(),
        VelmeZaModelData.PREVIEW,
        AiControlType.IMG2IMG,
        false,
        VelmeZaChannel.FAST,
        10,
        FreeDomoCoinsTimeUnit.DAY,
        null,
    )
    // The white background keeps the preview from rendering on a transparent surface.
    Box(Modifier.background(Color.White)) {
        // coinPrice has to be passed by name because it follows the defaulted modifier parameter,
        // which is skipped here.
        VelmeZaAvatarEditorView(
            TextFieldValue("Hello World"),
            config,
            null,
            null,
            coinPrice = 5
        )
    }
}

/** The cos editor: a reference photo turned into a portrait, edited like the avatar. */
@Composable
fun VelmeZaCosEditorView(
    title: TextFieldValue?,
    config: VelmeZaAcgConfig?,
    actionListener: VelmeZaEditorCallbacks?,
    changeListener: VelmeZaConfigListener?,
    modifier: Modifier = Modifier,
    totalCoins: Int,
    prohibitedWords: List<String>? = null,
) = VelmeZaAvatarEditorView(title, config, actionListener, changeListener, modifier, totalCoins, prohibitedWords)
