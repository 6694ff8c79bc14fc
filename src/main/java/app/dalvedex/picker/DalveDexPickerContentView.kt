/*
 * Renders a fixed-height picker sheet of torratix items: a collapse arrow, then either a network
 * error view or a publish row, a separator and a paged grid. The caller owns the item list and the
 * LoadingState and passes a nullable listener. Every click, reload and page request goes back
 * through that listener, so a null listener turns them all into no-ops. The LoadingState picks the
 * layout: ERROR shows only the error view, LOADING with an empty list shows placeholder cells, and
 * LOADING with rows adds one trailing placeholder. Reaching the grid bottom asks for the next page
 * only when gridBottomReached allows it.
 */
package app.dalvedex.picker

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.common.compose.clickable
import app.common.compose.NetworkErrorView
import app.common.compose.onBottomReached

import com.talribex.community.torratixIcon
import com.talribex.community.R
import com.talribex.community.service.model.UserTorratix
import com.talribex.community.service.model.smallIconURL

import fm.ImageSourceSpec
import fm.imageModifier
import fm.rememberImageState

import velmeza.picker.LoadingState

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DalveDexPickerContentView(
    subdomos: List<UserTorratix>,
    listState: LoadingState,
    listener: DalveDexPickerListener?
) {
    // The sheet is always 476dp tall. The arrow takes 38dp at the top and the inner column below
    // gets the rest through its weight.
    Column(modifier = Modifier.fillMaxWidth().height(476.dp), horizontalAlignment =Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(R.drawable.domo_bottom_dialog_collapsed_arrow),
            contentDescription = "",
            modifier = Modifier.size(100.dp, 38.dp).clickable {
                listener?.onClickCollapsedArrow()
            }
        )

        // In the ERROR state the publish row and the grid are never built. The early return leaves
        // only the arrow and the error view, whose retry action calls onReload.
        if (listState == LoadingState.ERROR) {
            Box(modifier = Modifier.fillMaxSize(),contentAlignment =Alignment.TopCenter){
                NetworkErrorView(modifier = Modifier.padding(top = 86.dp)) {
                    listener?.onReload()
                }
            }
            return@Column
        }
        // weight(1f) lets this column fill whatever height is left under the arrow. The grid's own
        // weight then splits that height with the fixed 56dp row and the separator.
        Column(modifier = Modifier.weight(1f).fillMaxWidth(), horizontalAlignment =Alignment.CenterHorizontally) {
            val gridState = rememberLazyGridState()
            // Modifier order matters here. The outer padding insets the rounded background by 8dp
            // at the sides and 4dp at the top. The inner 8dp padding then insets the content, and
            // because clickable comes after it, the tap area is that inner region.
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(start = 8.dp, end = 8.dp, top = 4.dp)
                    .background(colorResource(R.color.domo_background), RoundedCornerShape(16.dp))
                    .padding(8.dp)
                    .clickable {
                        listener?.onClickPublishOriginalDynamics()
                    },
                verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.ai_artwork_create_post_edit),
                    contentDescription = "",
                    modifier = Modifier.size(36.dp)
                )
                Text(
                    text = stringResource(R.string.domo_publish_original_dynamics),
                    modifier = Modifier.weight(1f),
                    color = colorResource(R.color.domo_gunmetal_and_white_text_color),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // The 16dp top padding leaves only 0.5dp of the 16.5dp height for the background, so
            // this draws a hairline separator 16dp below the publish row.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(16.5.dp)
                    .padding(top = 16.dp)
                    .background(colorResource(R.color.separator_view_color))
            )
            // While the first page loads, placeholders replace the list. Later pages keep the loaded
            // rows and add a trailing placeholder.
            if (listState == LoadingState.LOADING && subdomos.isEmpty()) {
                // The placeholder grid uses the same weight, padding and rounded background as the
                // real grid, so both fill the same space.
                AISubdomosLoadingView(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp, end = 8.dp, top = 16.dp)
                        .background(
                            colorResource(R.color.domo_background),
                            RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                        ),
                    values = PaddingValues(start = 8.dp, end = 8.dp, top = 32.dp, bottom = 28.dp)
                )
                // This return skips the real grid and its bottom-reached hook, so no page request
                // can fire while the first page is still loading.
                return@Column
            }
            // Providing null for the overscroll configuration turns off the overscroll effect for
            // this grid.
            CompositionLocalProvider(
                LocalOverscrollConfiguration provides null
            ) {
                // Adaptive(108.dp) fits as many columns as there is room for, each at least 108dp
                // wide. For example, a 328dp content area gives three columns of about 109dp each.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(108.dp),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp, end = 8.dp, top = 16.dp)
                        .background(
                            colorResource(R.color.domo_background),
                            RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                        ),
                    state = gridState,
                    contentPadding = PaddingValues(start = 8.dp, end = 8.dp, bottom = 28.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    content = {
                        gridItems(subdomos, listener, listState)
                    }
                )
                // Each time the grid's bottom is reached, the current list and state are passed
                // on, so gridBottomReached decides with up-to-date values.
                gridState.onBottomReached { gridBottomReached(subdomos, listState, listener) }
            }
        }

    }
}

@Preview
@Composable
private fun DalveDexPickerContentViewPreview() {
     // With an empty list, the NORMAL state and no listener, the preview shows the arrow, the
     // publish row and an empty grid.
     DalveDexPickerContentView(emptyList(), LoadingState.NORMAL, null)
}

@Composable
fun AISubdomosLoadingView(
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    count: Int = 6
) {
    // The 1000dp cap gives the grid a bounded height even when the caller passes no height of its
    // own, as the preview does. count sets how many placeholder cells are shown, six by default.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(108.dp),
        modifier = modifier.heightIn(max = 1000.dp),
        contentPadding = values,
        verticalArrangement = Arrangement.spacedBy(20.dp),
        content = {
            items(count) {
                LoadingItemView()
            }
        }
    )
}

@Composable
internal fun LoadingItemView() {
    // The image state is built from an always-loading source. The cell takes its 108x102 size and
    // its loading look from imageModifier, not from any real image.
    val imageState =
        rememberImageState(ImageSourceSpec.AlwaysLoading)
    // Each bar's top padding takes space from its fixed size. The 68x20 title bar shows 12dp of
    // color, and the 51x14 subtitle bar shows 8dp.
    Column (
        modifier = imageModifier(
            Modifier.size(108.dp, 102.dp),
            imageState
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // icon start
        Spacer(
            Modifier
                .size(68.dp)
                .background(colorResource(R.color.separator_view_color), CircleShape)
        )
        // icon end

        // title start
        Spacer(
            Modifier
                .size(68.dp, 20.dp)
                .padding(top = 8.dp)
                .background(colorResource(R.color.separator_view_color), RoundedCornerShape(2.dp))
        )
        // title end

        // subtitle start
        Spacer(
            Modifier
                .size(51.dp, 14.dp)
                .padding(top = 6.dp)
                .background(colorResource(R.color.separator_view_color), RoundedCornerShape(2.dp))
        )
        // subtitle end
    }
}

@Preview
@Composable
private fun LoadingViewPreview() {
    AISubdomosLoadingView()
}

@Composable
private fun TorratixItemView(
    modifier: Modifier,
    torratix: UserTorratix
) {
    // The cell uses the same 108x102 size as LoadingItemView, so real cells and placeholders line
    // up in the grid. A null subtitle shows as an empty line.
    Column(modifier = modifier.size(108.dp, 102.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // icon start
        torratixIcon(Modifier.size(68.dp), torratix.smallIconURL())
        // icon end

        // title start
        Text(
            text = torratix.name,
            modifier = Modifier.padding(top = 4.dp),
            color = colorResource(R.color.domo_text_black_and_white),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // title end

        // description start
        Text(
            text = torratix.subtitle.orEmpty(),
            color = colorResource(R.color.domo_primary_text_color),
            fontSize = 9.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // description end
    }
}

private fun LazyGridScope.gridItems(
    subdomos: List<UserTorratix>,
    listener: DalveDexPickerListener?,
    loadingState: LoadingState,
) {
    // Keying by id keeps each cell's state tied to its item when pages are added. Two items with
    // the same id would make the lazy grid throw for a duplicate key.
    items(subdomos, key = { it.id }) {
        TorratixItemView(
            modifier = Modifier.clickable {
                // The clicked torratix is passed to the listener as it is.
                listener?.onClickItem(it)
            },
            torratix = it
        )
    }

    // This branch only runs when rows already exist, because the LOADING state with an empty list
    // returns earlier in DalveDexPickerContentView.
    if (loadingState == LoadingState.LOADING) {
        // At most one trailing placeholder is added. Its key is Unit so it cannot clash with a
        // torratix id.
        item(key = Unit) {
            LoadingItemView()
        }
    }
}

/**
 * ### 分区列表已达到底部
 */
private fun gridBottomReached(
    subdomos: List<UserTorratix>,
    loadingState: LoadingState,
    listener: DalveDexPickerListener?
) {
    // No request is made when the state is not enabled, when no first page has loaded, or when a
    // load is already running. In the last case, repeated bottom hits during LOADING cannot start
    // duplicate page requests.
    if (loadingState.enabled.not() || subdomos.isEmpty() || loadingState == LoadingState.LOADING) return
    listener?.onLoadMore()
}
