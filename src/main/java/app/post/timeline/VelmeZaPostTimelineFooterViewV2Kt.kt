/*
 * Draws the footer of an AI artwork post as a row of icon-and-label buttons that report taps as
 * ArtworkFooterAction values. VelmeZaPostTimelineFooterViewV2 builds the row from
 * VelmeZaPostTimelineFooterButton. It adds the copy-params button only when asked and adds the
 * one-more-drawing button every time. A preview renders three flag combinations stacked in a
 * column.
 */
package app.post.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.talribex.community.R

/**
 * Lays out a 28 dp icon followed by its label, centred vertically. The caller's modifier is
 * applied to the whole row, so a clickable modifier makes the icon and the label a single tap
 * target.
 */
@Composable
fun VelmeZaPostTimelineFooterButton(
    icon: Painter,
    text: String,
    contentDesc: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = icon,
            contentDescription = contentDesc,
            modifier = Modifier.size(28.dp)
        )
        // The label colour comes from a fixed colour resource rather than the theme, and no spacer
        // separates the label from the icon.
        Text(
            text = text,
            color = colorResource(R.color.domo_primary_text_color),
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * VelmeZaPostTimelineFooterViewV2
 * @param isPostOwner: isPostOwner whether the user is the owner of the post
 * @param showCopyParams: showCopyParams whether the copy params button should be shown
 * @param onClick: onClick callback for the footer actions
 * @param modifier: modifier for the footer view
 */
@Composable
fun VelmeZaPostTimelineFooterViewV2(
    isPostOwner: Boolean,
    showCopyParams: Boolean,
    onClick: (ArtworkFooterAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // SpaceAround spreads the buttons evenly: a single button sits centred, and two buttons each
    // get an equal share of the row's width.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        // When shown, copy params is placed first, to the left of the draw button; when
        // showCopyParams is false it is left out of the row entirely.
        if (showCopyParams) {
            VelmeZaPostTimelineFooterButton(
                modifier = Modifier.clickable {
                    onClick(ArtworkFooterAction.COPY_PARAMS)
                },
                text = stringResource(R.string.domo_ai_artwork_copy_params),
                contentDesc = "Copy Params",
                icon = painterResource(R.drawable.domo_copy_params)
            )
        }

        // This button has no condition, so the row always contains at least one button.
        VelmeZaPostTimelineFooterButton(
            modifier = Modifier.clickable {
                onClick(ArtworkFooterAction.ONE_MORE_DRAWING)
            },
            text = stringResource(R.string.domo_ai_artwork_one_more_drawing),
            contentDesc = "Draw more",
            icon = painterResource(R.drawable.domo_one_more_drawing)
        )
    }
}

/**
 * Renders three footers stacked: copy params shown for a non-owner, then hidden for an owner, then
 * hidden for a non-owner.
 */
@Preview
@Composable
fun PreviewVelmeZaPostTimelineFooterViewV2() {
    // One fixed 375 by 36 dp size is shared by all three footers, so they render at the same width
    // and height.
    val modifier = Modifier.size(width = 375.dp, height = 36.dp)
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VelmeZaPostTimelineFooterViewV2(
            isPostOwner = false,
            showCopyParams = true,
            onClick = {},
            modifier = modifier
        )
        VelmeZaPostTimelineFooterViewV2(
            isPostOwner = true,
            showCopyParams = false,
            onClick = {},
            modifier = modifier
        )
        VelmeZaPostTimelineFooterViewV2(
            isPostOwner = false,
            showCopyParams = false,
            onClick = {},
            modifier = modifier
        )
    }
}
