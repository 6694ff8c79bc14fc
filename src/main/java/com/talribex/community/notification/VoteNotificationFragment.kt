/*
 * Shows a paged list of vote notifications. fetchData asks the service for one page, using the
 * adapter's current list size as the offset. It then replaces or appends the adapter data, marks
 * the vote collection read and reports whether a short page ended the data. The refresh layout's
 * refresh and load-more callbacks drive fetchData, and the inherited page state machine swaps the
 * loading and error views. The inner adapter owns the notification list and replaces it with a new
 * list on every change. The binding exists only between onCreateView and onDestroyView, so the
 * async callbacks reach the view through _binding.
 */
package com.talribex.community.notification

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import analytics3.PageState
import api.DomoSimpleCallback
import api.ServiceFactory
import app.permission.ToastBuilder
import app.posts.findNavControllerOrNull
import app.posts.showSingleImagePreview
import app.util2.ScreenUtils
import com.talribex.community.DomoNotificationCenter
import com.talribex.community.R
import com.talribex.community.databinding.VoteNotificationFragmentBinding
import com.talribex.community.databinding.VoteNotificationViewHolderBinding
import com.talribex.community.service.model.DomoNotificationCollectionType
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.DomoVoteNotification
import com.talribex.community.service.model.DomoVoteNotificationList
import com.talribex.community.usercenter.UserCenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import sh.tyy.tycore.recyclerview.AttractionsRecyclerView

class VoteNotificationFragment: NotificationSubPageFragment(), NotificationCardView.ChildImageClickListener {
    companion object {
        const val PAGE_SIZE = 20
    }

    // View
    private var _binding: VoteNotificationFragmentBinding? = null
    /**
     * Throws when used outside the view's lifetime, which is why the network callbacks read
     * _binding instead.
     */
    private val binding get() = _binding!!

    // Adapter
    private val adapter = VoteNotificationsAdapter()

    // NotificationSubPageFragment
    override fun getRefreshLayout(): SmartRefreshLayout? {
        return _binding?.refreshLayout
    }

    override fun isDataEmpty(): Boolean {
        // A null list means nothing has loaded yet, and a loaded but empty list also counts as
        // empty.
        return adapter.notifications.isNullOrEmpty()
    }

    override fun pageStateDidChange(
        old: PageState,
        new: PageState
    ) {
    }

    /**
     * EMPTY returns null because the recycler view shows its own empty view, set in onViewCreated.
     */
    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL -> null
            PageState.LOADING -> _binding?.loadingView
            PageState.EMPTY -> null
            PageState.ERROR -> _binding?.errorView?.root
        }
    }

    override fun fetchData(isRefresh: Boolean) {
        val user = UserCenter.getInstance().getCurrentUser()
        // Without a logged-in user the fetch is skipped and the page state is left unchanged.
        val token = user?.token ?: return
        // The loading view appears only before the first load, so later refreshes keep the current
        // rows on screen.
        if (adapter.notifications == null) {
            pageStateMachine.pageState = PageState.LOADING
        }
        // A refresh asks from offset 0, while load-more starts after the rows already held: with
        // 40 rows the request is offset 40, limit 20.
        ServiceFactory.createService(token).getVoteNotifications(if (isRefresh) 0 else (adapter.notifications?.size ?: 0), PAGE_SIZE).enqueue(
            object : DomoSimpleCallback<DomoResult<DomoVoteNotificationList>>() {
                override fun onError(t: Throwable) {
                    onFetchNotificationsFail(t)
                }

                override fun onSuccess(body: DomoResult<DomoVoteNotificationList>) {
                    val notifications = body.data.notifications
                    if (isRefresh) {
                        adapter.setData(notifications)
                        // Re-enables load-more if an earlier short page had switched it off.
                        _binding?.refreshLayout?.resetNoMoreData()
                    } else {
                        adapter.appendData(notifications)
                    }

                    // Mark all notifications in this collection as read
                    DomoNotificationCenter.getShared().markCollectionRead(DomoNotificationCollectionType.VOTE)

                    // A short page means there is no more data
                    onFetchNotificationsSuccess(notifications.size < PAGE_SIZE)
                }
            }
        )
    }

    // NotificationCardView.ChildImageClickListener
    override fun onClickChildrenViewImageLink(thumbnailUri: Uri, uri: Uri, view: View?) {
        val context = context ?: return
        ScreenUtils.showSingleImagePreview(context, thumbnailUri, uri, view)
    }

    // Default
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = VoteNotificationFragmentBinding.inflate(inflater, container, false)

        // With no nav controller the toolbar gets no up navigation and no back icon.
        findNavControllerOrNull()?.let { controller ->
            val appBarConfig = AppBarConfiguration.Builder(controller.graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
            binding.toolBar.setupWithNavController(controller, appBarConfig)
            binding.toolBar.setNavigationIcon(R.drawable.back)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setEmptyView(binding.emptyView.root)
        binding.refreshLayout.setOnRefreshListener {
            fetchData(isRefresh = true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            fetchData(isRefresh = false)
        }
        setupErrorView(binding.errorView)

        // Syncs the freshly inflated views with the current state before the first fetch.
        pageStateMachine.updatePageStateViews()
        // Every view creation refetches from offset 0, replacing whatever list the adapter kept,
        // since the adapter outlives the view.
        fetchData(true)
    }

    /**
     * It is an inner class so row callbacks can reach showToast and _binding. The notifications
     * list is replaced on each change, never mutated in place.
     */
    inner class VoteNotificationsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var notifications: List<DomoVoteNotification>? = null
            private set

        fun setData(newData: List<DomoVoteNotification>) {
            notifications = newData

            notifyDataSetChanged()
        }

        fun appendData(newData: List<DomoVoteNotification>) {
            val oldData = notifications ?: emptyList()
            val previousSize = oldData.size
            val data = oldData.toMutableList()

            // Join
            data.addAll(newData)
            // distinctBy keeps the first occurrence, so a row already shown keeps its place and
            // the repeated copy from the new page is dropped.
            notifications = data
                .distinctBy { it.id }

            // The count comes from the deduplicated list: 20 old rows plus 20 new with 3 repeats
            // gives 37, so 17 rows are inserted at position 20.
            notifyItemRangeInserted(
                /* positionStart = */ previousSize,
                /* itemCount = */ itemCount - previousSize
            )
        }

        override fun getItemCount(): Int {
            return notifications?.size ?: 0
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val binding = VoteNotificationViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VoteNotificationViewHolder(binding, this@VoteNotificationFragment)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            // A position past the end of the list leaves the holder unbound.
            val notification = notifications?.getOrNull(position) ?: return
            val holder = holder as? VoteNotificationViewHolder ?: return
            holder.bind(notification) {
                // Re-reads the row at the holder's position at click time, since rows may have
                // shifted since binding, and returns if the holder no longer has a position.
                val currentNotification = notifications?.getOrNull(holder.absoluteAdapterPosition) ?: return@bind

                // Optimistic deletion
                val list = (notifications?.let { ArrayList(it) } ?: mutableListOf())
                // Searches by the id captured at bind time; if that id is gone, nothing is removed
                // locally but the delete request is still sent.
                val deletedIndex = list.indexOfFirst { it.id == notification.id }
                var deletedItem: DomoVoteNotification? = null
                if (deletedIndex >= 0) {
                    deletedItem = list.removeAt(deletedIndex)
                    notifications = list
                    notifyItemRemoved(deletedIndex)
                }

                // Request to delete
                DomoNotificationCenter.getShared().deleteNotification(currentNotification.id) {
                    showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)

                    deletedItem?.let {
                        // Restores into the current list, not the snapshot: rows deleted since then
                        // stay deleted.
                        val restored = notifications.orEmpty().toMutableList()
                        // Clamps the index to the list end: if the list has shrunk to 2 rows and
                        // the row was at 5, it is reinserted at 2.
                        val index = minOf(deletedIndex, restored.size)
                        restored.add(index, it)
                        notifications = restored
                        notifyItemInserted(index)
                        if (index == 0) {
                            // Scrolls so a restored first item is visible, if the view still exists.
                            _binding?.recyclerView?.scrollToPosition(0)
                        }
                    }
                }
            }
        }
    }
}
