/*
 * Lists the viewer's posts that match a search text, built on the shared timeline base with a
 * SearchTimelinePresenter. Nothing is requested until search() stores the query on the presenter
 * and asks for a fresh fetch. The request values this fragment exposes come from the adapter's
 * first and latest fetched posts. The empty view is added hidden over the whole root when the view
 * is created.
 */
package com.talribex.community.timeline

import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.sortpicker.DefaultSortType
import com.talribex.community.R
import com.talribex.community.model.PostType
import com.talribex.community.service.model.AIRecTrace
import com.talribex.community.service.model.PostTimeline
import timeline.SearchTimelinePresenter
import java.util.Date

/**
 * The viewer's own posts that match a search: starts empty and fetches once [search] is given a
 * query.
 */
internal class SearchSelfPostsTimelineFragment :
    BaseTimelineFragment<PostTimeline, SearchTimelinePresenter, RecyclerView.ViewHolder, BaseTimelineAdapter<PostTimeline>>() {
    override lateinit var emptyView: View

    override val presenter = SearchTimelinePresenter()

    override val postsListAdapter = BaseTimelineAdapter<PostTimeline>(this, false)

    override val adChannelNum: String? get() = null
    override val adPlacementId: String? get() = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching, so the explicit addView below can size it to fill the
        // parent.
        emptyView = layoutInflater.inflate(R.layout.domo_common_empty_view, rootView, false)
        rootView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Nothing in this class makes it visible again.
        emptyView.visibility = View.GONE
        return view
    }

    /** Searches the viewer's posts for [query]. */
    fun search(query: String) {
        // The query is stored before fetchData(true), so the fetch this triggers carries the new
        // query and not the previous one. Calling search again with the same text fetches again.
        presenter.query = query
        fetchData(true)
    }

    override fun onNewPostCreated() {
    }

    override fun onPostExposure(postId: String, postType: PostType, trace: AIRecTrace?) {
    }

    override val sortTypes: List<DefaultSortType>
        get() = DefaultSortType.values().asList()

    override val firstNewestPostPublishDateForRequest: Date?
        get() = postsListAdapter.firstFetchedPost?.publishAt

    override val latestPostIdForRequest: String?
        get() = postsListAdapter.latestFetchedPost?.postId
}
