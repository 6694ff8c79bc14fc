/*
 * Lists the posts of a single torratix tag on top of the shared timeline base class. newInstance
 * packs the id and the parcelled tag into the arguments. onCreate reads them back, builds the
 * presenter from the id and seeds the adapter with that one tag as its selected tag. onCreateView
 * then fixes the sort to HOT, lays a hidden empty view over the root and turns refresh off. Paging
 * requests take their keys from the adapter's first and latest fetched non-sticky posts.
 */
package com.talribex.community.timeline

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.community.TimelineSortCacheData
import app.cydetro.TagsMenuListener
import app.ui.sortpicker.DefaultSortType
import com.talribex.community.R
import com.talribex.community.communityDetail.TorratixTimelineAdapter
import com.talribex.community.model.PostType
import com.talribex.community.service.model.AIRecTrace
import com.talribex.community.service.model.TorratixPostTimeline
import com.talribex.community.service.model.TorratixTagOut
import timeline.TorratixPostTimelinePresenter
import java.util.Date

/**
 * Timeline for one torratix tag. Every TagsMenuListener and moderation callback here is left empty,
 * so taps routed to this fragment have no effect.
 */
internal class TorratixTagTimelineFragment :
    BaseTimelineFragment<TorratixPostTimeline, TorratixPostTimelinePresenter, RecyclerView.ViewHolder, TorratixTimelineAdapter>(),
    TagsMenuListener {
    /**
     * Inflated in onCreateView, so reading it before the view exists throws.
     */
    override lateinit var emptyView: View

    /**
     * Assigned in onCreate. It is built only from the id, never from the tag.
     */
    override lateinit var presenter: TorratixPostTimelinePresenter

    /**
     * Holds the same value the presenter got: an empty string when the argument is absent.
     */
    private var torratixId: String? = null

    /**
     * Built when the fragment is constructed, before any arguments can be read. Tag setup is
     * therefore done later, in onCreate.
     */
    private val adapter: TorratixTimelineAdapter = TorratixTimelineAdapter(
        this,
        this,
        true
    )

    override val postsListAdapter: TorratixTimelineAdapter
        get() = adapter

    /**
     * Both ad values are null.
     */
    override val adChannelNum: String?
        get() = null
    override val adPlacementId: String?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing id fall back to "", and the presenter is still built with
        // it.
        val torratixId =
            arguments?.getString(EXTRA_TORRATIX_ID) ?: ""
        presenter = TorratixPostTimelinePresenter(torratixId)
        // On API 33 and above, the typed getParcelable overload is used. Older versions use the
        // untyped call.
        val tag: TorratixTagOut? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(EXTRA_TORRATIX_TAG, TorratixTagOut::class.java)
        } else {
            arguments?.getParcelable(EXTRA_TORRATIX_TAG)
        }
        // The sort menu button is hidden whether or not a tag was passed.
        adapter.isShowSortMenuButton = false
        // Without a tag, the adapter's tag list, selection and torratixTag are left untouched.
        if (tag != null) {
            // The adapter holds exactly one tag, and its name is both the selected tag and
            // torratixTag.
            adapter.torratixTags = listOf(tag)
            adapter.selectedTag = tag.name
            torratixTag = tag.name
        }
        this.torratixId = torratixId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // rootView is used only after the base implementation has returned.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Set on every view creation, so a recreated view starts again at HOT.
        sortTypeData =
            TimelineSortCacheData(DefaultSortType.HOT, null)

        // Inflated against rootView with attach set to false, so the layout params resolve. It is
        // then added as a full-size child of rootView.
        emptyView = layoutInflater.inflate(
            R.layout.empty_none_speaking_in_community,
            rootView,
            false
        )
        rootView.addView(
            emptyView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Starts hidden.
        emptyView.visibility = View.GONE
        // Pull-to-refresh is turned off for this timeline.
        setRefreshEnabled(false)
        return view
    }

    /**
     * Returns every DefaultSortType, although the sort button stays hidden.
     */
    override val sortTypes: List<DefaultSortType>
        get() = DefaultSortType.values().asList()

    override fun onNewPostCreated() {
    }

    override fun onClickManagerDeleteButton(postId: String) {
    }

    override fun onClickManagerPassButton(postId: String) {
    }

    override fun onClickManagerReportButton(postId: String) {
    }

    override fun onClickManagerTagButton(postId: String) {
    }

    override fun onClickTagItem(tagId: String, postId: String) {
    }

    override fun onClickSortTagItem(tagId: String?) {
    }

    override fun onClickTagsMenuButton() {
    }

    /**
     * Null while the adapter holds no non-sticky post. The same holds for latestPostIdForRequest.
     */
    override val firstNewestPostPublishDateForRequest: Date?
        get() = postsListAdapter.firstFetchedNoStickyPost?.publishAt

    override val latestPostIdForRequest: String?
        get() = postsListAdapter.latestFetchedNoStickyPost?.postId

    override fun onPostExposure(postId: String, postType: PostType, trace: AIRecTrace?) {
    }

    companion object {
        private const val EXTRA_TORRATIX_TAG = "torratixTag"
        private const val EXTRA_TORRATIX_ID = "torratixId"

        /**
         * Writes the two arguments that onCreate reads back under the same keys.
         */
        fun newInstance(torratixId: String, torratixTag: TorratixTagOut) =
            TorratixTagTimelineFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_TORRATIX_ID, torratixId)
                    putParcelable(EXTRA_TORRATIX_TAG, torratixTag)
                }
            }
    }
}
