/*
 * Shows a paged, pull-to-refresh list of users for one relation type and lets the user follow,
 * unfollow, remove a friend or remove a follower from each row. Pages come from the subclass's
 * presenter and go into a ContactsUserListAdapter that outlives the view. Each result then sets
 * the PageStateController to LOADING, EMPTY, ERROR or NORMAL; pageStateView maps those states to
 * views. Totals are written into a view model shared with the parent fragment, chosen by which
 * concrete subclass this is. Binding is valid only between onCreateView and onDestroyView, so
 * async callbacks check _binding before touching views.
 */
package com.talribex.community.contacts

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.common.NavigationFragment
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.BaseContactsListFragmentBinding
import com.talribex.community.service.model.UserFollower
import app.permission.DialogFactory
import app.permission.ToastBuilder
import analytics3.PageState
import analytics3.PageStateController
import rx.dismissSafely
import rx.setOnSingleClickListener
import rx.showSafely
import social.RelationAction
import social.RelationController

/**
 * P is the relation presenter each subclass supplies; it does the paging fetch plus the follow and
 * remove calls that this class drives.
 */
abstract class BaseContactsListFragment<P : RelationController> : NavigationFragment(), ContactsUserListAdapter.UserActionListener, PageStateController.PageStateDataSource {
    private var _binding: BaseContactsListFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, which is why callbacks test
     * _binding instead.
     */
    private val binding get() = _binding!!
    val rootView: ViewGroup get() = binding.root
    /**
     * Set in initPageStateMachineView from onViewCreated; pageStateView returns it for ERROR, so
     * it must exist before any page state is pushed.
     */
    private lateinit var networkErrorView: View
    /**
     * Kept so showToast can cancel the previous toast before showing a new one.
     */
    private var toast: Toast? = null

    /**
     * Created with the fragment instance, not the view, so loaded users stay across view
     * recreation while the instance lives.
     */
    internal val adapter = ContactsUserListAdapter()

    abstract val isShowAddFriendButton: Boolean

    abstract val contactsLongClickMenuTypes: List<RelationAction>

    abstract val presenter: P

    abstract val emptyView: View

    /**
     * Scoped to the parent fragment so sibling lists share one set of counts;
     * requireParentFragment throws if this fragment has no parent.
     */
    internal val viewModel by viewModels<UserDirectoryViewModel>(ownerProducer = { requireParentFragment() })

    internal val pageStateMachine = PageStateController()

    private fun initPageStateMachineView() {
        // Inflated against rootView for layout params but not attached here; it is added
        // explicitly at the end.
        networkErrorView = layoutInflater.inflate(R.layout.network_error_view, rootView, false).apply {
            val button = findViewById<View>(R.id.empty_signal_anomaly_button)
            button.setOnSingleClickListener {
                // Retry refreshes from offset 0 and shows the loading state only if the list is
                // still empty.
                fetchData(true, true)
            }
            val link = findViewById<View>(R.id.travel_to_help)
            link.setOnSingleClickListener {
                DimoCommunity.getAnalyticsProvider()?.reportEvent("view_network_error_help", null)
                val intent = Intent(this@BaseContactsListFragment.context, NetworkErrorHelpActivity::class.java)
                startActivity(intent)
            }
        }
        // Added last, full size, so it sits above the list inside the root.
        binding.root.addView(networkErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Offset is 0 on refresh, else the current row count; e.g. 40 rows loaded means load-more asks
     * from 40. showLoading only takes effect on an empty list, so a refresh never hides visible
     * rows.
     */
    fun fetchData(isRefresh: Boolean, showLoading: Boolean = false) {
        if (adapter.users.isEmpty() && showLoading) {
            pageStateMachine.setPageState(PageState.LOADING)
        }
        presenter.fetch(if (isRefresh) 0 else adapter.users.size, { userList, total ->
            if (isRefresh) {
                adapter.setData(userList)
            } else {
                adapter.appendData(userList)
            }
            // Adapter and page state are updated even if the view is gone; only the binding work
            // below is skipped.
            pageStateMachine.setPageState(if (adapter.users.isEmpty()) { PageState.EMPTY } else { PageState.NORMAL })
            // The request can finish after onDestroyView; returning here avoids reading the
            // cleared binding.
            if (_binding == null) return@fetch
            // The subclass type picks which shared count gets the server total.
            if (this is FriendsContactsFragment) {
                viewModel.friendCount.value = total
            }
            if (this is FollowingContactsListFragment) {
                viewModel.followingCount.value = total
            }
            if (this is FollowersContactsFragment) {
                viewModel.followersCount.value = total
            }

            if (isRefresh) {
                // Clears a previous no-more-data mark so a fresh list can page again.
                binding.refreshLayout.resetNoMoreData()
            }
            binding.refreshLayout.finishRefresh()
            // An empty page on top of existing rows ends paging, e.g. 40 rows and a load-more
            // returning 0. An empty first page instead shows the EMPTY view.
            if (userList.isEmpty() && adapter.users.isNotEmpty()) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
        }, {
            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            // With rows already shown the list stays and only the toast reports the failure; ERROR
            // replaces the list only when nothing is loaded.
            pageStateMachine.setPageState(if (adapter.users.isEmpty()) { PageState.ERROR } else { PageState.NORMAL })
            if (_binding == null) return@fetch
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = BaseContactsListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onFollowUser(uid: Int, follow: Boolean) {
        // With no attached context, no dialog or request is made.
        val context = context ?: return
        val loadingDialog = DomoLoadingView.createDialog(context)
        loadingDialog.showSafely()
        presenter.follow(uid, follow, {
            loadingDialog.dismissSafely()
            //进行中状态恢复
            if (follow) {
                showToast(R.string.domo_follow_success, ToastBuilder.ToastStyle.NORMAL)
                //更新用户列表中这一项状态，并刷新之
                adapter.users.find { it.uid == uid }?.let {
                    (it as? UserFollower)?.followed = true
                    adapter.notifyItemChanged(adapter.users.indexOf(it), Unit)
                }
            } else {
                //取消关注，直接移除
                removeUserUpdateView(uid)
            }
        }, {
            loadingDialog.dismissSafely()
            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
        })
    }

    override fun onRemoveFollower(uid: Int) {
        val context = context ?: return
        // Created now but shown only after the user confirms; cancelling makes no request.
        val loadingDialog = DomoLoadingView.createDialog(context)

        val dialog = DialogFactory.createDialogBuilder(context)
            .setTitle(R.string.domo_remove_follower_tips_dialog_title)
            .setMessage(R.string.domo_remove_follower_tips_dialog_message)
            .setPositiveButton(R.string.delete_text) { _, _ ->
                loadingDialog.showSafely()
                presenter.removeFollower(uid, {
                    loadingDialog.dismissSafely()
                    removeUserUpdateView(uid)
                }, {
                    loadingDialog.dismissSafely()
                    showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                })
            }
            .setNegativeButton(R.string.domo_cancel) { _, _ ->
            }.create()

        // Buttons are styled in the show listener, once the dialog has created them; the ?. skips
        // a missing button.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
                setTextColor(ContextCompat.getColor(context, R.color.domo_red_dot))
                setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
                setTextColor(ContextCompat.getColor(context, R.color.domo_primary_text_color))
            }
        }

        dialog.showSafely()
    }

    override fun onRemoveFriend(uid: Int) {
        val context = context ?: return
        // Same confirm, loading and remove flow as onRemoveFollower, but calls
        // presenter.removeFriend.
        val loadingDialog = DomoLoadingView.createDialog(context)
        val dialog = DialogFactory.createDialogBuilder(context)
            .setTitle(R.string.domo_remove_friend_tips_dialog_title)
            .setMessage(R.string.domo_remove_friend_tips_dialog_message)
            .setPositiveButton(R.string.delete_text) { _, _ ->
                loadingDialog.showSafely()
                presenter.removeFriend(uid, {
                    loadingDialog.dismissSafely()
                    removeUserUpdateView(uid)
                }, {
                    loadingDialog.dismissSafely()
                    showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                })
            }
            .setNegativeButton(R.string.domo_cancel) { _, _ ->
            }.create()

        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
                setTextColor(ContextCompat.getColor(context, R.color.domo_red_dot))
                setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
                setTextColor(ContextCompat.getColor(context, R.color.domo_primary_text_color))
            }
        }

        dialog.showSafely()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the adapter this fragment as row action listener plus the subclass's add-friend
        // flag and long-press actions.
        adapter.setListener(this, isShowAddFriendButton, contactsLongClickMenuTypes)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {})

        initPageStateMachineView()

        // Pull-down reloads from offset 0 without the loading view.
        binding.refreshLayout.setOnRefreshListener {
            fetchData(true, false)
        }

        // Load-more continues from the current row count.
        binding.refreshLayout.setOnLoadMoreListener {
            fetchData(false, false)
        }

        // The data source must be set before updatePageStateViews so pageStateView can supply the
        // state views.
        pageStateMachine.setDataSource(this)
        pageStateMachine.updatePageStateViews()
        // When restored, the first fetch is skipped and rows already in the adapter are shown.
        if (!isRestored) {
            fetchData(true, true)
        }
    }

    /**
     * NORMAL returns null, leaving the list visible; LOADING reads _binding safely so it yields
     * null once the view is destroyed.
     */
    override fun pageStateView(state: PageState): View? {
        return when(state) {
            PageState.NORMAL -> null
            PageState.EMPTY -> emptyView
            PageState.ERROR -> networkErrorView
            PageState.LOADING -> _binding?.loadingView
        }
    }

    override fun pageStateDidChange(old: PageState, new: PageState) {
    }

    fun showToast(@StringRes resId: Int, style: ToastBuilder.ToastStyle){
        // Without a context nothing is shown, and the previous toast is left in place.
        val context = context ?: return
        // Cancelling first keeps repeated errors from stacking toasts.
        toast?.cancel()
        toast = ToastBuilder(context)
            .setStyle(style)
            .setText(getString(resId))
            .build()
        toast?.show()
    }

    // 封装的更新 ui 状态操作，不透出给业务方
    internal fun removeUserUpdateView(uid: Int) {
        adapter.removeUser(uid)
        pageStateMachine.setPageState(if (adapter.users.isEmpty()) { PageState.EMPTY } else { PageState.NORMAL })
        if (this is FriendsContactsFragment) {
            viewModel.friendCount.value = viewModel.friendCount.value?.let { it - 1 } ?: 0
        }
        if (this is FollowingContactsListFragment) {
            viewModel.followingCount.value = viewModel.followingCount.value?.let { it - 1 } ?: 0
        }
        if (this is FollowersContactsFragment) {
            viewModel.followersCount.value = viewModel.followersCount.value?.let { it - 1 } ?: 0
        }
    }
}
