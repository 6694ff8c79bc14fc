/*
 * Draws a static grey skeleton shown in place of a page while its data loads, with one shimmer
 * animation sweeping the whole card. The caller's modifier starts the card's chain, which then
 * clips it to rounded corners, fills it with a background grey and attaches the shimmer. The card
 * holds a tall header bar, two rows of fixed-size blocks, and a lazy list of exactly three
 * identical two-line items. Every placeholder is a Spacer painted in a darker grey, so it takes no
 * input and shows no text.
 */
package vip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.talribex.community.R
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

/**
 * Renders the skeleton with the default empty modifier, so the preview shows it at its intrinsic
 * size.
 */
@Preview
@Composable
private fun Preview() {
    VipPageLoadingView()
}

/**
 * Stateless composable: callers pass size and outer padding through modifier. These apply before
 * the clip, so the rounded clip follows the caller's bounds.
 */
@Composable
fun VipPageLoadingView(
    modifier: Modifier = Modifier
) {
    // ShimmerBounds.View ties the shimmer sweep to this card's own bounds rather than to the
    // window.
    val shimmerBounds = ShimmerBounds.View
    val shimmerState = rememberShimmer(shimmerBounds)
    // Each placeholder is painted in this colour, drawn on top of the card background below.
    val themeGreyColor = colorResource(id = R.color.domo_static_gunmetal)
    // This colour is taken from a different R class than the line above, through its fully
    // qualified name.
    val greyBackgroundColor = colorResource(id = cool.domo.community.android.R.color.domo_static_dm_french_grey)
    // Shimmer comes after background in the chain, so the sweep covers the card fill and every
    // child placeholder drawn inside it.
    val skeletonModifier = modifier
        .clip(shape = RoundedCornerShape(24.dp))
        .background(color = greyBackgroundColor)
        .shimmer(shimmerState)
    Column(
        modifier = skeletonModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // full-width top placeholder
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .background(color = themeGreyColor)
        )
        // first placeholder row
        Row(
            modifier = Modifier
                .padding(start = 20.dp, top = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // In these rows, padding follows size, so the padding eats into the fixed box and the
            // background fills only the remainder. Here the 20dp circle has no padding, so it
            // shows at full size.
            Spacer(
                modifier = Modifier
                    .size(size = 20.dp)
                    .background(color = themeGreyColor, shape = CircleShape)
            )
            // The 40dp box minus 8dp start padding paints a 32x12dp bar, leaving an 8dp gap after
            // the circle.
            Spacer(
                modifier = Modifier
                    .size(width = 40.dp, height = 12.dp)
                    .padding(start = 8.dp)
                    .background(
                        color = themeGreyColor,
                        shape = RoundedCornerShape(size = 4.dp)
                    )
            )
            // The 60dp box minus 40dp padding leaves 20x20dp, so CircleShape draws a full circle
            // after a 40dp gap.
            Spacer(
                modifier = Modifier
                    .size(width = 60.dp, height = 20.dp)
                    .padding(start = 40.dp)
                    .background(color = themeGreyColor, shape = CircleShape)
            )
            // As in the first bar: 32dp painted after an 8dp gap.
            Spacer(
                modifier = Modifier
                    .size(width = 40.dp, height = 12.dp)
                    .padding(start = 8.dp)
                    .background(
                        color = themeGreyColor,
                        shape = RoundedCornerShape(size = 4.dp)
                    )
            )
        }
        // second placeholder row
        Row(
            modifier = Modifier
                .padding(start = 20.dp, top = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No padding, so the whole 40x20dp block is painted.
            Spacer(
                modifier = Modifier
                    .size(width = 40.dp, height = 20.dp)
                    .background(
                        color = themeGreyColor,
                        shape = RoundedCornerShape(size = 4.dp)
                    )
            )
            // The 108dp box minus 8dp padding paints a 100x20dp bar.
            Spacer(
                modifier = Modifier
                    .size(width = 108.dp, height = 20.dp)
                    .padding(start = 8.dp)
                    .background(
                        color = themeGreyColor,
                        shape = RoundedCornerShape(size = 4.dp)
                    )
            )
        }
        // placeholder list of three items
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            contentPadding = PaddingValues(top = 12.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The count is fixed at 3, so the list never changes length; spacedBy adds 12dp
            // between items.
            items(count = 3) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The first line is a circle followed by a bar that stretches to the row's
                    // end.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(
                            modifier = Modifier
                                .size(size = 20.dp)
                                .background(color = themeGreyColor, shape = CircleShape)
                        )
                        // weight(1f) gives this Spacer all the width the circle leaves free; the
                        // 8dp padding is taken from that width.
                        Spacer(
                            modifier = Modifier
                                .height(height = 12.dp)
                                .padding(start = 8.dp)
                                .background(
                                    color = themeGreyColor,
                                    shape = RoundedCornerShape(size = 4.dp)
                                )
                                .weight(weight = 1f)
                        )
                    }
                    // The top padding of 12dp separates this line from the first line of the same
                    // item.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Same 20dp circle as the first line of the item.
                        Spacer(
                            modifier = Modifier
                                .size(size = 20.dp)
                                .background(color = themeGreyColor, shape = CircleShape)
                        )
                        // weight(1f) hands the chain an exact width equal to the space left in the
                        // row. size() is held to the incoming constraints, so the 168dp gives way
                        // and this bar stretches like the one above.
                        Spacer(
                            modifier = Modifier
                                .size(width = 168.dp, height = 12.dp)
                                .padding(start = 8.dp)
                                .background(
                                    color = themeGreyColor,
                                    shape = RoundedCornerShape(size = 4.dp)
                                )
                                .weight(weight = 1f)
                        )
                    }
                }
            }
        }
    }

}
