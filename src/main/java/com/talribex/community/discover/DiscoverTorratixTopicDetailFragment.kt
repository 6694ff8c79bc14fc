/*
 * Shows a paged list of subdomos for one discover section, loaded through the inherited presenter,
 * and lets the user open a community, join or leave one, or join a whole set. fetchData asks the
 * presenter for a page, hands the result to the adapter, then updates the refresh layout's refresh
 * and load-more state. The join paths change the adapter's items in place, redraw the list and
 * broadcast the change to other screens. The view binding exists only between onCreateView and
 * onDestroyView, so every async callback checks isBindingReady before touching views.
 * onViewCreated must run before initView because initView reads the binding.
 */
package com.talribex.community.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import analytics3.AnalyticsEvent
import analytics3.PageState
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.posts.TorratixBroadcasts
import app.posts.findNavControllerOrNull
import app.posts.showLeaveTorratixDialog
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.DiscoverTorratixTopicDetailFragmentBinding
import com.talribex.community.service.model.JoinAction
import com.talribex.community.toCommunityDetail
import rx.DialogUtils

class DiscoverTorratixTopicDetailFragment : BaseDiscoverTorratixTopicFragment(),
    DiscoverTorratixTopicDetailAdapter.Listener {
    private val args: DiscoverTorratixTopicDetailFragmentArgs by navArgs()
    private var _binding: DiscoverTorratixTopicDetailFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; async code must go through
     * isBindingReady instead.
     */
    private val binding get() = _binding!!
    /**
     * The adapter lives as long as the fragment, not the view, so loaded items survive view
     * recreation and initView can skip the first fetch.
     */
    private val adapter = DiscoverTorratixTopicDetailAdapter()

    override fun isBindingReady() = _binding != null

    override val errorViewContainerView: FrameLayout
        get() = binding.errorViewContainerView

    override val loadingView: DiscoverSubdomosLoadingView
        get() = binding.loadingView

    override val recyclerView: RecyclerView
        get() = binding.recyclerView

    /**
     * The offset is 0 on refresh, otherwise the number of items already loaded; for example, with
     * 20 items loaded, a load-more requests offset 20 and appends the result.
     */
    override fun fetchData(refresh: Boolean) {
        // The full-page loading state is used only for an empty list, so a pull-to-refresh over
        // existing items keeps them visible.
        if (adapter.subdomos.isEmpty()) {
            pageStateMachine.setPageState(PageState.LOADING)
        }
        presenter.fetchDiscoverCollection(
            args.sectionId,
            if (refresh) 0 else adapter.subdomos.size,
            success = {
                pageStateMachine.setPageState(PageState.NORMAL)
                if (refresh) {
                    // Data is replaced even if the view is gone, so the adapter is current when a
                    // new view attaches; only the view updates are skipped.
                    adapter.setData(it.title, this, it.subdomos)
                    if (isBindingReady()) {
                        binding.refreshLayout.resetNoMoreData()
                    } else {
                        return@fetchDiscoverCollection
                    }
                } else {
                    adapter.appendData(it.title, this, it.subdomos)
                }

                if (isBindingReady()) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    return@fetchDiscoverCollection
                }
                if (it.subdomos.isEmpty() && adapter.subdomos.isNotEmpty()) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
            },
            failure = {
                context ?: return@fetchDiscoverCollection
                if (adapter.subdomos.isEmpty()) {
                    // The error page replaces the list only when nothing is loaded; otherwise the
                    // list stays and only the toast reports the failure.
                    pageStateMachine.setPageState(PageState.ERROR)
                }
                if (isBindingReady()) {
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                } else {
                    return@fetchDiscoverCollection
                }
                showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            }
        )
    }

    /**
     * Wires the adapter and both refresh listeners; pull-to-refresh reloads from offset 0,
     * load-more continues from the current count.
     */
    private fun initView() {
        binding.recyclerView.adapter = adapter
        if (adapter.subdomos.isEmpty()) {
            fetchData(true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            fetchData(false)
        }
        binding.refreshLayout.setOnRefreshListener {
            fetchData(true)
        }
    }

    override fun onClickItemView(torratixId: String) {
        findNavController().toCommunityDetail(torratixId)
    }

    override fun onClickJoinButton(torratixId: String, action: JoinAction) {
        joinTorratix(torratixId, action)
    }

    private fun joinTorratix(torratixId: String, action: JoinAction) {
        val context = context ?: return
        // Joining sends the request at once, while leaving sends it from inside the dialog's
        // callback.
        when (action) {
            JoinAction.JOIN -> {
                presenter.joinTorratix(torratixId, action, success = {
                    showToast(R.string.discover_join_success, ToastBuilder.ToastStyle.NORMAL)

                    DimoCommunity.getAnalyticsProvider()?.reportEvent(
                        AnalyticsEvent.JOIN_TORRATIX_IN_DISCOVER_TORRATIX.eventName,
                        null
                    )
                    adapter.subdomos.firstOrNull { it.id == torratixId }?.let {
                        // Only the first item with a matching id is changed; notifyDataSetChanged
                        // then rebinds every row.
                        it.joined = true
                    }
                    adapter.notifyDataSetChanged()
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
                // Leaving asks for confirmation first
                DialogFactory.showLeaveTorratixDialog(context) {
                    presenter.joinTorratix(torratixId, action, success = {
                        adapter.subdomos.firstOrNull { it.id == torratixId }?.let {
                            it.joined = false
                        }
                        adapter.notifyDataSetChanged()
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's returned view is discarded; this layout is inflated without attaching
        // it, because the fragment manager attaches the returned root.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DiscoverTorratixTopicDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views; pending presenter callbacks then see
        // isBindingReady as false.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar gets up-navigation only when a nav controller is found; the fallback
        // listener returns false, so nothing further happens when navigate-up fails.
        findNavControllerOrNull()?.let {
            val appBarConfiguration = AppBarConfiguration.Builder(it.graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener {
                    false
                }.build()
            binding.toolBar.setupWithNavController(it, appBarConfiguration)
            binding.toolBar.setNavigationIcon(R.drawable.back)
        }
        initView()
    }

    private fun joinAllSubdomos(subdomosId: Set<String>) {
        val context = context ?: return
        // The loading dialog is shown before the request and dismissed in both the success and
        // failure callbacks.
        val loadingDialog = DomoLoadingView.createLoadingDialog(context)
        DialogUtils.show(loadingDialog)
        presenter.joinSubdomos(subdomosId, JoinAction.JOIN, success = {
            DialogUtils.dismiss(loadingDialog)
            TorratixBroadcasts.sendJoinAction(
                context,
                "cool.domo.user.center.user.subdomos.did.change",
                ArrayList(subdomosId),
                JoinAction.JOIN
            )
            subdomosId.forEach { joinedId ->
                adapter.subdomos.firstOrNull { it.id == joinedId }?.let {
                    it.joined = true
                }
            }
            adapter.notifyDataSetChanged()
            showToast(R.string.discover_join_success, ToastBuilder.ToastStyle.NORMAL)
            DimoCommunity.getAnalyticsProvider()?.reportEvent(
                AnalyticsEvent.JOIN_TORRATIX_IN_DISCOVER_TORRATIX.eventName,
                null
            )
        }, failure = {
            DialogUtils.dismiss(loadingDialog)
            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
        })
    }

    override fun onJoinAll(subdomosId: Set<String>) {
        // An empty set returns early, so no loading dialog or request is made.
        if (subdomosId.isEmpty()) return
        joinAllSubdomos(subdomosId)
    }

    /**
     * Applies a joined state from elsewhere to every loaded item whose id is in the list; other
     * items keep their state.
     */
    override fun subdomosDidChange(torratixIds: List<String>, joined: Boolean) {
        adapter.subdomos.forEach {
            if (torratixIds.contains(it.id)) {
                it.joined = joined
            }
        }
        adapter.notifyDataSetChanged()
    }
}
