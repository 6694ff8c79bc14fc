/*
 * Lays out a model's detail page as one two-column staggered grid. A full-line header carries the
 * model, its creator and the sort menu. Below it comes a loading indicator, an empty placeholder
 * or the post cells, with an extra full-line spinner while more posts load. The grid state is
 * watched so that, once the last item is in view, the listener is asked for the next page. The
 * sort menu keeps its own open flag and reports a chosen order through onSelect.
 */
package velmeza.singletons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import app.common.compose.domoLoadingView
import app.timeline.PostTimelineItemView
import com.talribex.community.R
import com.talribex.community.service.model.AIModelTimelineSorterType
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.SimpleAIModel
import velmeza.picker.LoadingState

/**
 * The model detail page's scrolling area: the model's images and creator with the sort menu on a
 * full line, then the posts made with the model in two columns. Reaching the end asks for more.
 */
@Composable
fun VelmeZaModelDetailDisplayView(
    modifier: Modifier,
    model: SimpleAIModel?,
    posts: List<PostTimeline>,
    sorterType: AIModelTimelineSorterType,
    listener: VelmeZaListener?,
    modelDetailState: LoadingState,
    timelineListState: LoadingState,
) {
    // The state is remembered so the scroll position survives recomposition, and it feeds the
    // end-of-list check below.
    val state = rememberLazyStaggeredGridState()
    // derivedStateOf makes atEnd change only when the end condition flips, not on every scrolled
    // pixel, so the effect below is not restarted while scrolling.
    val atEnd by remember {
        derivedStateOf {
            val info = state.layoutInfo
            // With the header plus 3 posts, totalItemsCount is 4, so index 3 must be visible. An
            // empty grid never counts as being at the end.
            info.totalItemsCount > 0 && info.visibleItemsInfo.lastOrNull()?.index == info.totalItemsCount - 1
        }
    }
    // Keyed on posts as well, so when a page arrives while the end is still in view, the effect
    // runs again and asks for another page. The NORMAL check stops a request during a load, and an
    // empty post list never pages.
    LaunchedEffect(atEnd, posts) {
        if (atEnd && timelineListState == LoadingState.NORMAL && posts.isNotEmpty()) listener?.onTimelineLoadMore()
    }
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = modifier,
        state = state,
        verticalItemSpacing = 1.dp,
        horizontalArrangement = Arrangement.spacedBy(1.dp),
    ) {
        // The header is always the first item, so post cells start at grid index 1.
        item(span = StaggeredGridItemSpan.FullLine) {
            AIModelFullLineItem(modelDetailState, model, timelineListState, sorterType, listener).renderFullLineItem(this)
        }
        when {
            // A first load replaces the whole post area with a full-width indicator, whereas
            // LOADING_MORE keeps the posts on screen.
            timelineListState == LoadingState.LOADING ->
                item(span = StaggeredGridItemSpan.FullLine, content = ComposableSingletons.instance.loadingIndicatorLambda)
            posts.isEmpty() ->
                item(span = StaggeredGridItemSpan.FullLine, content = ComposableSingletons.instance.emptyTimelineLambda)
            else -> {
                // Post ids key the cells so appended pages leave earlier cells in place. The ids
                // must be unique, since a lazy grid rejects duplicate keys.
                items(posts, key = { it.postId }) { post ->
                    PostTimelineItemView(Modifier.clickable { listener?.onClickItem(post.postId) }, post)
                }
                // Placed after the posts, so the spinner appears at the bottom, where the load was
                // triggered.
                if (timelineListState == LoadingState.LOADING_MORE) {
                    item(span = StaggeredGridItemSpan.FullLine, content = ComposableSingletons.instance.fullWidthLoadingLambda)
                }
            }
        }
    }
}

/** Stands in for the creator row while the model loads. */
@Composable
fun showUserInfoMenuLoadingView(modifier: Modifier) {
    // The spinner is centred in a fixed 64dp-high box.
    Box(modifier.height(64.dp), contentAlignment = Alignment.Center) {
        domoLoadingView()
    }
}

/** The current sort order of the model's posts; a tap opens the menu of the other orders. */
@Composable
fun showTimelineSortMenuView(
    modifier: Modifier,
    sorterType: AIModelTimelineSorterType,
    onSelect: (AIModelTimelineSorterType) -> Unit,
) {
    // The open flag lives here, not in the caller, and is reset if this menu leaves composition.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier, contentAlignment = Alignment.CenterStart) {
        Row(
            Modifier
                .background(colorResource(R.color.dimo_static_dark_gray), androidx.compose.foundation.shape.CircleShape)
                .clickable { expanded = true },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both the icon and the label come from the sort type's own resources.
            Image(painterResource(sorterType.menuIconRes), "", Modifier.size(28.dp))
            Text(stringResource(sorterType.stringRes), color = Color.White, fontSize = 12.sp)
        }
        // Picking an order closes the menu before reporting it, while a dismiss only closes it.
        AIModelDisplaySortDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            onClickMenu = {
                expanded = false
                onSelect(it)
            },
        )
    }
}
