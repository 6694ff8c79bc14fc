/*
 * Draws a post's tags in one horizontal row, 6dp apart. Each tag is a small rounded chip whose
 * text colour and background colour come from the tag's colour resources.
 */
package timeline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import com.talribex.community.service.model.SimpleTorratixTag

/** A post's content tags above its title, each in its colour; a tap passes on the tag's id. */
@Composable
fun PostTagList(modifier: Modifier, tags: List<SimpleTorratixTag>, onTagClick: (String) -> Unit) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // The background comes before clickable and padding in the chain, so the coloured chip and
        // the tap area both include the padding. Each chip is cut to one line with an ellipsis,
        // and onTagClick receives the tag's id, not its name.
        tags.forEach { tag ->
            Text(
                text = tag.name,
                modifier = Modifier
                    .background(colorResource(tag.color.backgroundColorRes), RoundedCornerShape(4.dp))
                    .clickable { onTagClick(tag.id) }
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = colorResource(tag.color.colorRes),
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
