/*
 * Builds the AI home screen in Compose: a fixed header row above a pull-to-refresh area that holds
 * one scrolling list, with a create-post image floating over it. DomoAIHomeContentView keeps only
 * scroll and refresh state of its own. It renders the torratix grid and explore cards it is given
 * and forwards every tap, refresh and load-more request to the optional DomoAIHomeListener. The
 * loading states passed in decide whether the refresh indicator shows, whether the shimmer
 * skeleton replaces the explore cards, and whether more events may be requested. The private
 * helpers draw the header pills, grid cells and cards, and four preview functions render sample
 * states.
 */
package app.domo.home

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Text as Material3Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.domoUriPainter
import com.talribex.community.torratixIcon
import com.talribex.community.toSmallIconUri
import com.talribex.community.service.model.AICreationExploreEvent
import com.talribex.community.service.model.AICreationTorratix
import com.talribex.community.service.model.DomoVIPLevel

import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

import kotlinx.coroutines.launch

import velmeza.picker.LoadingState

import app.common.compose.DomoPullToRefreshLayout
import app.common.compose.OnBottomReached
import app.common.compose.RefreshState
import app.common.compose.clickable
import app.common.compose.rememberDomoRefreshLayoutState

/**
 * Callers own all data and loading flags and pass them back in after each listener call. A null
 * listener makes every interaction a no-op. stickyTrigger is used only as a key, so any change of
 * its value, true to false as well as false to true, reruns the scroll-to-top effect.
 */
@Composable
fun DomoAIHomeContentView(
    modifier: Modifier = Modifier,
    coinCount: Int,
    level: DomoVIPLevel?,
    subdomos: List<AICreationTorratix>,
    exploreEvents: List<AICreationExploreEvent>,
    subdomosListState: LoadingState,
    exploreEventsListState: LoadingState,
    listener: DomoAIHomeListener? = null,
    stickyTrigger: Boolean,
    onStickyEvent: () -> Unit,
    countdownText: String?
) {
    // Remembered so the scroll position survives data updates. It is shared by the sticky effect,
    // the LazyColumn and the bottom-reached check.
    val listState = rememberLazyListState()
    // Scroll back to the top before reporting the sticky event
    LaunchedEffect(stickyTrigger) {
        // LaunchedEffect also runs on first composition, so onStickyEvent fires once on entry even
        // without a trigger change. At the top canScrollBackward is false and the scroll is
        // skipped; otherwise animateScrollToItem suspends until the animation ends, so the
        // callback runs after the list has settled.
        if(listState.canScrollBackward) {
            listState.animateScrollToItem(0)
        }
        onStickyEvent()
    }

    // Coroutines launched from this scope, such as the refresh call, are cancelled when the view
    // leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    val refreshState = rememberDomoRefreshLayoutState()

    // Only the torratix list state drives the indicator: REFRESHING shows it, and every other
    // state, LOADING included, maps to DEFAULT. The explore state never affects it. This is set
    // again on each recomposition.
    refreshState.setRefreshState(
        when(subdomosListState) {
            LoadingState.REFRESHING -> RefreshState.REFRESHING
            else -> RefreshState.DEFAULT
        }
    )

    Column(modifier = modifier.fillMaxSize().background(colorResource(R.color.domo_background)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        HeaderView(
            coinCount = coinCount,
            level = level,
            onUpgradeVip = { listener?.onClickUpgradeVip() },
            onAccount = { listener?.onClickDomoAccount() },
            countdownText = countdownText
        )
        // weight(1f) gives the refresh area all the height left after the 44dp header, so the list
        // scrolls beneath a header that stays put.
        DomoPullToRefreshLayout(Modifier.fillMaxWidth().weight(1f), refreshState, {
            // The listener call runs in coroutineScope rather than inline in the refresh callback.
            coroutineScope.launch {
                listener?.onRefresh()
            }
        }) {
            Box(modifier = Modifier.fillMaxSize()) {
                // This leaves 88dp below the last card so that, scrolled to its end, the card clears
                // the 80dp create-post image floating over the bottom-end corner.
                LazyColumn(modifier = Modifier.fillMaxWidth(), state = listState, contentPadding = PaddingValues(bottom = 88.dp)) {
                    // The whole torratix grid is a single list item, so it scrolls away with the
                    // explore cards instead of staying pinned.
                    item {
                        SubdomosView(Modifier.fillMaxWidth(), subdomos, onClick = {
                            listener?.onClickTorratixItem(it)
                        })
                    }
                    // The skeleton appears only while the list is still empty. Once events exist,
                    // a later LOADING state keeps showing them. An empty list in any other state
                    // renders no cards at all.
                    if(exploreEvents.isEmpty() && exploreEventsListState == LoadingState.LOADING) {
                        item {
                            ExploreLoadingView()
                        }
                    } else {
                        // No key is given, so cards are identified by their index in
                        // exploreEvents.
                        items(exploreEvents.size) {
                            ExploreItemView(event = exploreEvents[it], modifier = Modifier.padding(horizontal = 16.dp), onClick = { uri ->
                                listener?.onClickExploreActionButton(uri)
                            })
                        }
                    }
                }
                // Load more is requested only when no explore page is loading and at least one
                // event is already shown. For example, with 0 events, or with the state LOADING,
                // the lambda returns without calling the listener.
                listState.OnBottomReached {
                    if(exploreEventsListState != LoadingState.LOADING && exploreEvents.isNotEmpty()) {
                        listener?.onExploreEventsLoadMore()
                    }
                }
                // Declared after the list inside the Box, so it draws above the cards and stays
                // fixed at the bottom-end corner while they scroll. The empty contentDescription
                // gives it no spoken label.
                Image(painterResource(R.drawable.domo_create_post_icon), contentDescription = "", modifier = Modifier.size(80.dp).align(Alignment.BottomEnd).clickable {
                    listener?.onClickCreatePost()
                })
            }
        }
    }
}

/**
 * Grid cell sized 108 by 102dp, matching the grid's 108dp minimum column width. It shows a 68dp
 * icon loaded from the small-icon URI, then the name and subtitle, each cut to one line with an
 * ellipsis.
 */
@Composable
private fun DomoDalveDexItemView(modifier: Modifier, torratix: AICreationTorratix) {
    Column(modifier = modifier.size(width = 108.dp, 102.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        torratixIcon(Modifier.size(68.dp), torratix.icon.toSmallIconUri())
        Material3Text(modifier = Modifier.padding(top = 4.dp), text = torratix.name, color = colorResource(R.color.domo_text_black_and_white), fontSize = 12.sp, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 1)
        Material3Text(text = torratix.subtitle, color = colorResource(R.color.domo_primary_text_color), fontSize = 9.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}

/**
 * GridCells.Adaptive fits as many columns as allow at least 108dp each and shares out the spare
 * width. On a 360dp-wide screen that gives 3 columns of 120dp. heightIn(max = 500.dp) caps the
 * grid, so rows past 500dp scroll inside the grid rather than with the page.
 */
@Composable
private fun SubdomosView(modifier: Modifier, subdomos: List<AICreationTorratix>, onClick: (AICreationTorratix) -> Unit) {
    LazyVerticalGrid(
        columns = GridCells.Adaptive(108.dp),
        modifier = modifier.heightIn(max = 500.dp).background(colorResource(R.color.domo_background), shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        items(subdomos) { torratix ->
            DomoDalveDexItemView(Modifier.clickable {
                onClick(torratix)
            }, torratix)
        }
    }
}

/**
 * Explore card: a 194dp cover cropped to fill, then a 60dp row with an optional icon, the title,
 * an optional subtitle and an action pill. Only the pill is clickable, and it passes
 * event.actionUrl to onClick. padding(bottom = 20.dp) comes before the border and background, so
 * it is empty space below the card, not inside it. Each card takes 254dp plus that gap.
 */
@Composable
private fun ExploreItemView(event: AICreationExploreEvent, modifier: Modifier = Modifier, onClick: (uri: Uri) -> Unit) {
    Column(modifier = modifier
        .padding(bottom = 20.dp)
        .border(0.5.dp, colorResource(R.color.separator_view_color), shape = RoundedCornerShape(16.dp))
        .background(colorResource(R.color.domo_background), shape = RoundedCornerShape(16.dp)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(194.dp)
            .clip(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))) {
            // The Box and the Image clip to the same top-rounded shape, so the cropped cover keeps
            // the card's top corners.
            Image(domoUriPainter(event.coverImage), contentDescription = "", modifier = Modifier
                .fillMaxSize()
                .clip(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)), contentScale = ContentScale.Crop)
            // An 80dp strip over the bottom of the cover, fading from transparent to 5% white.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .background(Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.0f), Color.White.copy(alpha = 0.05f))))
                .align(Alignment.BottomCenter))
        }
        Row(modifier = Modifier.fillMaxWidth().height(60.dp).padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // With a null icon, the text column starts at the row's 16dp padding, because
            // weight(1f) still takes the remaining width.
            event.icon?.let {
                torratixIcon(Modifier.size(36.dp), it.toSmallIconUri())
            }
            Column(modifier = Modifier.weight(1f).padding(start = 8.dp, end = 4.dp), verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start) {
                Text(text = event.title, color = colorResource(R.color.domo_text_black_and_white), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                event.subtitle?.let {
                    Text(text = it, color = colorResource(R.color.domo_primary_text_color), fontSize = 10.sp)
                }
            }
            // The background comes before clickable and padding, so the tinted pill and its touch
            // area both include the 12 by 4dp padding around the text.
            Text(modifier = Modifier
                .background(colorResource(R.color.domo_static_green).copy(alpha = 0.1f), shape = RoundedCornerShape(14.dp))
                .clickable {
                    onClick(event.actionUrl)
                }
                .padding(horizontal = 12.dp, vertical = 4.dp), text = event.actionText, color = colorResource(R.color.domo_static_green), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * Skeleton with the same 194dp plus 60dp layout as ExploreItemView, using grey blocks for the
 * cover, title, subtitle and action pill. ShimmerBounds.View keeps the shimmer sweep within this
 * item's own bounds.
 */
@Composable
internal fun ExploreLoadingItem(modifier: Modifier = Modifier) {
    val shimmer = rememberShimmer(ShimmerBounds.View)
    Column(modifier = modifier
        .border(0.5.dp, colorResource(R.color.separator_view_color), shape = RoundedCornerShape(16.dp))
        .background(colorResource(R.color.domo_background), shape = RoundedCornerShape(16.dp))
        .shimmer(shimmer), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(194.dp)
            .clip(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(colorResource(R.color.separator_view_color))) {
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .background(Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.0f), Color.White.copy(alpha = 0.05f))))
                .align(Alignment.BottomCenter))
        }
        Row(modifier = Modifier.height(60.dp).fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
                Spacer(modifier = Modifier.size(width = 137.dp, 16.dp).background(colorResource(R.color.separator_view_color), shape = RoundedCornerShape(4.dp)))
                Spacer(modifier = Modifier.size(width = 60.dp, 12.dp).background(colorResource(R.color.separator_view_color), shape = RoundedCornerShape(4.dp)))
            }
            // Grey capsule sized like the action pill.
            Spacer(modifier = Modifier.size(width = 52.dp, 28.dp).background(colorResource(R.color.separator_view_color), CircleShape))
        }
    }
}

@Composable
internal fun ExploreLoadingView(modifier: Modifier = Modifier) {
    // A lazy list nested in the outer LazyColumn needs a bounded max height, as the torratix grid
    // does.
    LazyColumn(modifier = modifier.fillMaxWidth().heightIn(max = 1000.dp).padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(20.dp)) {
        // Always four cards. At 254dp each plus three 20dp gaps they need 1076dp, so the list is
        // cut at 1000dp and the rest scrolls inside it.
        items(4) {
            ExploreLoadingItem(Modifier.fillMaxWidth())
        }
    }
}

/**
 * Fixed 44dp header. The title takes the spare width on the left, followed by the VIP pill and
 * then either the countdown pill or the coin pill. A null level falls back to the ai_artwork_vip
 * icon and the domo_upgrade_vip text. The countdown pill and the coin pill both call onAccount.
 */
@Composable
private fun HeaderView(coinCount: Int, level: DomoVIPLevel?, onUpgradeVip: () -> Unit, onAccount: () -> Unit, countdownText: String?) {
    Row(modifier = Modifier.fillMaxWidth().height(44.dp).background(colorResource(R.color.domo_background)).padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The title string depends on DimoCommunity.isGlobalEdition(), which is read on each
        // recomposition.
        Text(modifier = Modifier.weight(1f), text = stringResource(if(DimoCommunity.isGlobalEdition()) R.string.domo_app_name_intl else R.string.domo_app_name_china), color = colorResource(R.color.domo_text_black_and_white), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Row(Modifier
            .border(0.5.dp, colorResource(R.color.separator_view_color), shape = CircleShape)
            .clickable {
                onUpgradeVip()
            }
            .padding(start = 6.dp, top = 4.dp, end = 8.dp, bottom = 4.dp), horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painterResource(level?.iconRes ?: R.drawable.ai_artwork_vip),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
            )
            Text(stringResource(level?.stringRes ?: R.string.domo_upgrade_vip), fontSize = 10.sp, fontWeight = FontWeight.Bold, color = colorResource(R.color.domo_gunmetal_and_white_text_color))
        }
        // Any non-null countdownText, even an empty one, replaces the coin pill entirely. Only
        // null shows coinCount.
        if(countdownText != null) {
            DomoCoinProductActivityTimeCountdownView(modifier = Modifier.padding(start = 8.dp).clickable {
                onAccount()
            }, timeCountdownText = countdownText)
        } else {
            Row(Modifier
                .padding(start = 8.dp)
                .border(0.5.dp, colorResource(R.color.separator_view_color), shape = CircleShape)
                .clickable {
                    onAccount()
                }
                .padding(horizontal = 6.dp, vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painterResource(R.drawable.domo_coin),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                )
                // coinCount is printed as plain digits with no grouping, so 1000 renders as 1000.
                Text("$coinCount", fontSize = 10.sp, color = colorResource(R.color.domo_gunmetal_and_white_text_color), fontFamily = FontFamily(Font(R.font.gotham_bold)))
            }
        }
    }
}

/**
 * Public pill, also used outside the header. It is a fixed 63dp wide with a two-colour gradient,
 * and its icon and text are centred. The width does not grow with the text, so strings longer than
 * the preview's 14:59 get less room.
 */
@Composable
fun DomoCoinProductActivityTimeCountdownView(modifier: Modifier = Modifier, timeCountdownText: String) {
    Row(modifier = modifier
        .width(63.dp)
        .background(Brush.linearGradient(listOf(colorResource(R.color.domo_coin_product_activity_time_countdown_button_start_gradient_bg), colorResource(R.color.domo_coin_product_activity_time_countdown_button_end_gradient_bg))), shape = CircleShape)
        .padding(vertical = 4.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(R.drawable.domo_coin_product_activity_time_countdown_icon),
            contentDescription = "",
            modifier = Modifier.size(20.dp)
        )
        Text(
            timeCountdownText,
            color = colorResource(R.color.domo_coin_product_activity_time_countdown_button_text_color),
            fontSize = 10.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )
    }
}

@Composable
@Preview
private fun DomoCoinProductActivityTimeCountdownViewPreview() {
    DomoCoinProductActivityTimeCountdownView(timeCountdownText = "14:59")
}

@Composable
@Preview
private fun Preview() {
    // Empty lists in the LOADING state render the explore skeleton below an empty torratix grid.
    DomoAIHomeContentView(
        coinCount = 1000,
        level = DomoVIPLevel.PRO,
        subdomos = emptyList(),
        exploreEvents = emptyList(),
        subdomosListState = LoadingState.LOADING,
        exploreEventsListState = LoadingState.LOADING,
        stickyTrigger = false,
        onStickyEvent = {},
        countdownText = null
    )
}

@Composable
@Preview
private fun ExploreLoadingViewPreview() {
    // Renders the four-card skeleton on its own, without the rest of the screen.
    ExploreLoadingView()
}

@Composable
@Preview
private fun ExploreLoadingItemPreview() {
    // Renders one skeleton card at its natural size.
    ExploreLoadingItem()
}
