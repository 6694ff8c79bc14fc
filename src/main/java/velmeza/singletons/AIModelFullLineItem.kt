/*
 * Renders one full-width item of a lazy staggered grid for an AI model and the timeline beneath
 * it, from state fixed when the class is built. While the model is loading it shows a placeholder;
 * otherwise it shows an image player and, when the model has a user, a creator row with a follow
 * or followed pill. The timeline sort menu is decided separately, by the timeline's own loading
 * state. Each tap target is given an action object built from the same nullable listener, so the
 * listener is the only link back to the screen that owns this item.
 */
package velmeza.singletons

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.common.compose.SimpleImagesPlayerView
import app.common.compose.clickable

import velmeza.picker.LoadingState

import com.talribex.community.R
import com.talribex.community.userAvatarIcon
import com.talribex.community.service.model.AIModelTimelineSorterType
import com.talribex.community.service.model.SimpleAIModel

/**
 * Full-line grid item showing the model's images, its creator row with the
 * follow button and the timeline sort menu.
 */
class AIModelFullLineItem(
    private val modelLoadState: LoadingState,
    private val model: SimpleAIModel?,
    private val timelineLoadState: LoadingState,
    private val sorterType: AIModelTimelineSorterType,
    private val listener: TimelineListener?
) {
    /**
     * Reads only the constructor values, which are private vals, so showing a new loading state,
     * model or sorter needs a new instance of the class.
     */
    @Composable
    fun renderFullLineItem(scope: LazyStaggeredGridItemScope) {
        // Children stack top to bottom in this order: the loading placeholder or the images and
        // creator row, then the sort menu.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only LOADING shows the placeholder; every other state falls through to the player,
            // even with a null model.
            if (modelLoadState == LoadingState.LOADING) {
                // Stands in for both the image player and the creator row while the model loads.
                showUserInfoMenuLoadingView(
                    Modifier.Companion.fillMaxWidth()
                )
            } else {
                // With a null model the player gets an empty list, and the creator row below is
                // skipped. The 360 dp height is fixed and Fit scaling keeps each image whole
                // inside it, over the player background color.
                SimpleImagesPlayerView(
                    Modifier.Companion
                        .fillMaxWidth()
                        .height(360.dp),
                    model?.images ?: listOf(),
                    ContentScale.Companion.Fit,
                    R.color.ai_model_detail_image_player_bg
                )

                // Drawn only when both the model and its user are non-null. The whole row is a tap
                // target whose action is built from the listener and this user.
                model?.user?.let { user ->
                    Row(
                        modifier = Modifier.Companion
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                top = 8.dp,
                                end = 16.dp
                            )
                            .clickable(
                                onClick = UserClickAction(listener, user)
                            ),
                        verticalAlignment = Alignment.Companion.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Groups the avatar with the two text lines on the left, so SpaceBetween
                        // in the outer row pushes the follow pill to the right edge.
                        Row(
                            verticalAlignment = Alignment.Companion.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The avatar is a fixed 48 dp square.
                            userAvatarIcon(
                                Modifier.Companion
                                    .size(48.dp),
                                user.avatarIcon
                            )

                            // Sits 2 dp right of the avatar, with 2 dp between the name and the
                            // label.
                            Column(
                                modifier = Modifier.Companion
                                    .padding(start = 2.dp),
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                                horizontalAlignment = Alignment.Companion.Start,
                            ) {
                                // Full white marks the username as the main line.
                                Text(
                                    text = user.username,
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Companion.SemiBold
                                )

                                // Drawn at 60% alpha white, so the label reads as secondary to the
                                // username.
                                Text(
                                    text = stringResource(R.string.ai_artwork_model_creator),
                                    color = Color.Companion.White.copy(alpha = 0.6f),
                                    fontSize = 10.sp,
                                )
                            }
                        }

                        // The follow flag picks the pill and its action: when followed, a gray
                        // pill with the unfollow action; when not, a green pill with an icon and
                        // the follow action. Neither pill changes state here, so the new state
                        // only shows once a new item is built.
                        if (user.followed) {
                            // Background comes before padding, so the gray fills the whole pill.
                            // Clickable comes after padding, so the tap area is only the text
                            // inside the 13 by 6 dp inset.
                            Text(
                                text = stringResource(R.string.domo_followed),
                                modifier = Modifier.Companion
                                    .background(
                                        color = colorResource(R.color.dimo_static_dark_gray),
                                        shape = CircleShape
                                    )
                                    .padding(
                                        horizontal = 13.dp,
                                        vertical = 6.dp
                                    )
                                    .clickable(
                                        onClick = UnfollowClickAction(listener)
                                    ),
                                color = colorResource(R.color.dimo_static_dm_greyish),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Companion.SemiBold
                            )
                        } else {
                            // Uses the same modifier order as the followed pill, so the green
                            // fills the pill while the tap area is the inner icon and text.
                            Row(
                                modifier = Modifier.Companion
                                    .background(
                                        color = colorResource(R.color.domo_static_green),
                                        shape = CircleShape
                                    )
                                    .padding(
                                        horizontal = 13.dp,
                                        vertical = 6.dp
                                    )
                                    .clickable(
                                        onClick = FollowClickAction(listener)
                                    ),
                                verticalAlignment = Alignment.Companion.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(4.dp)
                            ) {
                                // A 15 dp icon, kept 4 dp from the text by the row's spacing.
                                Image(
                                    painter = painterResource(R.drawable.button_icon_join),
                                    contentDescription = "",
                                    modifier = Modifier.Companion.size(15.dp)
                                )

                                // Matches the followed pill's size and weight, so switching pills
                                // keeps the text size steady.
                                Text(
                                    text = stringResource(R.string.domo_follow),
                                    color = Color.Companion.White,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Companion.SemiBold
                                )
                            }
                        }
                    }
                }
            }

            // Depends only on the timeline state, so the menu can appear while the model is still
            // loading, or disappear while the model is shown.
            if (timelineLoadState != LoadingState.LOADING) {
                // Padding comes after the fixed 44 dp height, so the menu content gets 44 − 8 − 8
                // = 28 dp. The current sorter and a selection action built from the listener are
                // passed along with it.
                showTimelineSortMenuView(
                    Modifier.Companion
                        .fillMaxWidth()
                        .height(44.dp)
                        .padding(
                            start = 16.dp,
                            top = 8.dp,
                            end = 16.dp,
                            bottom = 8.dp
                        ),
                    sorterType,
                    SortSelectAction(listener)
                )
            }
        }
    }
}
