/*
 * Builds a size picker screen from Compose views: a horizontal row of orientations, a rounded list
 * of resolutions, and a tips line below them. sizePickerContentView flattens the incoming
 * resolutions into one VelmeZaSizeData row per resolution for the selected orientation only, then
 * hands that list to resolutionPickerView. None of these views holds state; what shows as selected
 * comes only from the selectedOrientation and selectedResolution parameters. Every click is
 * forwarded to the optional VelmeZaSizeListener, so the display changes only when the caller
 * recomposes with new selections.
 */
package velmeza.picker

import androidx.compose.foundation.Image
import androidx.compose.ui.res.stringResource
import app.common.compose.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.common.compose.TipsItemView

import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaOrientationInfo
import com.talribex.community.service.model.VelmeZaResolution
import com.talribex.community.service.model.VelmeZaResolutionOut

/**
 * Entry view; with a null listener it still draws, but every click is dropped.
 */
@Composable
fun sizePickerContentView(
    modifier: Modifier = Modifier,
    resolutions: List<VelmeZaResolutionOut>,
    listener: VelmeZaSizeListener?,
    selectedOrientation: VelmeZaOrientation,
    selectedResolution: VelmeZaResolution
) {
    // Recomputed on each recomposition; nothing is remembered between passes.
    val sizeDataList = buildList {
        for (item in resolutions) {
            val list = ArrayList<VelmeZaOrientationInfo>()
            for (out in item.orientations) {
                // Keeps only entries matching the selected orientation. For example, HD offering
                // SQUARE 1024x1024 and one other orientation, with SQUARE selected, yields a
                // single HD 1024x1024 row; a resolution with no matching entry adds no row.
                if (out.orientation != selectedOrientation) {
                    continue
                }
                list.add(out)
            }
            // The resolution and txt2ImageTag come from the parent item, while the size comes from
            // the matched orientation entry.
            addAll(list.map {
                VelmeZaSizeData(
                    resolution = item.resolution,
                    orientation = it.orientation,
                    width = it.width,
                    height = it.height,
                    txt2ImageTag = item.txt2ImageTag
                )
            })
        }
    }
    // The bottom padding of 40dp is applied on top of whatever modifier the caller passes.
    Column(
        modifier = modifier.padding(bottom = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Passes up only the tapped orientation; the highlight moves only if the caller supplies
        // it back as selectedOrientation.
        orientationPickerView(orientation = selectedOrientation) {
            listener?.onClickOrientationItem(it)
        }
        // clip comes before background, so the background is painted with 16dp rounded corners
        // inside the 8dp side insets.
        resolutionPickerView(
            modifier = Modifier
                .padding(start = 8.dp, top = 20.dp, end = 8.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(colorResource(R.color.domo_background)),
            sizeDataList = sizeDataList,
            selectedResolution = selectedResolution,
            onResolutionClick = {
                listener?.onClickResolutionItem(it, selectedOrientation)
            })

        // Strings here are read through the Context rather than stringResource.
        val context = LocalContext.current
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 20.dp, end = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            TipsItemView(
                text = context.getString(R.string.ai_artwork_resolution_picker_ultrapix_tips_text),
                linkText = context.getString(R.string.ai_artwork_resolution_picker_ultrapix_tips_link),
                fontSize = 11.sp,
                onClick = {
                    listener?.onClickUltrapixTipsLink()
                }
            )
        }
    }
}

@Composable
@Preview
fun sizePickerPreView() {
    // An empty resolutions list gives an empty resolution list, so the preview shows only the
    // orientation row and the tips.
    sizePickerContentView(
        resolutions = listOf(

        ),
        listener = null,
        selectedOrientation = VelmeZaOrientation.SQUARE,
        selectedResolution = VelmeZaResolution.HD
    )
}

@Composable
fun orientationPickerView(
    orientation: VelmeZaOrientation,
    onOrientationClick: (VelmeZaOrientation) -> Unit
) {
    LazyRow(
        modifier = Modifier
            .wrapContentWidth()
            .height(121.dp),
        horizontalArrangement = Arrangement.spacedBy(40.dp),
    ) {
        // Every enum constant is shown, in declaration order, no matter which orientations the
        // resolutions actually offer.
        val orientationList = VelmeZaOrientation.values()
        // A single contentType is used for all items, since every cell has the same layout.
        items(
            items = orientationList,
            contentType = { VelmeZaOrientation::class }
        ) {
            // Highlight is decided by plain equality with the passed orientation.
            orientationItemView(it, it == orientation) { onOrientationClick(it) }
        }
    }
}

@Composable
fun resolutionItemView(
    modifier: Modifier = Modifier,
    sizeData: VelmeZaSizeData,
    selected: Boolean
) {
    // background is applied before padding, so the row colour also fills the 16dp and 8dp insets.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .background(colorResource(R.color.domo_background))
            .padding(start = 16.dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        val context = LocalContext.current
        // weight(1f) takes all the width the check image does not need, keeping the image at the
        // row's end.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f, false) lets the label shrink and ellipsize on one line, so the tag badge
            // stays visible, without forcing it to fill space when short.
            Text(
                text = context.getString(
                    R.string.ai_artwork_resolution_text,
                    sizeData.resolution.name(context),
                    sizeData.width,
                    sizeData.height
                ),
                modifier = Modifier
                    .padding(end = 8.dp)
                    .weight(1f, false),
                fontSize = 15.sp,
                color = colorResource(R.color.domo_text_black_and_white),
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // A null tag draws no badge; an empty tag would still draw an empty bordered pill.
            val tag = sizeData.txt2ImageTag
            if (tag != null) {
                // The same two-colour list feeds both the text gradient and the border gradient,
                // so the two match.
                val colors = listOf(
                    Color(color = android.graphics.Color.parseColor("#21DFB1")),
                    Color(color = android.graphics.Color.parseColor("#306AFF"))
                )
                Text(
                    text = tag,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    style = TextStyle(brush = Brush.linearGradient(colors = colors)),
                    modifier = Modifier
                        .border(
                            width = 0.5.dp,
                            brush = Brush.horizontalGradient(colors),
                            shape = RoundedCornerShape(16.dp)
                        )
                        .padding(start = 6.dp, end = 6.dp, top = 2.dp, bottom = 2.dp)
                )
            }
        }
        // Unselected rows reserve no space for the check image, so their labels get the extra
        // width.
        if (selected) {
            Image(
                painter = painterResource(id = R.drawable.cell_selected),
                contentDescription = "",
                modifier = Modifier.size(22.dp, 36.dp)
            )
        }
    }
}

@Composable
@Preview
fun resolutionItemViewPreview() {
    resolutionItemView(
        sizeData = VelmeZaSizeData(
            VelmeZaResolution.HD,
            VelmeZaOrientation.SQUARE,
            width = 1024,
            height = 1024,
            txt2ImageTag = "细节修复"
        ),
        selected = true
    )
}

@Composable
fun resolutionPickerView(
    modifier: Modifier = Modifier,
    sizeDataList: List<VelmeZaSizeData>,
    selectedResolution: VelmeZaResolution,
    onResolutionClick: (VelmeZaResolution) -> Unit
) {
    // The rounded clip and background come in through modifier from sizePickerContentView.
    LazyColumn(modifier = modifier) {
        // Keys join resolution and orientation; because the list is already filtered to one
        // orientation, each resolution must appear at most once, since LazyColumn requires
        // distinct keys.
        items(items = sizeDataList,
            key = { item: VelmeZaSizeData ->
                "${item.resolution}${item.orientation}"
            }
        ) {
            // The whole row is the click target, and it reports only the resolution;
            // sizePickerContentView adds the orientation before calling the listener.
            resolutionItemView(Modifier.clickable { onResolutionClick(it.resolution) }, it, selectedResolution == it.resolution)
        }
    }
}

/** One orientation: its icon above its name, outlined in green when selected. */
@Composable
fun orientationItemView(orientation: VelmeZaOrientation, selected: Boolean, onClick: () -> Unit) {
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Order matters: size sets a 72dp box, the border is drawn at its edge, and padding(12)
        // then leaves a 48dp area for the icon inside it.
        Image(
            painter = painterResource(orientation.iconResId),
            contentDescription = "",
            modifier = Modifier
                .size(72.dp)
                .border(
                    width = 2.dp,
                    color = if (selected) colorResource(R.color.domo_static_green) else Color.Transparent,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(12.dp)
        )
        // Selection is shown twice, by the green outline above and by the heavier weight here.
        Text(
            text = stringResource(orientation.stringResId),
            fontSize = 13.sp,
            color = colorResource(R.color.domo_text_black_and_white),
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
        )
    }
}
