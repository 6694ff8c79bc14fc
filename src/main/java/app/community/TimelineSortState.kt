package app.community

import app.ui.sortpicker.DateRange
import app.ui.sortpicker.DefaultSortType
import app.ui.sortpicker.FeedSortType
import app.ui.sortpicker.SortOption
import app.ui.sortpicker.SortOrder

/**
 * A timeline's sort and the date range of its TOP sort; the range stays when another sort is
 * picked, so going back to TOP finds it.
 */
data class TimelineSortCacheData<out T : SortOption>(val sortType: T, val subSortType: DateRange?) {
    val requireSortType: T get() = sortType
    fun requireSortType(): T = sortType
    val requireTopSortType: DateRange? get() = subSortType
    fun requireTopSortType(): DateRange? = subSortType
}

/**
 * The sorts the user last picked, kept for the app's run: each screen saves its sort when it
 * pauses and starts from it when its view is made again.
 */
object TimelineSortState {
    /** The comment sort of the post and comment details. */
    var commentSortType: SortOrder = SortOrder.BEST

    fun getSortType(): SortOrder = commentSortType

    fun setSortType(sortType: SortOrder) {
        commentSortType = sortType
    }

    /** The popular timeline. */
    var recommendSort: TimelineSortCacheData<SortOption> = TimelineSortCacheData(DefaultSortType.HOT, null)

    private var followingSort: TimelineSortCacheData<SortOption> = TimelineSortCacheData(DefaultSortType.NEWEST, null)

    /** The following timeline. */
    val newestFollowingSort: TimelineSortCacheData<SortOption> get() = followingSort

    fun setNewestFollowingSort(sortTypeData: TimelineSortCacheData<SortOption>) {
        followingSort = sortTypeData
    }

    private var recommendAltSort: TimelineSortCacheData<SortOption> = TimelineSortCacheData(FeedSortType.RECOMMEND, null)

    /** The AI-community timeline. */
    fun getRecommendAltSort(): TimelineSortCacheData<SortOption> = recommendAltSort

    fun saveSortTypeData(sortTypeData: TimelineSortCacheData<SortOption>) {
        recommendAltSort = sortTypeData
    }
}
