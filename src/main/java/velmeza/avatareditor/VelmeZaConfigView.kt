/*
 * Lays out the text-to-image editor as a full-height column: a weighted, scrolling section of
 * config items above a fixed footer with the channel selector, the coin cost and the build button.
 * It keeps no state of its own. Values are read from config, which may be null and then falls back
 * to defaults. Every edit or tap goes to configChangeCallback or actionCallback, and either may be
 * null. The editor therefore changes only when the caller passes it a new config.
 */
package velmeza.avatareditor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.common.compose.clickable
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.service.model.FreeDomoCoinsTimeUnit
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.service.model.VelmeZaChannel
import com.talribex.community.usercenter.UserCenter
import velmeza.VelmeZaAcgConfig
import velmeza.VelmeZaCoinsConsumeDetailView
import velmeza.item.ItemView
import velmeza.item.VelmeZaAdvancedConfigSliderItemView
import velmeza.item.VelmeZaAdvancedConfigWatermarkItemView
import velmeza.item.VelmeZaAdvancedSettingsConfigItemView
import velmeza.item.VelmeZaConfigReferenceImageItemView
import velmeza.item.VelmeZaConfigSimpleItemView
import velmeza.item.VelmeZaTitleEditTextView
import velmeza.picker.modelSelector

/**
 * The text-to-image editor: prompt with the model's tags, model, size, visibility, reference
 * image, batch count, watermark and advanced settings, then the channel and the build button,
 * which stays off until there is a title.
 */
@Composable
fun VelmeZaConfigView(
    title: TextFieldValue,
    config: VelmeZaAcgConfig?,
    actionCallback: VelmeZaActionListener?,
    configChangeCallback: VelmeZaConfigListener?,
    totalCoins: Int,
    hasTitle: Boolean,
    isFocusModel: Boolean,
    prohibitedWords: List<String>?,
) {
    val context = LocalContext.current
    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        // weight(1f) gives the scrolling part whatever height the footer leaves, so the channel
        // selector and build button stay on screen while the items scroll.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Typed text goes to onTitleChange. When prohibitedWords is given, those words are
            // passed on to be highlighted in the prompt, which also shows the model's display
            // tags.
            VelmeZaTitleEditTextView(
                tags = config?.displayTags ?: emptyList(),
                value = title,
                onValueChange = { configChangeCallback?.onTitleChange(it) },
                listener = actionCallback,
                highlightWords = prohibitedWords,
            )
            // Without a config, the model item shows an empty title and no image; isFocusModel
            // marks it as selected.
            ItemView(
                title = config?.selectedModel?.name ?: "",
                uri = config?.selectedModel?.imageURL,
                selected = isFocusModel,
                showRedDot = false,
                onClick = { actionCallback?.onClickModel() },
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                val orientation = config?.orientation
                // The size text joins the resolution name and the orientation label with a space
                // and drops whichever is null: "HD" and "Portrait" give "HD Portrait". With
                // neither, the text is empty and the square icon is shown.
                VelmeZaConfigSimpleItemView(
                    Modifier
                        .weight(1f)
                        .clickable { actionCallback?.onClickSize() },
                    stringResource(R.string.domo_image_size),
                    painterResource(orientation?.iconResId ?: R.drawable.ai_image_size_square),
                    listOfNotNull(config?.resolution?.name(context), orientation?.let { stringResource(it.stringResId) })
                        .joinToString(" "),
                )
                // Visibility defaults to PUBLIC. Only ONLY_MYSELF is drawn in the red accent
                // colour.
                val postVisibility = config?.postVisibility ?: PostVisibility.PUBLIC
                VelmeZaConfigSimpleItemView(
                    Modifier
                        .weight(1f)
                        .clickable { actionCallback?.onClickPostVisibility() },
                    stringResource(R.string.domo_who_can_visible),
                    painterResource(postVisibility.iconResId),
                    stringResource(postVisibility.stringResId),
                    if (postVisibility == PostVisibility.ONLY_MYSELF) colorResource(R.color.domo_red) else null,
                )
            }
            // Similarity defaults to 0 without a config. Slider moves go to
            // onBuildControlSliderValueChange, while taps on the item and taps on its image go to
            // two separate actions.
            VelmeZaConfigReferenceImageItemView(
                uri = config?.referenceImage?.image?.resolveUri(),
                similarity = config?.similarity ?: 0f,
                price = config?.referenceImageDomoCoinsPrice,
                onSimilarityChange = { configChangeCallback?.onBuildControlSliderValueChange(it) },
                onClick = { actionCallback?.onClickBuildControl() },
                onClickReferenceImage = { actionCallback?.onClickReferenceImage() },
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The batch range comes from the user's VIP level. It falls back to InputLimits'
                // default when no user is signed in or the level gives none.
                val range = UserCenter.instance.currentUser?.vipLevel?.batchCountRange ?: InputLimits.defaultBatchCountRange
                // Values are clamped into the range both when shown and when reported. steps
                // counts the stops between the two ends, so a range of 1..4 gives 2 steps and the
                // slider settles on 1, 2, 3 or 4.
                VelmeZaAdvancedConfigSliderItemView(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.domo_ai_artwork_batch_count),
                    icon = painterResource(R.drawable.ai_artwork_advanced_batch_count),
                    value = (config?.batchCount ?: 1).toFloat(),
                    onValueChangeFinished = {
                        configChangeCallback?.onBatchCountChange(minOf(range.endInclusive, maxOf(range.start, it.toInt())))
                    },
                    valueDisplayTrans = { minOf(range.endInclusive, maxOf(range.start, it.toInt())).toString() },
                    steps = range.endInclusive - range.start - 1,
                    sliderValueRange = range.start.toFloat()..range.endInclusive.toFloat(),
                    onClick = { actionCallback?.onClickBatchCount() },
                )
                VelmeZaAdvancedConfigWatermarkItemView(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.domo_image_watermark),
                    icon = painterResource(R.drawable.ai_artwork_advanced_watermark),
                    isChecked = config?.watermark ?: false,
                    onCheckedChange = {
                        // Turning the watermark off is reserved for VIP users
                        if (it || UserCenter.instance.currentUser?.isVip == true) {
                            configChangeCallback?.onWatermarkChange(it)
                        } else {
                            // When a non-VIP user tries to switch the watermark off, the item's
                            // action runs instead, and config.watermark stays unchanged.
                            actionCallback?.onClickWatermarkItem()
                        }
                    },
                    onClickItem = { actionCallback?.onClickWatermarkItem() },
                )
            }
            // Shows the sampler's name, or empty text when there is no config.
            VelmeZaAdvancedSettingsConfigItemView(
                Modifier.clickable { actionCallback?.onClickAdvancedSettings() },
                config?.let { stringResource(it.sampler.stringResId) } ?: "",
            )
            Spacer(Modifier.height(60.dp))
        }
        // The channel defaults to FAST and is handed to both the selector and the cost view, so
        // the two show the same channel.
        val channel = config?.channel ?: VelmeZaChannel.FAST
        modelSelector(Modifier.padding(top = 12.dp), channel) { actionCallback?.onClickChannel(it) }
        // The build button is enabled only while hasTitle is true. Without a config, free coins
        // default to 0 per day.
        VelmeZaCoinsConsumeDetailView(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            coins = totalCoins,
            freeCoins = config?.freeDomoCoins ?: 0,
            freeDomoCoinsTimeUnit = config?.freeDomoCoinsTimeUnit ?: FreeDomoCoinsTimeUnit.DAY,
            channel = channel,
            enabled = hasTitle,
            onClickAIArtBuildButton = { actionCallback?.onClickAIArtBuildButton() },
            onClickItemView = { actionCallback?.onClickFreeCoinsText() },
        )
        // Leaves a 20dp gap below the build button at the bottom of the screen.
        Spacer(Modifier.fillMaxWidth().height(20.dp))
    }
}
