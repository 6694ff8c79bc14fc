/*
 * Draws a grey skeleton of a timeline post out of placeholder shapes in the separator colour. It
 * uses a shimmer state passed in by the caller, so several items given the same state sweep in
 * step.
 */
package timeline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.talribex.community.R
import com.valentinilk.shimmer.Shimmer
import fm.applyImageState

/** One placeholder post card of the loading timeline: author row, title and image block. */
@Composable
fun TimelineLoadingItem(state: Shimmer) {
    val placeholder = colorResource(R.color.separator_view_color)
    // The 8dp top padding sits outside the background, leaving a gap between stacked cards. The
    // 16dp padding sits inside it, keeping the shapes away from the card edges.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .background(colorResource(R.color.domo_background))
            .applyImageState(state)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A 36dp avatar circle comes first. Next to it is a 120 by 14 dp name bar; its start
            // padding is applied before the background, so the 8dp gap stays unpainted.
            Spacer(Modifier.size(36.dp).background(placeholder, CircleShape))
            Spacer(Modifier.padding(start = 8.dp).size(120.dp, 14.dp).background(placeholder, RoundedCornerShape(4.dp)))
        }
        Spacer(Modifier.fillMaxWidth().height(16.dp).background(placeholder, RoundedCornerShape(4.dp)))
        Spacer(Modifier.fillMaxWidth().height(160.dp).background(placeholder, RoundedCornerShape(12.dp)))
    }
}
