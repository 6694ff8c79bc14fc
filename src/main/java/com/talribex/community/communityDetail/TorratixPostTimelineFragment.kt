/*
 * Runs the base timeline for one community and supplies its presenter, adapter, empty view and
 * paging anchors. The presenter is made in onCreate from the id argument. The empty view is added
 * over the base layout in onCreateView. onViewCreated links the parent's TorratixDetailViewModel
 * to the adapter and to reloads. Tag and sort clicks set the adapter's selected tag and the base's
 * torratixTag together; the manager buttons, the tags menu and exposure do nothing here.
 */
package com.talribex.community.communityDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.cydetro.TagsMenuListener
import app.ui.sortpicker.DefaultSortType
import com.talribex.community.R
import com.talribex.community.model.PostType
import com.talribex.community.service.model.AIRecTrace
import com.talribex.community.service.model.TorratixPostTimeline
import com.talribex.community.timeline.BaseTimelineFragment
import timeline.TorratixPostTimelinePresenter
import java.util.Date

/**
 * The posts of one community, the "publish" page of its detail screen: sortable, and filtered by
 * the content tag picked in its tag row.
 */
internal class TorratixPostTimelineFragment :
    BaseTimelineFragment<TorratixPostTimeline, TorratixPostTimelinePresenter, RecyclerView.ViewHolder, TorratixTimelineAdapter>(),
    TagsMenuListener {
    override lateinit var emptyView: View

    override lateinit var presenter: TorratixPostTimelinePresenter

    /**
     * Created with the fragment rather than the view, so one instance lasts across view
     * recreation; the getter below hands this same instance to the base.
     */
    private val adapter: TorratixTimelineAdapter = TorratixTimelineAdapter(this, this, true)

    override val postsListAdapter: TorratixTimelineAdapter
        get() = adapter

    override val adChannelNum: String?
        get() = null
    override val adPlacementId: String?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id becomes "", and the presenter is built with that.
        presenter = TorratixPostTimelinePresenter(arguments?.getString(EXTRA_TORRATIX_ID) ?: "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Built after super.onCreateView, since rootView comes from the base view. It is added
        // full size on top and starts hidden; the base, which reads emptyView, decides when it
        // shows.
        emptyView = layoutInflater.inflate(R.layout.empty_none_speaking_in_community, rootView, false)
        rootView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.visibility = View.GONE
        return view
    }

    /** The detail screen's tags and moderator alias go to the rows; its pull-to-refresh reloads the posts. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Parent-scoped, so the tags, alias and refresh id come from the detail screen.
        val detail: TorratixDetailViewModel by viewModels({ requireParentFragment() })
        detail.torratixTags.observe(viewLifecycleOwner) { adapter.torratixTags = it }
        detail.moderatorAlias.observe(viewLifecycleOwner) { adapter.moderatorAlias = it }
        // The value present when the view is created is remembered, so the observer's first
        // delivery of that same value does not refetch. For example, if it starts at 3, the first
        // callback with 3 is skipped; a change to 4 calls fetchData(true).
        var refreshId = detail.refreshId.value
        detail.refreshId.observe(viewLifecycleOwner) { if (it != refreshId) fetchData(true); refreshId = it }
    }

    override val sortTypes: List<DefaultSortType>
        get() = DefaultSortType.values().asList()

    override fun onNewPostCreated() {
        // A new post reloads the list the same way a refresh does, with fetchData(true).
        fetchData(true)
    }

    override fun onClickManagerDeleteButton(postId: String) {
    }

    override fun onClickManagerPassButton(postId: String) {
    }

    override fun onClickManagerReportButton(postId: String) {
    }

    override fun onClickManagerTagButton(postId: String) {
    }

    override fun onClickTagItem(tagId: String, tagName: String) {
        // The filter uses the tag's name, not its id.
        adapter.selectedTag = tagName
        torratixTag = tagName
    }

    override fun onClickSortTagItem(sortTagName: String?) {
        // A null sort tag sets both the adapter's selected tag and torratixTag to null.
        adapter.selectedTag = sortTagName
        torratixTag = sortTagName
    }

    override fun onClickTagsMenuButton() {
    }

    override val firstNewestPostPublishDateForRequest: Date?
        get() = postsListAdapter.firstFetchedNoStickyPost?.publishAt

    override val latestPostIdForRequest: String?
        get() = postsListAdapter.latestFetchedNoStickyPost?.postId

    override fun onPostExposure(postId: String, postType: PostType, trace: AIRecTrace?) {
    }

    companion object {
        private const val EXTRA_TORRATIX_ID = "torratixId"

        /**
         * The id travels in the arguments bundle, where onCreate reads it.
         */
        fun newInstance(torratixId: String) = TorratixPostTimelineFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_TORRATIX_ID, torratixId) }
        }
    }
}
