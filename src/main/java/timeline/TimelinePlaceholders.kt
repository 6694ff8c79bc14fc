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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import com.talribex.community.R
import com.talribex.community.service.model.SimpleTorratixTag
import com.valentinilk.shimmer.Shimmer
import fm.applyImageState

/**
 * A post's content tags in one row, each in its colours; a tap reports the tag's id.
 */
@Composable
fun PostTagList(modifier: Modifier, tags: List<SimpleTorratixTag>, onTagClick: (String) -> Unit) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        tags.forEach { tag ->
            Text(
                text = tag.name,
                color = colorResource(tag.color.colorRes),
                fontSize = 12.sp,
                maxLines = 1,
                modifier = Modifier
                    .background(colorResource(tag.color.backgroundColorRes), RoundedCornerShape(4.dp))
                    .clickable { onTagClick(tag.id) }
                    .padding(horizontal = 6.dp, vertical = 2.dp)
            )
        }
    }
}

/**
 * One placeholder row of the loading timeline: avatar, two text lines and a content block, all
 * swept by the shared loading state.
 */
@Composable
fun TimelineLoadingItem(state: Shimmer) {
    val shape = RoundedCornerShape(4.dp)
    val placeholder = colorResource(R.color.separator_view_color)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .background(colorResource(R.color.domo_background))
            .applyImageState(state)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Spacer(Modifier.size(32.dp).background(placeholder, CircleShape))
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Spacer(Modifier.size(width = 120.dp, height = 12.dp).background(placeholder, shape))
                Spacer(Modifier.size(width = 60.dp, height = 10.dp).background(placeholder, shape))
            }
        }
        Spacer(Modifier.fillMaxWidth().height(16.dp).background(placeholder, shape))
        Spacer(Modifier.fillMaxWidth().height(120.dp).background(placeholder, RoundedCornerShape(8.dp)))
    }
}
