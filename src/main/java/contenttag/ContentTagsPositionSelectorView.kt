/*
 * Renders a bottom-sheet tag picker whose rounded chips report a selection through a nullable
 * TagDialogCallback. The sheet is a column with a tappable arrow that calls onDismiss, then a
 * weighted box holding a vertically scrolling FlowRow of chips. The first chip always sends null
 * to onSelect. Each tag chip after it sends that tag's name. Two 28dp gradient strips are drawn
 * over the top and bottom of the scrolling area, and previews feed sample tags with a null
 * callback.
 */
package contenttag

import androidx.annotation.ColorRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import com.talribex.community.R
import com.talribex.community.service.model.CommunityTagPermissionType
import com.talribex.community.service.model.TorratixTagColor
import com.talribex.community.service.model.TorratixTagOut

/**
 * Draws one chip with the text colored from the caller's color resource id. The chip's click
 * behavior comes entirely from the modifier passed in.
 */
@Composable
fun ContentTagPositionItem(
    modifier: Modifier,
    text: String,
    @ColorRes colorRes: Int
) {
    // Modifier order matters here: the bottom 16dp padding comes before the background, so the row
    // gap lies outside the pill, while the 16/8dp padding after it sits inside the pill around the
    // text.
    Box(
        modifier = modifier
            .padding(bottom = 16.dp)
            .background(
                colorResource(R.color.torratix_tag_position_item_bg),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = colorResource(colorRes),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * When the callback is null, every tap in the sheet is ignored; otherwise onSelect gets a tag
 * name, or null from the first chip.
 */
@Composable
fun ContentTagsPositionSelectorView(
    torratixTags: List<TorratixTagOut>,
    callback: TagDialogCallback?
) {
    // Remembered so the scroll position survives recomposition of the sheet.
    val scrollState = rememberScrollState()
    val modifier = Modifier.background(
        color = colorResource(R.color.domo_window_background_color),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    )
    Column(
        modifier = modifier.padding(start = 28.dp, end = 28.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.domo_bottom_dialog_collapsed_arrow),
            contentDescription = "",
            modifier = Modifier
                .size(width = 100.dp, height = 38.dp)
                .clickable {
                    // The arrow is the only element here that calls onDismiss.
                    callback?.onDismiss()
                }
        )
        // weight(1f) gives this box the column height left over after the arrow, and the two
        // gradient spacers below are aligned to its top and bottom edges.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.Top,
                modifier = Modifier.verticalScroll(scrollState)
            ) {
                // fillMaxWidth forces this spacer onto its own FlowRow line. Its 28dp height
                // matches the gradient strips, so the first chips can sit below the top fade.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(28.dp)
                )
                // Placed before the tags so "all" is always the first chip.
                TagPositionItemAll(callback)
                // Chips follow list order; duplicate names give duplicate chips that report the
                // same name. An empty list leaves only the "all" chip.
                torratixTags.forEach {
                    ContentTagPositionItem(
                        Modifier.clickable { callback?.onSelect(it.name) },
                        it.name,
                        it.color.positionTextColorRes
                    )
                }

                // Mirrors the top spacer, so the last chips can scroll clear of the bottom fade.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(28.dp)
                )
            }
            // Fade-out edges over the scrolling tag list
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(28.dp)
                    .align(Alignment.TopCenter)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                colorResource(R.color.topic_picker_flow_layout_end_color),
                                colorResource(R.color.topic_picker_flow_layout_start_color)
                            )
                        )
                    )
            )
            // Uses the same two colors as the top strip in reverse order, so the bottom fade
            // mirrors the top one.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(28.dp)
                    .align(Alignment.BottomCenter)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                colorResource(R.color.topic_picker_flow_layout_start_color),
                                colorResource(R.color.topic_picker_flow_layout_end_color),
                            )
                        )
                    )
            )
        }
    }
}

/**
 * Sends null instead of a name, so the receiver can tell this choice apart from any tag name.
 */
@Composable
private fun TagPositionItemAll(callback: TagDialogCallback?) {
    ContentTagPositionItem(
        Modifier.clickable { callback?.onSelect(null) },
        stringResource(R.string.domo_common_all),
        R.color.domo_gunmetal_text_color
    )
}

@Composable
@Preview
fun PreviewContentTagPositionItem() {
    ContentTagPositionItem(Modifier, "猫狗大赛", R.color.domo_static_green)
}

@Composable
@Preview
fun PreviewContentTagsPositionSelectorView() {
    // Every sample tag shares one color and one permission, so the preview only varies the chip
    // text lengths.
    val torratixTagColor = TorratixTagColor.BLUE
    val torratixTagPermission = CommunityTagPermissionType.MOD_ONLY
    val tags = listOf(
        TorratixTagOut("", "🐱🐶大赛", torratixTagColor, torratixTagPermission, 1),
        TorratixTagOut("", "🐱🐶大赛dadkakjdajkd", torratixTagColor, torratixTagPermission, 1),
        TorratixTagOut("", "🐱🐶大dajdaj赛", torratixTagColor, torratixTagPermission, 1),
        TorratixTagOut("", "🐱🐶大赛", torratixTagColor, torratixTagPermission, 1)
    )
    // A null callback leaves the previewed chips and arrow without any tap effect.
    ContentTagsPositionSelectorView(tags, null)
}
