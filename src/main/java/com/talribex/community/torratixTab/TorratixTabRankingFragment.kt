/*
 * Shows ranked torratix lists grouped into topic sections in a RecyclerView, with a check-more row
 * closing each section. TorratixRepository.fetchRank fills torratixRank, whose setter refreshes
 * the whole adapter, while PageStateController switches between the loading view and the network
 * error view. Join and leave taps go to the repository; on success the joined flag is flipped in
 * every section, the list is redrawn and a broadcast is sent. The inner Adapter reads torratixRank
 * directly for counts, row types and binding, so numberOfRow and getRowViewType have to agree.
 */
package com.talribex.community.torratixTab

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.RecyclerSectionAdapter
import com.talribex.community.common.NavigationFragment
import com.talribex.community.databinding.DiscoverTorratixTopicItemViewHolderBinding
import com.talribex.community.databinding.DiscoverTorratixTopicTitleViewHolderBinding
import com.talribex.community.databinding.TorratixRankCheckMoreButtonViewHolderBinding
import com.talribex.community.databinding.TorratixTabRankingFragmentBinding
import com.talribex.community.discover.DiscoverTorratixItemView
import com.talribex.community.discover.DiscoverTorratixTopicItemViewHolder
import com.talribex.community.discover.DiscoverTorratixTopicTitleViewHolder
import com.talribex.community.discover.DiscoverTabItemType
import com.talribex.community.model.Topic
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.TorratixRankOut
import com.talribex.community.toCommunityDetail
import com.talribex.community.toDiscoverTorratix
import app.domo.CheckMoreListener
import app.torratix.TorratixRepository
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.posts.TorratixBroadcasts
import app.posts.showLeaveTorratixDialog
import app.util2.ScreenUtils
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import rx.setOnSingleClickListener

class TorratixTabRankingFragment : NavigationFragment(), CheckMoreListener,
    DiscoverTorratixItemView.Listener, PageStateController.PageStateDataSource {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; binding throws if it is
     * read outside that window, so callbacks that may run later check _binding or context first.
     */
    private var _binding: TorratixTabRankingFragmentBinding? = null
    private val binding get() = _binding!!
    /**
     * Built together with the fragment, not the view, so it outlives view recreation; the fragment
     * passes itself as the CheckMoreListener.
     */
    private val adapter = Adapter(this)
    /**
     * Each assignment redraws the whole list, but changing a joined flag inside the list does not
     * run this setter, so those changes call notifyDataSetChanged themselves.
     */
    private var torratixRank = listOf<TorratixRankOut>()
        set(value) {
            field = value
            adapter.notifyDataSetChanged()
        }
    private val presenter = TorratixRepository()
    private val pageStateMachine = PageStateController()
    /**
     * Set in initErrorView and returned by pageStateView for ERROR, so initErrorView must run
     * before the page state can become ERROR.
     */
    private lateinit var networkErrorView: View
    /**
     * Keeps the last toast so showToast can cancel it before showing the next one.
     */
    private var toast: Toast? = null

    /**
     * Sets LOADING before the request; on success the state becomes NORMAL before the list is
     * replaced, and on failure nothing changes if the fragment is no longer attached.
     */
    private fun fetchTorratixRankCollection() {
        pageStateMachine.pageState = PageState.LOADING
        presenter.fetchRank(
            { dataSource ->
                pageStateMachine.pageState = PageState.NORMAL
                torratixRank = dataSource
            },
            {
                val context = context ?: return@fetchRank
                pageStateMachine.pageState = PageState.ERROR
                ToastBuilder(context)
                    .setText(getString(R.string.common_error_network))
                    .setStyle(ToastBuilder.ToastStyle.ERROR)
            }
        )
    }

    /**
     * Supplies the view for each state; NORMAL and EMPTY get no view, and LOADING gets none once
     * the view binding is gone.
     */
    override fun pageStateView(state: PageState): View? = when (state) {
        PageState.NORMAL, PageState.EMPTY -> null
        PageState.ERROR -> networkErrorView
        PageState.LOADING -> _binding?.loadingView
    }

    override fun pageStateDidChange(old: PageState, new: PageState) {
    }

    private fun initErrorView() {
        // Inflated without attaching, then added with MATCH_PARENT in both directions so it covers
        // the whole container.
        networkErrorView = layoutInflater.inflate(R.layout.network_error_view, binding.errorViewContainerView, false)
        binding.errorViewContainerView.addView(networkErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The retry button runs the full fetch again, which puts the page back into LOADING.
        networkErrorView.findViewById<View>(R.id.empty_signal_anomaly_button).setOnSingleClickListener {
            fetchTorratixRankCollection()
        }

        networkErrorView.findViewById<View>(R.id.travel_to_help).setOnSingleClickListener {
            DimoCommunity.recEventReporter?.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)
            val intent = Intent(context, NetworkErrorHelpActivity::class.java)
            startActivity(intent)
        }

        // Swallow clicks so they don't reach views behind the error view
        networkErrorView.setOnClickListener {}
    }

    /**
     * JOIN calls the repository straight away; LEAVE first asks for confirmation. Any other action
     * does nothing.
     */
    private fun joinTorratix(torratixId: String, action: JoinAction) {
        val context = context ?: return
        when(action) {
            JoinAction.JOIN -> {
                presenter.joinTorratix(torratixId, action, {
                    // Once the view is destroyed, a late success skips the toast, the analytics
                    // event, the flag update and the broadcast.
                    if (_binding == null) return@joinTorratix
                    showToast(R.string.discover_join_success, ToastBuilder.ToastStyle.NORMAL)
                    DimoCommunity.recEventReporter?.reportEvent(AnalyticsEvent.JOIN_TORRATIX_IN_DISCOVER_TORRATIX.eventName, null)
                    // The same torratix can appear in several ranking sections, so each section is
                    // updated. Within a section only the first matching id is changed.
                    for (i in 0 until torratixRank.size) {
                        val rank = torratixRank.getOrNull(i)
                        // Changes the flag in place on the shared list objects; the setter of
                        // torratixRank does not run, hence the explicit refresh below.
                        rank?.subdomos?.find { it.id == torratixId }?.joined = true
                    }
                    adapter.notifyDataSetChanged()
                    // Tells other screens that the user's torratix list changed, so their joined
                    // state stays in step.
                    TorratixBroadcasts.sendJoinAction(
                        context,
                        "cool.domo.user.center.user.subdomos.did.change",
                        arrayListOf(torratixId),
                        action
                    )
                }, {
                    showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                })
            }
            JoinAction.LEAVE -> {
                // The repository is only called from the dialog callback, so nothing is sent if
                // the user does not confirm. Unlike JOIN, success here shows no toast.
                DialogFactory.showLeaveTorratixDialog(context) {
                    presenter.joinTorratix(torratixId, action, {
                        for (i in 0 until torratixRank.size) {
                            val rank = torratixRank.getOrNull(i)
                            rank?.subdomos?.find { it.id == torratixId }?.joined = false
                        }
                        adapter.notifyDataSetChanged()
                        TorratixBroadcasts.sendJoinAction(
                            context,
                            "cool.domo.user.center.user.subdomos.did.change",
                            arrayListOf(torratixId),
                            action
                        )
                    }, {
                        showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                    })
                }
            }
            else -> {}
        }
    }

    /**
     * Cancelling the previous toast first stops repeated taps from stacking toasts. If build
     * returns null, nothing is shown and toast becomes null.
     */
    private fun showToast(@StringRes resId: Int, style: ToastBuilder.ToastStyle) {
        val context = context ?: return
        toast?.cancel()
        toast = ToastBuilder(context)
            .setStyle(style)
            .setText(getString(resId))
            .build()
            ?.also { it.show() }
    }

    /**
     * A null topic, or one whose raw value fromRaw does not map, opens the ALL list; for example,
     * a section with no topic leads to toDiscoverTorratix(ALL).
     */
    override fun onClickCheckMore(topic: Topic?) {
        val type =
            topic?.let { DiscoverTabItemType.fromRaw(it.raw) ?: DiscoverTabItemType.ALL }
                ?: DiscoverTabItemType.ALL
        findNavController().toDiscoverTorratix(type)
    }

    override fun onClickItem(torratixId: String) {
    }

    /**
     * Tapping an item's view opens that torratix's community detail screen.
     */
    override fun onClickItemView(torratixId: String) {
        findNavController().toCommunityDetail(torratixId)
    }

    override fun onClickJoinButton(torratixId: String, action: JoinAction) {
        joinTorratix(torratixId, action)
    }

    override fun onClickSectionItem(section: Int) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = TorratixTabRankingFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so destroyed views are not held; pageStateView and the join callbacks
        // read _binding to see this.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        // Adds 100dp of bottom space under the last adapter item only, so the end of the list can
        // scroll clear of the screen's bottom edge.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.bottom = ScreenUtils.dpToPx(100)
                }
            }
        })
        // The data source is set and the error view created before updatePageStateViews, because
        // the controller asks pageStateView for networkErrorView.
        pageStateMachine.setDataSource(this)
        initErrorView()
        pageStateMachine.updatePageStateViews()
        // Fetches only when isRestored is false, so a restored fragment keeps its current
        // torratixRank instead of loading again.
        if (!isRestored) {
            fetchTorratixRankCollection()
        }
    }

    /**
     * One section per TorratixRankOut, with a header from its topic, one row per torratix and a
     * final check-more row.
     */
    inner class Adapter(private val listener: CheckMoreListener?) :
        RecyclerSectionAdapter() {
        /**
         * Every section header uses the same title view type.
         */
        override fun getSectionViewType(section: Int): Int {
            return ITEM_TYPE_SECTION
        }

        override fun getRowViewType(section: Int, row: Int): Int {
            val subDomos = torratixRank.getOrNull(section)?.subdomos
            // This must match numberOfRow: any row at or past the torratix count is the check-more
            // row. A missing list falls back to the item type.
            return if (subDomos == null || row < subDomos.size) {
                ITEM_TYPE_NORMAL
            } else {
                ITEM_TYPE_CHECK_MORE
            }
        }

        override fun isSectionVisible(section: Int): Boolean {
            return true
        }

        override fun numberOfSection(): Int {
            return torratixRank.size
        }

        override fun numberOfRow(section: Int): Int {
            // Adds one row for check-more; a section with 5 torratix has 6 rows, rows 0 to 4 are
            // items and row 5 is check-more. A missing section has 0 rows.
            return torratixRank.getOrNull(section)?.let { it.subdomos.size + 1 } ?: 0
        }

        /**
         * Any view type other than SECTION or CHECK_MORE gets the item holder, which is what
         * ITEM_TYPE_NORMAL relies on.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                ITEM_TYPE_SECTION -> DiscoverTorratixTopicTitleViewHolder(
                    DiscoverTorratixTopicTitleViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
                ITEM_TYPE_CHECK_MORE -> TorratixRankCheckMoreButtonViewHolder(
                    TorratixRankCheckMoreButtonViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
                else -> DiscoverTorratixTopicItemViewHolder(
                    DiscoverTorratixTopicItemViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }

        override fun onBindRowViewHolder(holder: RecyclerView.ViewHolder, section: Int, row: Int) {
            // Items are ranked from 1, so row 0 is bound with rank 1. The safe casts mean a holder
            // of the wrong type is left unbound instead of crashing.
            val torratixCount = torratixRank.getOrNull(section)?.subdomos?.size ?: 0
            if (row < torratixCount) {
                torratixRank.getOrNull(section)?.subdomos?.getOrNull(row)?.let {
                    (holder as? DiscoverTorratixTopicItemViewHolder)?.bind(it, row + 1, this@TorratixTabRankingFragment)
                }
            } else {
                (holder as? TorratixRankCheckMoreButtonViewHolder)?.bind {
                    // Passes this section's topic; a null topic leads to the ALL list in
                    // onClickCheckMore.
                    listener?.onClickCheckMore(torratixRank.getOrNull(section)?.topic)
                }
            }
        }

        override fun onBindSectionViewHolder(holder: RecyclerView.ViewHolder, section: Int) {
            val topic = torratixRank.getOrNull(section)?.topic
            val context = holder.itemView.context
            if (holder is DiscoverTorratixTopicTitleViewHolder) {
                // Without a topic, the header shows the all-topics emoji and the title is
                // formatted with an empty name.
                val emoji = topic?.emoji(context) ?: context.getString(R.string.topic_emoji_all)
                val title = context.getString(R.string.domo_discover_topic_title, topic?.localizedName(holder.itemView.context) ?: "")
                holder.bind(emoji, title)
            }
        }
    }

    companion object {

        /**
         * View type ids shared by onCreateViewHolder and the type methods; they must stay
         * distinct.
         */
        private const val ITEM_TYPE_SECTION = 0
        private const val ITEM_TYPE_CHECK_MORE = 1
        private const val ITEM_TYPE_NORMAL = 2
    }
}
