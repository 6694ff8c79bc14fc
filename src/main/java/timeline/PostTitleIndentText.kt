package timeline

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit

/**
 * A post's title as the timelines and the title view show it: collapsed to a few lines while it is
 * expandable or truncated and not yet expanded; selectable on request.
 */
@Composable
fun PostTitleIndentText(
    text: String?,
    isExpandable: Boolean = false,
    isSelectable: Boolean = false,
    fontSize: TextUnit? = null,
    isTruncated: Boolean = false,
    isExpanded: Boolean = false,
) {
    PostTitleIndentTextV2(
        text = text,
        collapsible = (isExpandable || isTruncated) && !isExpanded,
        selectable = isSelectable,
        unit = fontSize,
    )
}
