/*
 * Shows one user's posts in list mode inside a profile page, with a Compose header over the list.
 * newInstance puts the user id in the arguments, and onCreate copies it to the
 * CategoryTimelinePresenter. A category pick in the header sets the presenter's category, redraws
 * the header and fetches from the start. The parent's UserDetailViewModel links the tab to the
 * profile: its refreshId reloads the list, and the view-mode button writes
 * selectedTimelineViewMode there.
 */
package com.talribex.community.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.timeline.UserPostsMediaHeaderView
import androidx.recyclerview.widget.RecyclerView
import app.ui.sortpicker.DefaultSortType
import com.talribex.community.R
import com.talribex.community.model.PostType
import com.talribex.community.service.model.AIRecTrace
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.TimelineViewMode
import com.talribex.community.userDetail.UserDetailViewModel
import timeline.CategoryTimelinePresenter
import java.util.Date

/** The posts of one user, the "publish" tab of a profile in list mode; reloads when the profile is pulled to refresh. */
class UserTimelineFragment :
    BaseTimelineFragment<PostTimeline, CategoryTimelinePresenter, RecyclerView.ViewHolder, BaseTimelineAdapter<PostTimeline>>() {
    override lateinit var emptyView: View

    override val presenter = CategoryTimelinePresenter()

    override val postsListAdapter = BaseTimelineAdapter<PostTimeline>(this, false)

    override val adChannelNum: String? get() = null
    override val adPlacementId: String? get() = null

    /**
     * Resolved lazily on first use, scoped to the parent fragment, so tabs using the same owner
     * share it. This fragment must sit inside a parent fragment.
     */
    private val profileViewModel by viewModels<UserDetailViewModel>(ownerProducer = { requireParentFragment() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when there are no arguments; 0 when the arguments lack the key, since Bundle.getInt
        // defaults to 0. newInstance always puts the key.
        presenter.userId = arguments?.getInt(EXTRA_USER_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        emptyView = layoutInflater.inflate(R.layout.empty_user_detail_timeline, rootView, false)
        rootView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.visibility = View.GONE
        postsListAdapter.headerViewHolder = ComposeView(view.context).also(::showHeader)
        return view
    }

    /** The header switches the tab to the image grid and filters the posts by category. */
    private fun showHeader(header: ComposeView) {
        // The header reads presenter.category only when this runs. Example: a tap sets the
        // category, calls showHeader again so it shows as selected, then fetchData(true) reloads.
        header.setContent {
            UserPostsMediaHeaderView(
                selectedTimelineViewMode = TimelineViewMode.NORMAL,
                selectedPostCategory = presenter.category,
                onClickTimelineViewModeButton = { profileViewModel.selectedTimelineViewMode.value = it },
                onClickPostCategoryItem = {
                    presenter.category = it
                    showHeader(header)
                    fetchData(true)
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A refreshId already held is delivered when observing starts, so it triggers a refresh
        // right away.
        profileViewModel.refreshId.observe(viewLifecycleOwner) { refreshData() }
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

    companion object {
        private const val EXTRA_USER_ID = "user_id"

        fun newInstance(userId: Int) = UserTimelineFragment().apply {
            arguments = Bundle().apply { putInt(EXTRA_USER_ID, userId) }
        }
    }
}
