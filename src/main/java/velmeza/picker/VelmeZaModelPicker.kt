/*
 * Renders a tabbed picker of model groups, with one tab and one pager page per category; each page
 * shows that category's groups from the models map and follows that category's own loading state.
 * VelmeZaModelPicker builds the tabs, ties tab clicks to the shared PagerState and lays edge
 * gradients over the pager. TabScreen picks an error, loading, empty or grid view from the page's
 * LoadingState, and adds pull-to-refresh and paging. gridContent fills the grid cells. Callbacks
 * pass events up with the category id attached, so the caller owns the data, the loading states
 * and the selection, and sends new values back in on recomposition.
 */
package velmeza.picker

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.common.compose.DomoPullToRefreshLayout
import app.common.compose.DomoScrollableTabRow
import app.common.compose.NetworkErrorView
import app.common.compose.EmptyView
import app.common.compose.domoLoadingView
import app.common.compose.onBottomReached
import app.common.compose.rememberDomoRefreshLayoutState
import app.common.compose.RefreshState
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaAdditionCategory
import com.talribex.community.service.model.VelmeZaModelCategory
import com.talribex.community.service.model.VelmeZaModelGroup
import kotlinx.coroutines.launch
import textwatcher.modelsPicker

@Composable
fun VelmeZaModelPicker(
    modifier: Modifier = Modifier,
    models: Map<String, List<VelmeZaModelGroup>>, // category id -> model group list
    listState: Map<String, LoadingState>, // tab loading state
    selectedModelId: Int?,
    pagerState: PagerState,
    categories: List<VelmeZaAdditionCategory>,
    onClickFavorite: (Int, Boolean) -> Unit,
    onLoadMore: (tabId: String) -> Unit,
    onReload: (tabId: String) -> Unit,
    onSelectModel: (tabId: String, modelId: Int) -> Unit,
    onSelectSubModel: (tabId: String, subModelId: Int) -> Unit,
    @ColorRes bgColorRes: Int = R.color.domo_ai_artwork_model_picker_bg,
    hideSubModels: Boolean = false,
    selectedSubModelId: Int?,
    hideGradient: Boolean = false,
) {
    // Builds one TabRowItem per category on every composition, pairing the category name with a
    // screen lambda that the pager calls lazily for the visible page.
    val tabs = categories.map { category ->
        TabRowItem(category.name) {
            TabScreen(
                groups = models[category.id] ?: listOf(),
                listState = listState[category.id] ?: LoadingState.LOADING,
                selectedModelId = selectedModelId,
                onClickFavorite = onClickFavorite,
                onLoadMore = { if (listState[category.id] == LoadingState.NORMAL) onLoadMore(category.id) },
                onReload = { onReload(category.id) },
                onSelectModel = { onSelectModel(category.id, it) },
                onSelectSubModel = { onSelectSubModel(category.id, it) },
                hideSubModels = hideSubModels,
                selectedSubModelId = selectedSubModelId,
            )
        }
    }
    val coroutineScope = rememberCoroutineScope()
    val tabsLabels = tabs.map { it.title }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With no categories, the 36dp spacer keeps the pager at the same vertical offset as the
        // 36dp tab row would.
        if(tabsLabels.isNotEmpty()) {
            DomoScrollableTabRow(
                tabsLabels,
                pagerState.currentPage,
                onClickTab = {
                    coroutineScope.launch {
                        // scrollToPage is a suspend call, so it is launched in the composition's
                        // scope. It jumps to the clicked index without animation.
                        pagerState.scrollToPage(it)
                    }
                },
                tabPadding = 8.dp,
                modifier = Modifier.height(36.dp)
            )
        } else Spacer(Modifier.height(36.dp))

        Box {

            // Page indexes match positions in tabs, which follow the order of categories, so tab i
            // and page i show the same category.
            HorizontalPager(
                count = tabs.size,
                state = pagerState
            ) { page ->
                tabs[page].screen()
            }

            // The two 16dp strips sit on top of the pager inside the Box. The top one fades from
            // the background colour to transparent going down, and the bottom one the reverse, so
            // content seems to fade out at both edges.
            if(!hideGradient) {
                Spacer(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    colorResource(bgColorRes),
                                    Color.Transparent
                                )
                            )
                        )
                        .height(16.dp)
                )
                Spacer(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    colorResource(bgColorRes)
                                )
                            )
                        )
                        .height(16.dp)
                )
            }
        }
    }

}

@Composable
@Preview
fun VelmeZaModelPickerPreview() {
    val models = mutableMapOf<String, List<VelmeZaModelGroup>>()
    val loadingStateMap = mutableMapOf<String, LoadingState>()
    // Fills the preview maps with one loading-state entry and one model list per enum category.
    for(category in VelmeZaModelCategory.values()) {
        loadingStateMap[category.raw] = LoadingState.NORMAL
        models[category.toString()] = (0..3).map {
            VelmeZaModelGroup.PREVIEW
        }

        loadingStateMap[category.raw] = LoadingState.NO_MORE_DATA
        models[category.toString()] = listOf()
    }

    VelmeZaModelPicker(
        models = models,
        listState = loadingStateMap,
        selectedModelId = 0,
        pagerState = rememberPagerState(),
        categories = VelmeZaModelCategory.values().map { VelmeZaAdditionCategory(it.raw, stringResource(id = it.stringId)) },
        onClickFavorite = { a, b -> },
        onLoadMore = {},
        onReload = {},
        onSelectModel = { a, b -> },
        onSelectSubModel = { a, b -> },
        selectedSubModelId = null,
    )
}

@Composable
fun TabScreen(
    groups: List<VelmeZaModelGroup>,
    listState: LoadingState,
    selectedModelId: Int?,
    onClickFavorite: (Int, Boolean) -> Unit,
    onLoadMore: () -> Unit,
    onReload: () -> Unit,
    onSelectModel: (Int) -> Unit,
    onSelectSubModel: (Int) -> Unit,
    hideSubModels: Boolean,
    selectedSubModelId: Int?,
) {
    val coroutineScope = rememberCoroutineScope()
    val refreshViewState = rememberDomoRefreshLayoutState()
    // Runs on every recomposition, so the pull indicator tracks listState. Only REFRESHING shows
    // the refreshing indicator, and every other state resets it to DEFAULT.
    refreshViewState.setRefreshState(
        if(listState == LoadingState.REFRESHING) {
            RefreshState.REFRESHING
        } else {
            RefreshState.DEFAULT
        }
    )
    DomoPullToRefreshLayout(
        pullRefreshLayoutState = refreshViewState,
        onRefresh = {
            coroutineScope.launch {
                // A pull only asks the caller to reload. The indicator itself changes only when
                // the caller moves listState to REFRESHING and this screen recomposes.
                onReload()
            }
        },
    ) {
        Box(Modifier.fillMaxSize()) {

            // Branch order matters. ERROR and LOADING replace the whole page even when groups
            // already exist, and the empty view needs both NO_MORE_DATA and no groups. Every other
            // case, including REFRESHING, LOADING_MORE and NO_MORE_DATA with groups, falls through
            // to the grid, so existing cells stay visible while refreshing.
            when {
                listState == LoadingState.ERROR -> {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                        // The retry button calls the same onReload as the pull gesture.
                        NetworkErrorView(Modifier.padding(top = 86.dp), onReload = onReload)
                    }
                }
                listState == LoadingState.LOADING -> {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                        domoLoadingView(Modifier.padding(top = 86.dp), 64f)
                    }
                }
                listState == LoadingState.NO_MORE_DATA && groups.isEmpty() -> {
                    Column(
                        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        EmptyView(Modifier.padding(top = 86.dp), stringResource(R.string.domo_content_is_empty))
                    }
                }
                else -> {
                    val gridState = rememberLazyGridState()
                    Box(Modifier.fillMaxSize()) {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Adaptive(113.dp) fits as many columns of at least 113dp as the width
                            // allows. For example, a 360dp width minus 12dp of side padding leaves
                            // 348dp, and 348 / 113 is about 3.08, so there are 3 columns. The
                            // 120dp bottom padding leaves room below the last row, where the
                            // sub-model bar is drawn over the grid.
                            LazyVerticalGrid(
                                columns = GridCells.Adaptive(113.dp),
                                modifier = Modifier.fillMaxWidth(),
                                state = gridState,
                                contentPadding = PaddingValues(start = 6.dp, end = 6.dp, top = 14.dp, bottom = 120.dp),
                                content = {
                                    gridContent(
                                        groups,
                                        onSelectModel,
                                        selectedModelId,
                                        onClickFavorite,
                                        listState
                                    )
                                }
                            )

                            gridState.onBottomReached {
                                // A second guard on top of the tab-level one: an empty list never
                                // triggers paging, even if the bottom counts as reached straight
                                // away.
                                if (groups.isNotEmpty() && listState == LoadingState.NORMAL) onLoadMore()
                            }
                        }
                        // True only when sub models are not hidden, selectedSubModelId is set,
                        // some group's id equals it, and that group has more than one sub model.
                        // The elvis binds tighter than the comparison, so a missing group or a
                        // missing list gives 0 > 1, which is false. One sub model also gives
                        // false, while two give true.
                        val displaySubModels = run {
                            if (!hideSubModels) {
                                if (selectedSubModelId != null) {
                                    val model = groups.firstOrNull { it.id == selectedSubModelId }
                                    model?.subModels?.size ?: 0 > 1
                                } else false
                            } else false
                        }
                        if (displaySubModels) {
                            // The same lookup as above. displaySubModels holds only when it
                            // succeeds, so model is non-null here, and the null fallbacks below
                            // only satisfy the types.
                            val model = groups.firstOrNull { it.id == selectedSubModelId }
                            // bottom bar listing the sub models of the matched group
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(colorResource(R.color.domo_ai_artwork_model_picker_activity_bg))
                                    .padding(bottom = 12.dp)
                                    .align(Alignment.BottomCenter),
                            ) {
                                // A 0.5dp separator line along the top edge of the bar.
                                Spacer(
                                    Modifier.fillMaxWidth()
                                        .height(0.5.dp)
                                        .background(colorResource(R.color.separator_view_color))
                                        .align(Alignment.TopCenter)
                                )
                                // Sub models are converted with toSimpleAIModel before going to
                                // modelsPicker, and a tap reports the sub model id through
                                // onSelectSubModel.
                                val subModels = model?.subModels?.map { it.toSimpleAIModel() } ?: listOf()
                                modelsPicker(
                                    Modifier.padding(top = 8.5.dp).align(Alignment.Center),
                                    subModels,
                                    selectedModelId,
                                    { onSelectSubModel(it) },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The model groups as grid cells, then a spinner row while the next page loads. A cell reports a group's
 * current favourite state; onClickFavorite takes the state asked for.
 */
private fun LazyGridScope.gridContent(
    groups: List<VelmeZaModelGroup>,
    onSelectModel: (Int) -> Unit,
    selectedModelId: Int?,
    onClickFavorite: (Int, Boolean) -> Unit,
    listState: LoadingState,
) {
    // The cell renderer is built once per grid build and then called with each index. Its
    // favourite callback flips the reported state, so a group that is currently a favourite (true)
    // produces onClickFavorite(id, false).
    val cell = ModelGroupItemLambda(groups, { onSelectModel(it.id) }, selectedModelId, { group, favorite -> onClickFavorite(group.id, !favorite) })
    items(groups.size) { index -> cell(this, index) }
    // The spinner row appears only during LOADING_MORE. Spanning maxLineSpan puts it on its own
    // full-width line below the last cells, whatever the column count.
    if (listState == LoadingState.LOADING_MORE) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            Box(Modifier.fillMaxWidth().padding(vertical = 12.dp), contentAlignment = Alignment.Center) {
                domoLoadingView(loadingViewSize = 40f)
            }
        }
    }
}
