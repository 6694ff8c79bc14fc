/*
 * Shows recommended torratix sections in one RecyclerView, with each section flattened into a
 * header, one row per torratix and a trailing load-more row. The presenter holds all section data
 * and calls back into the adapter whenever a section changes, and a PageStateController overlays a
 * loading or network-error view while sections are fetched. Join and leave requests go through the
 * presenter and, on success, send a local broadcast. The receiver registered in onViewCreated
 * listens for that same action string and marks the ids in the presenter, so changes made on other
 * screens also show here.
 */
package com.talribex.community.discover

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.posts.TorratixBroadcasts
import app.posts.showLeaveTorratixDialog
import app.util2.ScreenUtils
import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.RecyclerSectionAdapter
import com.talribex.community.databinding.DiscoverTorratixItemViewBinding
import com.talribex.community.databinding.DiscoverTorratixLoadMoreViewBinding
import com.talribex.community.databinding.DiscoverTorratixRecommendFragmentBinding
import com.talribex.community.databinding.DiscoverTorratixSectionViewBinding
import com.talribex.community.service.model.JoinAction
import com.talribex.community.toCommunityDetail
import rx.setOnSingleClickListener

/**
 * Lists recommended subdomos in sections. Each section is a header, its torratix rows, then one
 * trailing load-more row.
 */
class DiscoverTorratixRecommendFragment : Fragment(), RecyclerSectionAdapter.OnItemClickListener,
    PageStateController.PageStateDataSource {
    /**
     * View type ids for the three kinds of adapter rows. onCreateViewHolder treats any type other
     * than load-more or section as a torratix item.
     */
    companion object {
        const val ITEM_TYPE_NORMAL = 0
        const val ITEM_TYPE_LOAD_MORE = 1
        const val ITEM_TYPE_SECTION = 2

        /**
         * Used as the request key of the fragment result that the section header's check-all
         * button sends, with the section id under "section_id".
         */
        const val EXTRA_RESULT_CLICK_ALL_BUTTON = "extraResultClickAllButton"
    }

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, so callbacks that can arrive later must read _binding instead.
     */
    private var _binding: DiscoverTorratixRecommendFragmentBinding? = null
    private val binding get() = _binding!!
    private lateinit var networkErrorView: View

    /**
     * Kept so showToast can cancel the previous toast before showing a new one.
     */
    private var toast: Toast? = null

    /**
     * Built with the fragment rather than the view. It reads every count and row from the
     * presenter at bind time and holds no copy of the data.
     */
    private val adapter: Adapter = Adapter(this)
    /**
     * A fragment field, so the loaded sections survive view recreation. notifyDataSetChanged
     * rebinds every header, item and load-more row after any section change.
     */
    internal val presenter: DiscoverTorratixRecommendPresenter =
        DiscoverTorratixRecommendPresenter(onSectionChanged = {
            adapter.notifyDataSetChanged()
        })
    private val pageStateMachine = PageStateController()

    /**
     * Registered in onViewCreated and unregistered in onDestroy.
     */
    private var receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null) {
                when (action) {
                    "cool.domo.user.center.user.subdomos.did.change" -> {
                        // A broadcast without ids or without a JoinAction extra is dropped without
                        // any effect.
                        val torratixIds =
                            intent.getStringArrayListExtra("extra_torratix_id") ?: return
                        val joinedAction =
                            intent.getSerializableExtra("extra_torratix_join_action") as? JoinAction
                                ?: return
                        // The when expression must be exhaustive, so any new JoinAction value
                        // needs a branch here.
                        val joined = when (joinedAction) {
                            JoinAction.JOIN -> true
                            JoinAction.LEAVE -> false
                        }
                        // Changes only the presenter's local joined state; no request is made.
                        presenter.setJoinedLocally(torratixIds.toSet(), joined)
                    }
                }
            }
        }
    }

    /**
     * Called from onStart when nothing is loaded and from the error view's retry button. It moves
     * the page state LOADING to NORMAL on success, or to ERROR with a toast on failure.
     */
    private fun fetchDiscoverCollection() {
        pageStateMachine.setPageState(PageState.LOADING)
        presenter.loadSections(success = {
            pageStateMachine.setPageState(PageState.NORMAL)
        }, failure = {
            pageStateMachine.setPageState(PageState.ERROR)
            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
        })
    }

    /**
     * A join is sent at once, while a leave waits for the confirmation dialog. Only a successful
     * join shows a success toast and reports analytics.
     */
    internal fun joinTorratix(
        torratixId: String,
        joinAction: JoinAction
    ) {
        // The context is captured here and used later by the success callbacks to send the
        // broadcast, so the fragment's own context need not still be attached then.
        val context = context ?: return
        when (joinAction) {
            JoinAction.JOIN -> {
                presenter.joinTorratix(torratixId, joinAction, success = {
                    showToast(R.string.discover_join_success, ToastBuilder.ToastStyle.NORMAL)
                    DimoCommunity.analyticsReporter()
                        ?.reportEvent(AnalyticsEvent.JOIN_TORRATIX_IN_DISCOVER_TORRATIX.eventName, null)
                    TorratixBroadcasts.sendJoinAction(
                        context,
                        "cool.domo.user.center.user.subdomos.did.change",
                        arrayListOf(torratixId),
                        JoinAction.JOIN
                    )
                }, failure = {
                    showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                })
            }
            JoinAction.LEAVE -> {
                // The presenter call sits inside the dialog's callback, so nothing is sent unless
                // the dialog invokes it.
                DialogFactory.showLeaveTorratixDialog(context) {
                    presenter.joinTorratix(torratixId, joinAction, success = {
                        TorratixBroadcasts.sendJoinAction(
                            context,
                            "cool.domo.user.center.user.subdomos.did.change",
                            arrayListOf(torratixId),
                            JoinAction.LEAVE
                        )
                    }, failure = {
                        showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                    })
                }
            }
        }
    }

    /**
     * Asks the presenter to load the next page of the section with this id. Nothing is done here
     * on success; only failure shows a toast.
     */
    internal fun loadMoreTopic(
        topicId: String
    ) {
        if (context == null) {
            return
        }
        presenter.loadMoreSubdomos(topicId, {}, failure = {
            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
        })
    }

    /**
     * Returns without showing anything when the fragment has no context. Cancelling the previous
     * toast keeps rapid errors from queuing one after another.
     */
    internal fun showToast(
        @StringRes messageRes: Int,
        toastStyle: ToastBuilder.ToastStyle
    ) {
        val context = context ?: return
        toast?.cancel()
        val text = getString(messageRes)
        toast = ToastBuilder(context)
            .setStyle(toastStyle)
            .setText(text)
            .build()
        toast?.show()
    }

    /**
     * Opens the detail screen for the tapped torratix through the navigation graph.
     */
    override fun onClickItem(torratixId: String) {
        val navController = findNavController()
        navController.toCommunityDetail(torratixId)
    }

    override fun onClickSectionItem(section: Int) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Not attached to the container; the fragment framework adds the returned root itself.
        _binding = DiscoverTorratixRecommendFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Unregisters in onDestroy, not onDestroyView, so the presenter keeps receiving join changes
     * while the view is gone.
     */
    override fun onDestroy() {
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(receiver)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be collected. Code that may run afterwards reads
        // _binding, as pageStateView does.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Fetches only when no section is loaded, so returning to the screen keeps the current
        // list and its page state.
        if (presenter.getSectionCount() < 1) {
            fetchDiscoverCollection()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        LocalBroadcastManager.getInstance(view.context)
            .registerReceiver(receiver, IntentFilter("cool.domo.user.center.user.subdomos.did.change"))
        binding.recyclerView.adapter = adapter
        // Adds 60dp below the last adapter position so the final row is not flush with the bottom
        // edge.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // itemCount counts headers and load-more rows too, so the padded position is the
                // last section's load-more row.
                if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.bottom = ScreenUtils.dpToPx(60)
                }
            }
        })

        // The data source is set before the error view exists. updatePageStateViews runs only at
        // the end, once networkErrorView is attached.
        pageStateMachine.setDataSource(this)
        // Inflated against the container for its layout params but not attached, then added below
        // at full size.
        networkErrorView = layoutInflater.inflate(
            R.layout.network_error_view,
            binding.networkErrorContainerView,
            false
        )
        networkErrorView.findViewById<View>(R.id.empty_signal_anomaly_button)
            .setOnSingleClickListener {
                fetchDiscoverCollection()
            }
        networkErrorView.findViewById<View>(R.id.travel_to_help)
            .setOnSingleClickListener {
                DimoCommunity.analyticsReporter()
                    ?.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)
                val intent = Intent(context, NetworkErrorHelpActivity::class.java)
                startActivity(intent)
            }
        binding.networkErrorContainerView.addView(
            networkErrorView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Hidden until the page state controller shows it for ERROR.
        networkErrorView.visibility = View.GONE
        // Swallows clicks so they don't reach the views underneath
        networkErrorView.setOnClickListener {
        }
        // Makes the views match the current state, e.g. ERROR after the view is recreated while
        // the presenter still has no sections.
        pageStateMachine.updatePageStateViews()
    }

    override fun pageStateDidChange(old: PageState, new: PageState) {}

    /**
     * NORMAL and EMPTY have no overlay. LOADING reads _binding, so it yields null once the view is
     * destroyed.
     */
    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL, PageState.EMPTY -> null
            PageState.ERROR -> networkErrorView
            PageState.LOADING -> _binding?.loadingView
        }
    }

    /**
     * Binds the trailing row of a section: a load-more button, or a spinner while that section is
     * loading.
     */
    class DiscoverTorratixLoadMoreViewHolder(private val binding: DiscoverTorratixLoadMoreViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            hasMore: Boolean,
            isLoading: Boolean,
            onLoadMore: () -> Unit
        ) {
            // The listener is set before the visibility checks so a recycled holder always calls
            // back for its current section.
            binding.loadMoreButton.setOnSingleClickListener {
                onLoadMore.invoke()
            }

            if (!hasMore) {
                binding.loadMoreButton.visibility = View.GONE
                binding.loadingView.visibility = View.GONE
                return
            }
            // INVISIBLE keeps the button's space while the spinner shows, so the row height stays
            // the same. With hasMore true and isLoading true, the button is invisible and the
            // spinner is visible.
            binding.loadMoreButton.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
            binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    class DiscoverTorratixSectionViewHolder(private val binding: DiscoverTorratixSectionViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The title is set even when the check-all button is hidden. INVISIBLE keeps its space, so
         * titles line up. No call in this file passes alwaysHideCheckAll.
         */
        fun bind(title: String?, onCheckAll: () -> Unit, alwaysHideCheckAll: Boolean = false) {
            binding.sectionTitleTextView.text = title
            if (alwaysHideCheckAll) {
                binding.sectionAllButton.visibility = View.INVISIBLE
                return
            }

            binding.sectionAllButton.text =
                binding.root.context.getString(R.string.discover_torratix_check_all)
            binding.sectionAllButton.setOnSingleClickListener { onCheckAll() }
        }
    }

    /**
     * An inner class so it can reach the presenter and the fragment's join, load-more and result
     * methods.
     */
    inner class Adapter(var listener: RecyclerSectionAdapter.OnItemClickListener?) : RecyclerSectionAdapter() {
        override fun isSectionVisible(section: Int): Boolean {
            return true
        }

        /**
         * Rows below the torratix count are items, and the row at the count is load-more. With 3
         * subdomos, rows 0 to 2 are items and row 3 is load-more.
         */
        override fun getRowViewType(section: Int, row: Int): Int {
            if (row < presenter.getTorratixCount(section)) return ITEM_TYPE_NORMAL
            return ITEM_TYPE_LOAD_MORE
        }

        override fun getSectionViewType(section: Int): Int {
            return ITEM_TYPE_SECTION
        }

        /**
         * One extra row is always added for load-more, even when the section has no more. A
         * section with 0 subdomos has a single row, which the load-more holder hides when hasMore
         * is false.
         */
        override fun numberOfRow(section: Int): Int {
            return presenter.getTorratixCount(section) + 1
        }

        override fun numberOfSection(): Int {
            return presenter.getSectionCount()
        }

        /**
         * The as? casts make a bind a no-op if the holder is not of the type this row expects.
         */
        override fun onBindRowViewHolder(holder: RecyclerView.ViewHolder, section: Int, row: Int) {
            // Decides item or load-more from the section's subdomos list itself.
            val sectionData = presenter.sectionAt(section)
            if (row < (sectionData?.section?.subdomos?.size ?: 0)) {
                // If the torratix is missing at bind time, the holder is left unbound.
                val torratix = presenter.sectionAt(section)?.section?.subdomos?.getOrNull(row) ?: return
                (holder as? DiscoverTorratixItemViewHolder)?.bind(
                    torratix,
                    presenter.isTorratixJoinedAt(section, row),
                    listener,
                    onJoin = {
                        joinTorratix(torratix.id, it)
                    }
                )
            } else {
                (holder as? DiscoverTorratixLoadMoreViewHolder)?.bind(
                    presenter.sectionHasMore(section),
                    presenter.isSectionLoading(section),
                    onLoadMore = {
                        val collectionId = presenter.sectionAt(section)?.section?.id ?: return@bind
                        loadMoreTopic(collectionId)
                    }
                )
            }
        }

        override fun onBindSectionViewHolder(holder: RecyclerView.ViewHolder, section: Int) {
            // The section is read once, when the row is bound, and the check-all lambda keeps that
            // value for later taps.
            val sectionData = presenter.sectionAt(section)
            (holder as? DiscoverTorratixSectionViewHolder)?.bind(
                sectionData?.section?.title,
                onCheckAll = {
                    if (isAdded) {
                        // return@bind leaves only the lambda, so a section without an id makes the
                        // tap do nothing.
                        val collectionId = sectionData?.section?.id ?: return@bind
                        // The section id goes to whichever fragment listens for this request key.
                        setFragmentResult(
                            EXTRA_RESULT_CLICK_ALL_BUTTON, bundleOf(
                                "section_id" to collectionId
                            )
                        )
                    }
                },
            )
        }

        /**
         * Maps a view type to its holder and inflates its layout without attaching it to the
         * parent.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                ITEM_TYPE_LOAD_MORE -> DiscoverTorratixLoadMoreViewHolder(
                    DiscoverTorratixLoadMoreViewBinding.inflate(
                        layoutInflater, parent, false
                    )
                )
                ITEM_TYPE_SECTION -> DiscoverTorratixSectionViewHolder(
                    DiscoverTorratixSectionViewBinding.inflate(
                        layoutInflater, parent, false
                    )
                )
                else -> DiscoverTorratixItemViewHolder(
                    DiscoverTorratixItemViewBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    )
                )
            }
        }
    }
}
