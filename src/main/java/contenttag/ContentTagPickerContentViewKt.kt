/*
 * Builds a tag picker screen in Compose: a lazy list followed by a confirm button, plus a single
 * row view for one tag. The list optionally starts with a control header, then a selected-tags
 * header, then one item per entry in tags, whose content type and content come from TagContentType
 * and TagItemContent built from the same tags, selectedTags and listener. The confirm button
 * changes colour with canConfirm and forwards clicks to the listener only when confirming is
 * allowed. ItemView picks its clip shape and divider from an OutlineCorner. Two previews render
 * each composable with a sample moderator-only tag.
 */
package contenttag

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R
import com.talribex.community.report.ReportPickerFragment.OutlineCorner
import com.talribex.community.service.model.CommunityTagPermissionType
import com.talribex.community.service.model.TorratixTagColor
import com.talribex.community.service.model.TorratixTagOut
import com.talribex.community.service.model.TimelineTorratixTag
import app.common.compose.clickable

/**
 * Any callback goes through the nullable listener, so a null listener renders the screen but
 * ignores every tap.
 */
@Composable
fun ContentTagPickerContentView(
    modifier: Modifier,
    tags: List<TorratixTagOut>,
    selectedTags: List<TimelineTorratixTag>,
    listener: TagPickerListener?,
    canConfirm: Boolean,
    showHeader: Boolean
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weight 1 gives the list all height left over after the fixed-height confirm box, so the
        // button stays at the bottom and the list scrolls above it.
        LazyColumn(modifier = Modifier.weight(1f)) {

            // When showHeader is false the header item is omitted, so tag items start at list
            // position 1 instead of 2.
            if (showHeader) {
                item {
                    ControlHeader(listener = listener)
                }
            }

            item {
                SelectedTagsHeader(selectedTags = selectedTags, listener = listener)
            }

            // Count comes from tags.size and both lambdas wrap the same tags list, so the index
            // passed to them lines up with that list; a null key falls back to position-based
            // keys.
            items(
                count = tags.size,
                key = null,
                contentType = TagContentType(tags = tags),
                itemContent = TagItemContent(
                    tags = tags,
                    selectedTags = selectedTags,
                    listener = listener
                )
            )

        }
        // Padding is applied after the height and before the background, so the drawn pill is 113
        // - 24 - 40 = 49dp tall, with the gaps above and below left transparent.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(113.dp)
                .padding(top = 24.dp, bottom = 40.dp)
                .background(
                    if (canConfirm) {
                        colorResource(id = R.color.domo_static_green)
                    } else {
                        colorResource(id = R.color.separator_view_color)
                    }, shape = CircleShape
                )
                .clickable(onClick = {
                    if (canConfirm) {
                        listener?.onClickConfirm()
                    }
                }),
            contentAlignment = Alignment.Center
        ) {
            val confirmText = stringResource(id = R.string.domo_confirm)
            // White text sits on the green active background; the inactive colour pairs with the
            // separator-coloured background.
            val textColor = if (canConfirm) {
                Color.White
            } else {
                colorResource(id = R.color.domo_confirm_button_inactivated_text_color)
            }
            Text(
                text = confirmText,
                color = textColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Uses a null listener and an empty selection, so only the list item and an enabled confirm button
 * render.
 */
@Preview
@Composable
fun ContentTagPickerContentViewPreview() {
    ContentTagPickerContentView(
        modifier = Modifier,
        tags = listOf(
            TorratixTagOut(
                "",
                "🐱🐶大赛",
                TorratixTagColor.BLUE,
                CommunityTagPermissionType.MOD_ONLY,
                1
            )
        ),
        selectedTags = listOf(),
        listener = null,
        canConfirm = true,
        showHeader = false
    )
}

/**
 * A null tag shows a fixed placeholder string instead of a coloured tag chip.
 */
@Composable
fun ItemView(
    modifier: Modifier,
    tag: TorratixTagOut?,
    selected: Boolean,
    corner: OutlineCorner?
) {
    // TOP rounds only the upper corners, BOTTOM only the lower ones, ALL every corner; a null
    // corner falls to the else branch and gives square corners.
    val shape = when (corner) {
        OutlineCorner.TOP -> RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        OutlineCorner.BOTTOM -> RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp)
        OutlineCorner.ALL -> RoundedCornerShape(16.dp)
        else -> RoundedCornerShape(0.dp)
    }
    // Rows with rounded bottoms (BOTTOM, ALL) skip the divider; TOP and null rows draw it.
    val showDivider = !listOf(OutlineCorner.BOTTOM, OutlineCorner.ALL).contains(corner)
    // Clipping comes before the background so the background takes the rounded shape.
    Column(
        modifier = modifier
            .clip(shape)
            .background(colorResource(id = R.color.domo_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(start = 16.dp, end = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            tag?.let {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The non-filling weight lets a long name shrink and end in an ellipsis on one
                    // line, while a short name keeps its width so the moderator icon sits right
                    // after it.
                    Text(
                        text = it.name,
                        modifier = Modifier
                            .weight(1f, false)
                            .background(
                                color = colorResource(it.color.backgroundColorRes),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(start = 8.dp, end = 8.dp, top = 4.dp, bottom = 4.dp),
                        color = colorResource(id = it.color.colorRes),
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // The icon appears only for MOD_ONLY tags; its 8dp start padding is counted
                    // inside its 28dp width.
                    if (it.permissionType == CommunityTagPermissionType.MOD_ONLY) {
                        Image(
                            painter = painterResource(id = R.drawable.content_tag_item_mod_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .size(width = 28.dp, height = 20.dp)
                                .padding(start = 8.dp)
                        )
                    }
                }
            } ?: run {
                Text(
                    text = stringResource(id = R.string.domo_null),
                    color = colorResource(id = R.color.domo_gunmetal_and_white_text_color),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // With SpaceBetween, the check mark is pushed to the row's end, after either the chip
            // row or the placeholder text.
            if (selected) {
                Image(
                    painter = painterResource(id = R.drawable.cell_selected),
                    contentDescription = "",
                    modifier = Modifier
                        .size(width = 22.dp, height = 36.dp),
                    alignment = Alignment.CenterEnd
                )
            }
        }
        if (showDivider) {
            // Padding precedes the background, so the 0.5dp line is inset 16dp from the start
            // edge.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(start = 16.dp)
                    .background(colorResource(id = R.color.separator_view_color))
            )
        }
    }
}

@Preview
@Composable
fun ItemViewPreview() {
    // ALL corners with selected true shows a fully rounded row with a check mark and no divider.
    ItemView(
        Modifier,
        TorratixTagOut(
            "",
            "🐱🐶大赛",
            TorratixTagColor.BLUE,
            CommunityTagPermissionType.MOD_ONLY,
            1
        ),
        true,
        OutlineCorner.ALL
    )
}
