/*
 * Shows one user's posts in the image-gallery layout inside a profile page, using an
 * IdTimelineLoader keyed by the user id from the fragment arguments. It shares UserDetailViewModel
 * with its parent fragment. It reloads whenever the parent's refreshId changes. It hands view-mode
 * choices to the parent instead of switching layout itself. newInstance must be used so the id is
 * in the arguments when onCreate runs.
 */
package com.talribex.community.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.timeline.IdTimelineLoader
import com.talribex.community.R
import com.talribex.community.service.model.PostCategory
import com.talribex.community.service.model.TimelineViewMode
import com.talribex.community.userDetail.UserDetailViewModel

/** The posts of one user as an image grid, the "publish" tab of a profile in gallery mode. */
class UserDetailMediaFragment : BaseUserPostsMediaFragment<IdTimelineLoader>() {
    override lateinit var emptyView: View

    override val presenter = IdTimelineLoader()

    /**
     * Scoped to the parent fragment, so this tab and the profile share one instance.
     * requireParentFragment throws if this fragment is not nested.
     */
    private val profileViewModel by viewModels<UserDetailViewModel>(ownerProducer = { requireParentFragment() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments targetId becomes null. With a bundle that lacks the key, Bundle.getInt
        // yields 0.
        presenter.targetId = arguments?.getInt(EXTRA_USER_ID)
        selectedTimelineViewMode = TimelineViewMode.IMAGE_GALLERY
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The view is inflated against rootView only for its layout params (attach is false). It
        // is then added at full size and starts hidden.
        emptyView = layoutInflater.inflate(R.layout.empty_user_detail_timeline, rootView, false)
        rootView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.visibility = View.GONE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. If
        // refreshId already holds a value, LiveData delivers it right away, so a refresh can
        // follow view creation at once.
        profileViewModel.refreshId.observe(viewLifecycleOwner) { refreshData() }
    }

    override fun onClickPostCategoryItem(postCategory: PostCategory) {
        selectedPostCategory = postCategory
    }

    /** The header's mode button hands the choice to the profile, which swaps the tab's fragment. */
    override fun onClickTimelineViewModeButton(viewMode: TimelineViewMode) {
        profileViewModel.selectedTimelineViewMode.value = viewMode
    }

    companion object {
        private const val EXTRA_USER_ID = "user_id"

        fun newInstance(userId: Int) = UserDetailMediaFragment().apply {
            arguments = Bundle().apply { putInt(EXTRA_USER_ID, userId) }
        }
    }
}
