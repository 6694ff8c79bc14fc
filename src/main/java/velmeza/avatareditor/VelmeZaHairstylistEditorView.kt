/*
 * Builds the hairstylist editor screen in Compose. The upper part is a vertically scrolling area
 * with a reference-image upload prompt and rows of settings tiles, and the lower part is a fixed
 * footer with a channel selector and the coin cost and build view. Every displayed value comes
 * from the nullable VelmeZaAcgConfig, with a default for each field, plus image count, gender and
 * glasses passed in separately. The composable keeps no state of its own apart from the scroll
 * position. User actions are split between two callback objects: listener gets clicks that lead
 * elsewhere, such as model, channel, watermark or build, and configListener gets new setting
 * values.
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import velmeza.VelmeZaAcgConfig
import velmeza.VelmeZaCoinsConsumeDetailView
import velmeza.item.VelmeZaAdvancedConfigSliderItemView
import velmeza.item.VelmeZaConfigSimpleItemView
import velmeza.item.VelmeZaSwitchConfigItemView
import velmeza.item.VelmeZaAdvancedConfigWatermarkItemView
import velmeza.item.HairstylistImageEditor
import velmeza.item.ItemView
import velmeza.item.dashedBorder
import velmeza.item.genderSelector
import velmeza.picker.modelSelector
import velmeza.picker.AiControlType
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaChannel
import com.talribex.community.service.model.VelmeZaModelData
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaResolution
import com.talribex.community.service.model.VelmeZaSampler
import com.talribex.community.service.model.FreeDomoCoinsTimeUnit
import com.talribex.community.service.model.HairstylistGender
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.usercenter.UserCenter
import app.common.compose.clickable
import kotlin.math.max
import kotlin.math.min

/**
 * Renders the editor on a white background with fixed sample values and both callback objects
 * null. Every callback below is invoked through a safe call, so taps in the preview do nothing.
 */
@Preview
@Composable
private fun HairstylistEditorPreview() {
    Box(
        modifier = Modifier.background(Color.White)
    ) {
        HairstylistEditorView(
            VelmeZaAcgConfig(
                resolution = VelmeZaResolution.NORMAL,
                orientation = VelmeZaOrientation.LANDSCAPE,
                similarity = 0.45f,
                referenceImage = null,
                referenceImageDomoCoinsPrice = null,
                selectedSize = Size(100, 100),
                sampler = VelmeZaSampler.EULER_A,
                postVisibility = PostVisibility.PUBLIC,
                watermark = true,
                cfgScale = 7f,
                steps = 28,
                etaAncestral = 0.54f,
                batchCount = 1,
                seed = null,
                negPrompt = "",
                style = null,
                displayTags = listOf(),
                selectedModel = VelmeZaModelData.PREVIEW,
                controlType = AiControlType.IMG2IMG,
                disablePreprocessor = false,
                channel = VelmeZaChannel.FAST,
                freeDomoCoins = 10,
                freeDomoCoinsTimeUnit = FreeDomoCoinsTimeUnit.DAY,
                remainingAdTimes = null
            ),
            null,
            null,
            imageCount = 5,
            gender = HairstylistGender.MALE,
            glasses = true
        )
    }
}

/**
 * The opt-in is needed because LocalOverscrollConfiguration is experimental foundation API. The
 * caller's modifier is chained after fillMaxSize, so it can add to that sizing but not drop it.
 * Gender and glasses are read from parameters, not from config, so the caller must pass new values
 * back after a change callback.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun HairstylistEditorView(
    config: VelmeZaAcgConfig?,
    listener: VelmeZaEditorCallbacks?,
    configListener: VelmeZaPortraitConfigListener?,
    modifier: Modifier = Modifier,
    imageCount: Int,
    gender: HairstylistGender,
    glasses: Boolean
) {
    // Resolves to null when config, the reference image or its image is missing. The same value
    // feeds the image editor and the reference-present flag given to the coins view at the bottom.
    val referenceImageUri = config?.referenceImage?.image?.resolveUri()

    // Providing null turns off the overscroll effect for the scrolling column inside this block.
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides null
    ) {
        // The weighted Box takes only the height left after the separator, channel selector, coins
        // view and bottom spacer are measured, so that footer stays pinned while the upper part
        // scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Only this column scrolls. The gradient Spacer below is a sibling in the Box, so
                // it stays fixed at the bottom edge.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Receives the resolved URI and the listener, with the dashed upload prompt
                    // passed as the trailing content lambda.
                    HairstylistImageEditor(
                        referenceImageUri,
                        listener
                    ) {
                        // The border is applied before clickable and padding, so the dashed
                        // outline covers the whole tappable area. The bottom padding sits inside
                        // that area. weight(1f) relies on the scope receiver that
                        // HairstylistImageEditor gives this lambda.
                        Column(
                            modifier = Modifier
                                .dashedBorder(
                                    1.dp,
                                    colorResource(id = R.color.separator_view_color),
                                    16.dp
                                )
                                .fillMaxWidth()
                                .weight(1f)
                                .clickable {
                                    // A tap anywhere inside the dashed area asks the listener to
                                    // pick a reference image.
                                    listener?.onClickReferenceImage()
                                }
                                .padding(bottom = 4.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.ai_artwork_cos_image_upload),
                                    contentDescription = "Draw more",
                                    modifier = Modifier.size(40.dp)
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(
                                    text = stringResource(id = R.string.domo_ai_artwork_hairstylist_reference_image_empty_title),
                                    color = colorResource(id = R.color.domo_input_hint),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                            // This line names material3 Text in full because the imported Text
                            // comes from the older material package.
                            androidx.compose.material3.Text(
                                text = stringResource(id = R.string.ai_artwork_hairstylist_editor_empty_view_description),
                                modifier = Modifier.padding(top = 4.dp),
                                color = colorResource(id = R.color.domo_input_hint),
                                fontSize = 11.sp
                            )
                        }
                    }
                    // Settings section with 8dp between rows. Each Row below splits its width into
                    // two equal weighted tiles.
                    Column(
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 4.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 8.dp),
                            thickness = 0.5.dp,
                            color = colorResource(id = R.color.separator_view_color)
                        )
                        // With no config, the model name falls back to an empty string and the
                        // image URL is null. A tap is routed to onClickModel.
                        ItemView(
                            Modifier,
                            config?.selectedModel?.name ?: "",
                            config?.selectedModel?.imageURL,
                            stringResource(id = R.string.ai_artwork_hairstylist_model_description),
                            false,
                            false,
                            {
                                listener?.onClickModel()
                            },
                            R.drawable.artwork_hair
                        )
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Defaults to PUBLIC when config is null. The icon, label and
                            // highlight colour all follow from this one value.
                            val postVisibility = config?.postVisibility ?: PostVisibility.PUBLIC

                            // Only ONLY_MYSELF gets the red colour. Every other visibility passes
                            // null.
                            VelmeZaConfigSimpleItemView(
                                modifier = Modifier
                                    .weight(1f)
                                    .clickable {
                                        listener?.onClickPostVisibility()
                                    },
                                title = stringResource(id = R.string.domo_who_can_visible),
                                icon = painterResource(id = postVisibility.iconResId),
                                value = stringResource(id = postVisibility.stringResId),
                                color = if (postVisibility == PostVisibility.ONLY_MYSELF) colorResource(
                                    id = R.color.domo_red
                                ) else null
                            )

                            // Defaults to one image per batch when config is null.
                            val batchCount = config?.batchCount ?: 1

                            // The VIP level of the current user decides the allowed batch counts
                            val batchCountRange = UserCenter.getInstance().getCurrentUser()
                                ?.vipLevel
                                ?.batchCountRange
                                ?: InputLimits.defaultBatchCountRange

                            // The slider spans the allowed range. The steps argument is
                            // endInclusive minus start minus 1, so for a range of 1..4 it passes
                            // 2.
                            VelmeZaAdvancedConfigSliderItemView(
                                Modifier.weight(1f),
                                stringResource(R.string.domo_ai_artwork_hairstylist_batch_count),
                                painterResource(id = R.drawable.ai_artwork_advanced_batch_count),
                                batchCount.toFloat(),
                                {
                                    // Truncates the slider float and clamps it into the allowed
                                    // range before reporting it. For example, with range 1..4, a
                                    // value of 5.3 becomes 5, then max(1, 5) = 5, then min(4, 5) =
                                    // 4.
                                    configListener?.onBatchCountChange(
                                        min(
                                            batchCountRange.endInclusive,
                                            max(batchCountRange.start, it.toInt())
                                        )
                                    )
                                },
                                remember(batchCountRange) {
                                    { value: Float ->
                                        min(batchCountRange.endInclusive, max(1, value.toInt())).toString()
                                    }
                                },
                                batchCountRange.endInclusive - batchCountRange.start - 1,
                                batchCountRange.start.toFloat()..batchCountRange.endInclusive.toFloat(),
                                onClick = {
                                    listener?.onClickBatchCount()
                                }
                            )
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The check state is hoisted. This tile shows config.watermark, or
                            // false with no config, and only reports requested changes.
                            VelmeZaAdvancedConfigWatermarkItemView(
                                modifier = Modifier
                                    .weight(1f),
                                title = stringResource(R.string.domo_image_watermark),
                                icon = painterResource(R.drawable.ai_artwork_advanced_watermark),
                                isChecked = config?.watermark ?: false,
                                onCheckedChange = { newValue ->
                                    // Only VIP users may turn the watermark off
                                    if (newValue || UserCenter.getInstance().getCurrentUser()?.isVip == true) {
                                        configListener?.onWatermarkChange(newValue)
                                    } else {
                                        listener?.onClickWatermarkItem()
                                    }
                                },
                                onClickItem = {
                                    listener?.onClickWatermarkItem()
                                }
                            )
                            // Shows the gender parameter and forwards each selection to
                            // configListener.onGenderChange.
                            genderSelector(
                                Modifier.weight(1f),
                                gender,
                                { configListener?.onGenderChange(it) }
                            )
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The label text and the icon are both picked from the glasses
                            // parameter. A toggle only calls onGlassesChange, so the switch flips
                            // on screen once the caller recomposes with the new value.
                            VelmeZaSwitchConfigItemView(
                                modifier = Modifier.weight(1f),
                                stringResource(R.string.domo_glasses),
                                if (glasses) {
                                    stringResource(R.string.ai_artwork_glasses)
                                } else {
                                    stringResource(R.string.ai_artwork_no_glasses)
                                },
                                if (glasses) {
                                    painterResource(R.drawable.ai_artwork_glasses)
                                } else {
                                    painterResource(R.drawable.ai_artwork_no_glasses)
                                },
                                glasses,
                                {
                                    configListener?.onGlassesChange(it)
                                }
                            )
                            // An empty weighted Spacer keeps the glasses tile at half width,
                            // matching the two-tile rows above.
                            Spacer(
                                Modifier.weight(1f)
                            )
                        }
                    }

                    // Extra space at the end of the scroll content lets the last row scroll up
                    // past the 16dp gradient that overlays the bottom of the Box.
                    Spacer(modifier = Modifier.height(60.dp))
                }

                // The gradient is declared after the scrolling column in the same Box, so it draws
                // on top of that content, aligned to the bottom edge.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(16.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    colorResource(id = R.color.domo_background_gradient_start_color),
                                    colorResource(id = R.color.domo_background_gradient_end_color)
                                )
                            )
                        )
                        .align(Alignment.BottomCenter)
                )
            }

            // A 0.5dp hairline separates the scrolling area from the fixed footer.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(colorResource(id = R.color.separator_view_color))
            )

            // Defaults to FAST when config is null. The same value drives both the selector and
            // the cost view, so the two always show the same channel.
            val channel = config?.channel ?: VelmeZaChannel.FAST

            // A channel pick is routed to listener.onClickChannel, not to configListener like the
            // other settings.
            modelSelector(
                Modifier.padding(top = 12.dp),
                channel,
                {
                    listener?.onClickChannel(it)
                }
            )

            // Receives the image count, the free coin allowance (0 and DAY with no config), the
            // current channel and whether a reference image is set. The build button and the
            // free-coins text each call their own listener method.
            VelmeZaCoinsConsumeDetailView(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp),
                imageCount,
                config?.freeDomoCoins ?: 0,
                config?.freeDomoCoinsTimeUnit ?: FreeDomoCoinsTimeUnit.DAY,
                channel,
                referenceImageUri != null,
                {
                    listener?.onClickAIArtBuildButton()
                },
                onClickItemView = {
                    listener?.onClickFreeCoinsText()
                }
            )
            // Fixed 20dp gap below the coins view at the very bottom of the screen.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
