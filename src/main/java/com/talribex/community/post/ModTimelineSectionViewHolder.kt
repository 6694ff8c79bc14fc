/*
 * Builds the header of a moderation timeline: a sort-type control and a process-status filter from
 * ModTimelineSectionView, optionally followed by a thin divider. Each bind rebuilds the
 * ComposeView content from its arguments. User choices leave only through the onClickSortType and
 * onClickFilterStatus callbacks, so the caller owns the chosen sort and filter state and must bind
 * again to show a change.
 */
package com.talribex.community.post

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import app.post.timeline.ModTimelineSectionView
import app.ui.sortpicker.DefaultSortType
import com.talribex.community.R
import com.talribex.community.service.model.ModProcessStatus

@Suppress("DEPRECATION")
class ModTimelineSectionViewHolder(private val composeView: ComposeView) :
    RecyclerView.ViewHolder(composeView) {
    /**
     * isExpanded is passed to the view as isFiltered, and showSortOption as showFilter. isExpanded
     * and showDivider default to false, so a caller that omits them gets isFiltered false and no
     * divider.
     */
    fun bind(
        sortTypeText: String,
        processStatuses: List<ModProcessStatus>,
        sortType: DefaultSortType,
        onClickSortType: (sortType: DefaultSortType) -> Unit,
        onClickFilterStatus: (status: ModProcessStatus) -> Unit,
        isExpanded: Boolean = false,
        showDivider: Boolean = false,
        showSortOption: Boolean
    ) {
        composeView.setContent {
            Column {
                ModTimelineSectionView(
                    sortType = sortType,
                    sortTypeText = sortTypeText,
                    showFilter = showSortOption,
                    isFiltered = isExpanded,
                    processStatuses = processStatuses,
                    onClickFilterStatus = onClickFilterStatus,
                    onClickSortType = onClickSortType,
                    modifier = Modifier.fillMaxWidth()
                )
                // The Column stacks the divider under the section, 0.5dp thick, in
                // separator_view_color.
                if (showDivider) {
                    Divider(
                        color = colorResource(R.color.separator_view_color),
                        thickness = 0.5.dp
                    )
                }
            }
        }
    }
}
