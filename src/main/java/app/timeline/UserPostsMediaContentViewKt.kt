/*
 * Draws a three-column grid of square post thumbnails under a full-width header of category tags
 * and a view-mode toggle icon. UserPostsMediaContentView builds the grid. It puts
 * UserPostsMediaHeaderView in the first row and one PostTimelineItemView per post after it, and
 * the header draws one CategoryTagView per category. No function here keeps state: the selected
 * mode and category arrive as parameters, and taps are only forwarded. The caller must therefore
 * recompose with new values before a new selection shows.
 */
package app.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.common.compose.clickable

import com.talribex.community.R
import com.talribex.community.domoUriPainter
import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostVisibility
import com.talribex.community.service.model.TimelineViewMode

@Preview
@Composable
fun CategoryTagViewPreview() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        CategoryTagView(modifier = Modifier, selected = true, category = PostCategory.ALL)
        CategoryTagView(modifier = Modifier, selected = false, category = PostCategory.AI_CREATION)
    }
}

/**
 * Draws one category label as a rounded tag. A selected tag gets a filled background and one text
 * colour, and an unselected tag gets a 0.5 dp border, another background and another text colour.
 */
@Composable
fun CategoryTagView(modifier: Modifier, selected: Boolean, category: PostCategory) {
    // The style modifier comes before the padding, so the background and border surround the 8 by
    // 4 dp inner padding as well as the text.
    Box(
        modifier = modifier
            .then(
                if (selected) {
                    Modifier
                        .background(
                            colorResource(R.color.torratix_tag_position_item_bg),
                            RoundedCornerShape(8.dp)
                        )

                } else {
                    Modifier
                        .border(
                            width = 0.5.dp,
                            color = colorResource(R.color.separator_view_color),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .background(
                            colorResource(R.color.domo_window_background_color),
                            RoundedCornerShape(8.dp)
                        )
                }
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = category.stringResId),
            color = colorResource(
                if (selected) {
                    R.color.domo_gunmetal_text_color
                } else {
                    R.color.domo_primary_text_color
                }
            ),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Preview
@Composable
fun UserPostsMediaHeaderPreview() {
    UserPostsMediaHeaderView(
        selectedTimelineViewMode = TimelineViewMode.IMAGE_GALLERY,
        selectedPostCategory = PostCategory.AI_CREATION,
        onClickTimelineViewModeButton = {},
        onClickPostCategoryItem = {}
    )
}

/**
 * Draws a square thumbnail of the post's first image. It adds a private marker at the bottom start
 * when visibility is ONLY_MYSELF, and an image-count badge at the top end when the post has more
 * than one image.
 */
@Composable
fun PostTimelineItemView(modifier: Modifier, post: PostTimeline) {
    // The caller's modifier comes first in the chain, so in the grid its fillMaxWidth fixes the
    // width to the cell before the intrinsic width applies.
    Box(modifier = modifier.width(IntrinsicSize.Max), contentAlignment = Alignment.TopStart) {
        // Null or empty images pass a null URL to domoUriPainter. aspectRatio(1f) with Crop keeps
        // every tile square whatever the source shape.
        Image(
            painter = domoUriPainter(post.images?.firstOrNull()?.url),
            contentDescription = "",
            modifier = Modifier.aspectRatio(1f),
            contentScale = ContentScale.Crop
        )
        // 私密标志
        if (post.visibility == PostVisibility.ONLY_MYSELF) {
            // Size is set before padding, so within the 24 dp box the icon is drawn in 20 by 20 dp
            // (24 minus 4 on the start and bottom).
            Image(
                painter = painterResource(R.drawable.post_media_item_private_icon),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.BottomStart)
                    .padding(start = 4.dp, bottom = 4.dp)
            )
        }
        // 多图
        if ((post.images?.size ?: 0) > 1) {
            // Padding before the background offsets the pill 4 dp from the corner, and padding
            // after it is the space inside the pill. Three images show "3", while one image or
            // none shows no badge.
            Text(
                text = "${post.images?.size ?: 0}",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 4.dp, end = 4.dp)
                    .background(
                        colorResource(R.color.domo_black_background_alpha_60),
                        RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * When timelinePostListener is null, the header callbacks do nothing and the tiles are not
 * clickable.
 */
@Composable
fun UserPostsMediaContentView(
    selectedTimelineViewMode: TimelineViewMode,
    selectedPostCategory: PostCategory,
    posts: List<PostTimeline>,
    timelinePostListener: TimelinePostListener?,
) {
    // The 1 dp spacing and side padding leave thin gaps between tiles, and 60 dp of empty space
    // follows the last row.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .pointerInput(Unit) {
                // 拦截点击事件
                detectTapGestures()
            },
        contentPadding = PaddingValues(start = 1.dp, end = 1.dp, bottom = 60.dp),
        verticalArrangement = Arrangement.spacedBy(1.dp),
        horizontalArrangement = Arrangement.spacedBy(1.dp)
    ) {
        // Spanning maxLineSpan makes the header fill all three columns, so the posts start on the
        // next row.
        item(span = { GridItemSpan(maxLineSpan) }) {
            UserPostsMediaHeaderView(
                selectedTimelineViewMode = selectedTimelineViewMode,
                selectedPostCategory = selectedPostCategory,
                onClickTimelineViewModeButton = { newMode ->
                    timelinePostListener?.onClickTimelineViewModeButton(newMode)
                },
                onClickPostCategoryItem = { category ->
                    timelinePostListener?.onClickPostCategoryItem(category)
                }
            )
        }
        // Posts with more than one image carry the count badge and get content type 1, and all
        // others get 0. The grid then reuses compositions only between tiles with the same layout:
        // a three-image post is type 1, and a post with one image or null images is type 0.
        items(
            posts,
            contentType = { content ->
                if ((content.images?.size ?: 0) > 1) {
                    1
                } else {
                    0
                }
            }
        ) { post ->
            PostTimelineItemView(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        if (timelinePostListener != null) {
                            // The tap reports only the postId, with the ripple turned off.
                            Modifier.clickable(rippleEnabled = false) {
                                timelinePostListener.onClickPostItem(post.postId)
                            }
                        } else {
                            Modifier
                        }
                    ),
                post = post
            )
        }
    }
}

/**
 * Never changes the selection itself; it only reports which category or mode was tapped.
 */
@Composable
fun UserPostsMediaHeaderView(
    selectedTimelineViewMode: TimelineViewMode,
    selectedPostCategory: PostCategory,
    onClickTimelineViewModeButton: (TimelineViewMode) -> Unit,
    onClickPostCategoryItem: (PostCategory) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the tag strip all the width left after the mode icon, and the strip
        // scrolls sideways when the tags do not fit.
        LazyRow(
            modifier = Modifier
                .height(44.dp)
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows one tag per PostCategory value in declaration order, and the value equal to
            // selectedPostCategory is drawn selected. Tapping the tag that is already selected
            // still calls the callback.
            items(
                PostCategory.values(),
                contentType = { 0 }
            ) { category ->
                CategoryTagView(modifier = Modifier
                    .clickable(rippleEnabled = false) {
                        onClickPostCategoryItem(category)
                    }, selected = category == selectedPostCategory, category = category)
            }
        }
        // The icon shows the current mode. Size comes before padding, so the 16 dp end padding
        // leaves a 28 by 28 dp icon inside the 44 by 28 dp area.
        Image(
            painter = painterResource(id = selectedTimelineViewMode.iconResId),
            contentDescription = "",
            modifier = Modifier
                .size(width = 44.dp, height = 28.dp)
                .padding(end = 16.dp)
                .clickable {
                    // Reports the other mode, NORMAL to IMAGE_GALLERY and back. Because this when
                    // is an expression over the enum, a new TimelineViewMode value needs a branch
                    // here before the code compiles.
                    onClickTimelineViewModeButton(
                        when (selectedTimelineViewMode) {
                            TimelineViewMode.NORMAL -> {
                                TimelineViewMode.IMAGE_GALLERY
                            }

                            TimelineViewMode.IMAGE_GALLERY -> {
                                TimelineViewMode.NORMAL
                            }
                        }
                    )
                }
        )
    }
}
