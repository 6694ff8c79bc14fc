/*
 * Builds a Compose picker that lists AI control types as image cards in a scrolling column. Each
 * card shows a coin cost badge, title, description, an optional help icon and a use button, and
 * taps go to the optional listener. The parent picks each card's coin cost from the control type's
 * model type. It draws edge fades only while the list can scroll both ways. Cards are greyed by a
 * white mask when the picker is disabled.
 */
package velmeza.picker

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import com.talribex.community.R
import com.talribex.community.service.model.DomoVIPLevel
import com.talribex.community.usercenter.UserCenter

@Preview
@Composable
private fun AIBuildControlPickerContentPreview() {
    // Preview passes every AiControlType with costs 201 and 202 and a null listener, so taps do
    // nothing because both callbacks use a safe call.
    AIBuildControlPickerContentView(AiControlType.values().toList(), 0, 201, 202, null)
}

/**
 * Renders the list and routes every tap to listener; showDomoCoins false forces a cost of 0, and
 * isEnabled is passed unchanged to every card.
 */
@Composable
internal fun AIBuildControlPickerContentView(
    aiBuildControlTypes: List<AiControlType>,
    selectedIdx: Int,
    domoCoinsForTextToImage: Int,
    domoCoinsForImageToImage: Int,
    listener: ArtworkPickerListener?,
    isEnabled: Boolean = true,
    showDomoCoins: Boolean = true,
) {
    // The remembered state keeps the scroll position across recompositions and feeds the canScroll
    // checks that decide whether the fades are drawn.
    val listState = rememberLazyListState()
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The 80dp bottom padding leaves empty space below the last card, and cards are spaced
        // 16dp apart.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 80.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Each enum value is its own key, so the list must not hold the same control type
            // twice, because LazyColumn rejects duplicate keys.
            items(
                items = aiBuildControlTypes,
                key = { target -> target },
                contentType = { target -> target },
            ) { controlType ->
                ItemView(
                    onItemSelected = { selected ->
                        listener?.onItemSelected(selected)
                    },
                    onUriSelected = { uri ->
                        listener?.onUriSelected(uri)
                    },
                    domoCoins = if (showDomoCoins) {
                        // With no else branch, this when must cover every AIModelType; in the
                        // preview a TEXT_TO_IMAGE card gets 201 and an IMAGE_TO_IMAGE card gets
                        // 202.
                        when (controlType.modelType) {
                            AIModelType.TEXT_TO_IMAGE -> domoCoinsForTextToImage
                            AIModelType.IMAGE_TO_IMAGE -> domoCoinsForImageToImage
                        }
                    } else {
                        // A cost of 0 hides the badge, because ItemView shows it only when the
                        // cost is above 0.
                        0
                    },
                    controlType = controlType,
                    enabled = isEnabled,
                )
            }
        }
        // Both fades appear only while scrolled somewhere in the middle; at the very top, at the
        // very bottom, or when all cards fit, neither is drawn.
        if (listState.canScrollBackward && listState.canScrollForward) {
            // A vertical gradient paints its first colour at the top, so the end colour sits at
            // the top edge and blends into the start colour 28dp down.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(28.dp)
                    .align(Alignment.TopCenter)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                colorResource(id = R.color.ai_build_control_picker_gradient_end_color),
                                colorResource(id = R.color.ai_build_control_picker_gradient_start_color),
                            )
                        ),
                    )
            )

            // The colour order is the reverse of the top fade, so the end colour lands on the
            // bottom edge.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(28.dp)
                    .align(Alignment.BottomCenter)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                colorResource(id = R.color.ai_build_control_picker_gradient_start_color),
                                colorResource(id = R.color.ai_build_control_picker_gradient_end_color),
                            )
                        ),
                    )
            )
        }
    }
}

/**
 * Stacks the card image, an optional cost badge, a bottom info bar and a full-size mask in one
 * 198dp rounded box, later children drawing over earlier ones.
 */
@Composable
private fun ItemView(
    onItemSelected: (AiControlType) -> Unit,
    onUriSelected: (Uri) -> Unit,
    domoCoins: Int,
    controlType: AiControlType,
    enabled: Boolean = true,
) {
    // The mask is fully transparent when enabled and 40 percent white when disabled; only its look
    // changes, since the clickables beneath keep their handlers.
    val alpha = if (enabled) 0f else 0.4f
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(198.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(id = R.color.separator_view_color)),
        contentAlignment = Alignment.TopStart
    ) {
        // Tapping anywhere on the picture selects the type, the same as the use button.
        Image(
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    onItemSelected(controlType)
                },
            painter = painterResource(id = controlType.getImageRes()),
            contentDescription = "",
            contentScale = ContentScale.Crop,
        )

        // The badge needs three things: a type other than IMG2IMG, a cost above 0, and a VIP level
        // outside STANDARD and PRO. A missing user counts as BASIC, so it sees the badge. For
        // example, a PRO user on a 201-coin card sees no badge.
        val vipLevels = listOf(DomoVIPLevel.STANDARD, DomoVIPLevel.PRO)
        if (controlType != AiControlType.IMG2IMG && domoCoins > 0 &&
            !vipLevels.contains(UserCenter.instance.currentUser?.vipLevel ?: DomoVIPLevel.BASIC)
        ) {
            TextWithDomoCoins(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 8.dp, top = 8.dp),
                domoCoins = domoCoins
            )
        }
        // The 60dp bar is drawn over the lower part of the image rather than below it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .align(Alignment.BottomCenter)
                .background(colorResource(id = R.color.domo_gunmetal_with_alpha_60))
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1F) gives the text column all leftover width, so the help icon and use button
            // keep their natural size at the right end.
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = controlType.getReferenceImageRes()),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color.White,
                )
                Text(
                    text = stringResource(id = controlType.getDescriptionRes()),
                    fontSize = 10.sp,
                    color = colorResource(id = R.color.domo_white_with_alpha_60),
                )
            }
            // The help icon appears only when the type has an example Uri, and tapping it passes
            // that Uri to onUriSelected.
            controlType.getExampleImage()?.let {
                Image(
                    modifier = Modifier
                        .size(width = 44.dp, height = 28.dp)
                        .padding(horizontal = 8.dp)
                        .clickable {
                            onUriSelected(it)
                        },
                    painter = painterResource(id = R.drawable.domo_ai_bulid_control_help),
                    contentDescription = "",
                )
            }
            // Because clickable comes after the padding, only the inner text area responds to
            // taps, not the 12dp and 4dp green padding around it.
            Text(
                modifier = Modifier
                    .background(
                        colorResource(id = R.color.domo_static_green),
                        RoundedCornerShape(14.dp)
                    )
                    .padding(horizontal = 12.dp, vertical = 4.dp)
                    .clickable {
                        onItemSelected(controlType)
                    },
                text = stringResource(id = R.string.domo_use),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                color = Color.White,
            )
        }

        // White mask over disabled items
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White.copy(alpha = alpha))
        )
    }
}

/**
 * The preview uses IMG2IMG, so the 200-coin badge stays hidden, and the card shows the disabled
 * mask.
 */
@Preview
@Composable
private fun ItemViewPreview() {
    val previewItemSelectCallback: (AiControlType) -> Unit = { }
    val previewItemUriCallback: (Uri) -> Unit = { }
    ItemView(
        onItemSelected = previewItemSelectCallback,
        onUriSelected = previewItemUriCallback,
        domoCoins = 200,
        controlType = AiControlType.IMG2IMG,
        enabled = false,
    )
}

/**
 * Draws a small translucent pill holding a label, a 14dp coin icon and the formatted amount.
 */
@Composable
private fun TextWithDomoCoins(modifier: Modifier, domoCoins: Int) {
    Row(
        modifier = modifier
            .background(
                colorResource(id = R.color.domo_gunmetal_with_alpha_60),
                RoundedCornerShape(6.dp)
            )
            .padding(horizontal = 4.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = stringResource(id = R.string.domo_consume_with_colon),
            fontSize = 10.sp,
            color = Color.White
        )
        Image(
            modifier = Modifier.size(14.dp),
            painter = painterResource(id = R.drawable.domo_coin),
            contentDescription = ""
        )
        // Formats domoCoins into the amount string through the current Context.
        Text(
            text = LocalContext.current.getString(R.string.domo_amount_with_add_sign, domoCoins),
            fontSize = 10.sp,
            color = Color.White,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
        )
    }
}

@Preview
@Composable
private fun TextWithDomoCoinsPreview() {
    // A cost of 2 previews the pill with a one-digit amount.
    TextWithDomoCoins(Modifier, 2)
}
