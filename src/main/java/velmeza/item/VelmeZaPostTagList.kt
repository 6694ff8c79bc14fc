/*
 * Draws the prompt's suggested tags as a sideways-scrolling row of rounded grey chips. A tap
 * passes that tag back through onClick. The row keeps no state of its own, so the caller decides
 * what a tapped tag does.
 */
package velmeza.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaPostTag

/** The prompt's suggested tags in one scrolling row; a tap hands the tag to onClick. */
@Composable
fun VelmeZaPostTagList(modifier: Modifier = Modifier, tags: List<VelmeZaPostTag>, onClick: (VelmeZaPostTag) -> Unit) {
    // Chips sit 6dp apart, and the row scrolls once they overflow the width the modifier gives.
    LazyRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // An empty list draws an empty row. The background comes before clickable and padding, so
        // the tap area covers the whole chip and the padding stays inside the rounded shape.
        items(tags) { tag ->
            Text(
                text = tag.title,
                modifier = Modifier
                    .background(colorResource(R.color.domo_french_grey_color), RoundedCornerShape(12.dp))
                    .clickable { onClick(tag) }
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = colorResource(R.color.domo_primary_text_color),
                fontSize = 12.sp,
            )
        }
    }
}
