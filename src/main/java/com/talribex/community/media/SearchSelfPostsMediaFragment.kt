/*
 * Shows a media grid whose loader is a SearchTimelineLoader. It adds a hidden common empty view
 * over the base layout. Nothing is searched until search is called, which sets the loader's query
 * and then fetches. Choosing a category or view mode only records the choice on this fragment.
 */
package com.talribex.community.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.timeline.SearchTimelineLoader
import com.talribex.community.R
import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.TimelineViewMode

/** The viewer's posts matching a search, as an image grid: starts empty and loads once [search] is given a query. */
class SearchSelfPostsMediaFragment : BaseUserPostsMediaFragment<SearchTimelineLoader>() {
    override lateinit var emptyView: View

    override val presenter = SearchTimelineLoader()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Uses rootView, so it must run after super.onCreateView has built the base layout.
        emptyView = layoutInflater.inflate(R.layout.domo_common_empty_view, rootView, false)
        rootView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Starts hidden. Showing it is left to the loading flow.
        emptyView.visibility = View.GONE
        return view
    }

    fun search(query: String) {
        presenter.searchText = query
        // The query is set before fetching, so the request uses the new text.
        fetchData(true, true)
    }

    /**
     * Only records the category, with no reload started here.
     */
    override fun onClickPostCategoryItem(postCategory: PostCategory) {
        selectedPostCategory = postCategory
    }

    /**
     * Stores the mode locally, unlike SelfMediaFragment, which sends it to the shared view model.
     */
    override fun onClickTimelineViewModeButton(viewMode: TimelineViewMode) {
        selectedTimelineViewMode = viewMode
    }
}
