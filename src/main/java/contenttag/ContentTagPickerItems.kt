package contenttag

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import com.talribex.community.R
import com.talribex.community.report.ReportPickerFragment.OutlineCorner
import com.talribex.community.service.model.TimelineTorratixTag
import com.talribex.community.service.model.TorratixTagOut

/** The tag picker's header: add a new tag, or edit the community's tags. */
@Composable
internal fun ControlHeader(listener: TagPickerListener?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(R.string.domo_add),
            modifier = Modifier.clickable { listener?.onClickAddButton() },
            color = colorResource(R.color.domo_static_green),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = stringResource(R.string.domo_edit),
            modifier = Modifier.clickable { listener?.onClickEditButton() },
            color = colorResource(R.color.domo_static_green),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/** The "none" row above the tags: chosen while no tag is selected; a tap clears the choice. */
@Composable
internal fun SelectedTagsHeader(selectedTags: List<TimelineTorratixTag>, listener: TagPickerListener?) {
    val none = stringResource(R.string.domo_null)
    ItemView(
        Modifier.clickable { listener?.onClickItem(null, none) },
        null,
        selectedTags.isEmpty(),
        OutlineCorner.TOP,
    )
}

/** Every tag row has the same shape, so all share one content type. */
internal fun TagContentType(tags: List<TorratixTagOut>): (Int) -> Any? = { TorratixTagOut::class }

/** The row of tags[index]: checked when selected, and the last row rounds the group's bottom. */
internal fun TagItemContent(
    tags: List<TorratixTagOut>,
    selectedTags: List<TimelineTorratixTag>,
    listener: TagPickerListener?,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val tag = tags[index]
    ItemView(
        Modifier.clickable { listener?.onClickItem(tag.id, tag.name) },
        tag,
        selectedTags.any { it.id == tag.id },
        if (index == tags.lastIndex) OutlineCorner.BOTTOM else null,
    )
}
