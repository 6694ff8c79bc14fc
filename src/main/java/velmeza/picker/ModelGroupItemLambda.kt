/*
 * Draws one cell of a lazy grid of model groups, taking the group at the given index from the held
 * list. Each cell is a bordered card with a remote image, a blurred footer carrying the name and
 * description, and a favorite icon in the corner. A bottom strip is added under the card. Taps on
 * the card and the icon are passed to the caller's callbacks. Selection is worked out on every
 * call from selectedModelId, so the caller must rebuild the instance to change what is
 * highlighted.
 */
package velmeza.picker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.common.compose.DomoAutoSizeText
import app.common.compose.clickable as appClickable

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaModelGroup
import com.talribex.community.toTimelineUri

/**
 * Holds the grid data and callbacks so one instance can be invoked once per grid index; it keeps
 * no mutable state of its own.
 */
class ModelGroupItemLambda(
    private val groups: List<VelmeZaModelGroup>,
    private val onGroupClick: (VelmeZaModelGroup) -> Unit,
    private val selectedModelId: Int?,
    private val onFavoriteClick: (VelmeZaModelGroup, Boolean) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // index must be within groups' bounds, or the list access throws
        // IndexOutOfBoundsException.
        val group = groups[index]
        Box(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 4.dp)
                .let {
                    // The whole padded cell reports a group click; the image below has its own
                    // clickable with the same callback.
                    it.appClickable(
                        onClick = {
                            onGroupClick(group)
                        }
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            val shape = RoundedCornerShape(8.dp)
            val innerPadding = 3.dp
            val contentPaddingBottom = 8.dp
            // The card counts as selected when any sub-model matches, e.g. sub-model ids 3 and 7
            // with selectedModelId 7 gives true.
            val isSelected = group.subModels.any { it.id == selectedModelId }
            // Only the first sub-model supplies the border and footer colors; an empty sub-model
            // list leaves both on their fallbacks.
            val subModel = group.subModels.firstOrNull()
            // selectedColorRes is handed straight to Color rather than to colorResource; without
            // it the green resource is used. Unselected cards keep the 2dp border in transparent,
            // so the card's size does not change on selection.
            val selectContainerColor = if (isSelected) {
                subModel?.selectedColorRes?.let {
                    Color(it)
                } ?: colorResource(id = com.talribex.community.R.color.domo_static_green)
            } else {
                Color.Transparent
            }
            // The 5dp bottom padding leaves room for the indicator strip aligned at the outer
            // box's bottom.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 5.dp)
                    .border(
                        BorderStroke(2.dp, selectContainerColor),
                        RoundedCornerShape(10.dp)
                    )
                    .clip(shape),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier.padding(innerPadding),
                    contentAlignment = Alignment.TopStart
                ) {
                    // An aspect ratio of 0.675 is width over height, so a cell 100dp wide gets an
                    // image about 148dp tall.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(group.imageUrl?.toTimelineUri())
                            .crossfade(true)
                            .build(),
                        modifier = Modifier
                            .aspectRatio(0.675f)
                            .background(colorResource(com.talribex.community.R.color.dimo_static_white), shape)
                            .clip(shape)
                            .clickable(
                                onClick = {
                                    onGroupClick(group)
                                }
                            ),
                        contentDescription = "Reference Image",
                        contentScale = ContentScale.Crop
                    )
                    // Only the bottom corners are rounded so the footer follows the card's lower
                    // edge.
                    val bottomInnerShape = RoundedCornerShape(0.dp, 0.dp, 8.dp, 8.dp)
                    // Drawn before the text column so the text paints on top. footerColorRes is
                    // used at 60% alpha, else a fixed fallback color.
                    Spacer(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .height(32.dp)
                            .fillMaxWidth()
                            .clip(bottomInnerShape)
                            .blur(8.dp)
                            .background(
                                subModel?.footerColorRes?.let {
                                    Color(it).copy(alpha = 0.6f)
                                } ?: Color(0x994A4E57),
                                bottomInnerShape
                            )
                    )
                    // Same alignment and 32dp height as the footer, so both text lines sit
                    // centered over it.
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .height(32.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        DomoAutoSizeText(
                            text = group.name,
                            modifier = Modifier
                                .padding(start = 4.dp, end = 2.dp),
                            color = Color.White,
                            textStyle = TextStyle(
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold
                            ),
                            maxLines = 1
                        )
                        // The description is drawn dimmer and smaller than the name, and both stay
                        // on one line.
                        DomoAutoSizeText(
                            text = group.description,
                            modifier = Modifier
                                .padding(start = 4.dp, end = 2.dp),
                            color = Color.White.copy(alpha = 0.6f),
                            textStyle = TextStyle(
                                fontSize = 8.sp
                            ),
                            maxLines = 1
                        )
                    }
                    // The icon only mirrors group.favorite; it changes after the caller supplies
                    // an updated group.
                    Image(
                        painter = painterResource(
                            if (group.favorite) {
                                R.drawable.model_favorite_selected
                            } else {
                                R.drawable.model_favorite_normal
                            }
                        ),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .let {
                                // The callback gets the current state, before any toggle, so the
                                // caller decides the new value. The clickable comes before the
                                // padding, so the touch area spans 30dp by 30dp around the 20dp
                                // icon.
                                it.appClickable(
                                    onClick = {
                                        onFavoriteClick(group, group.favorite)
                                    }
                                )
                            }
                            .padding(start = 8.dp, top = 2.dp, end = 2.dp, bottom = 8.dp)
                            .size(20.dp),
                        contentDescription = "favorite"
                    )
                }
            }
            // The strip marking a group with several sub-models appears only while the group is
            // not selected.
            if (group.subModels.size > 1
                && !isSelected
            ) {
                Image(
                    modifier = Modifier
                        .size(100.dp, 8.dp)
                        .align(Alignment.BottomCenter),
                    painter = painterResource(id = com.talribex.community.R.drawable.ai_artwork_model_group_bottom_icon),
                    contentDescription = ""
                )
            } else {
                // In the other case an empty spacer of the same 8dp height sits in the strip's
                // place.
                Spacer(
                    modifier = Modifier
                        .height(contentPaddingBottom)
                        .align(Alignment.BottomCenter),
                )
            }
        }
    }
}
