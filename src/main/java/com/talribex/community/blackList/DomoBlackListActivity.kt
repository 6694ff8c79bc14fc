/*
 * Shows a paged, pull-to-refresh block list and lets each entry be opened or removed.
 * fetchBlackList loads rows through BlackListService, replaces or appends them in the adapter, and
 * then sets PageStateController to LOADING, EMPTY, ERROR or NORMAL. The controller gets the view
 * for each state from pageStateView. The adapter reports taps back through ItemActionListener: a
 * row tap opens a user dialog or a detail screen, and the move-out button asks for confirmation
 * before it sends a request. Messages go through showToast, which keeps at most one toast on
 * screen.
 */
package com.talribex.community.blackList

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.blacklist.BlackListService
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.permission.ToastBuilder.ToastStyle
import app.posts.BlackListEvent
import app.posts.addTorratixPrefix
import app.posts.addUserPrefix
import app.posts.showBlackListDialog
import app.util2.ScreenUtils
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoBaseActivity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.databinding.DomoBlackListActivityBinding
import com.talribex.community.navigationStackActivity.DomoCommunityDetailActivity
import com.talribex.community.service.model.BlackListItem
import com.talribex.community.service.model.BlackListTorratixTarget
import com.talribex.community.service.model.BlackListTargetType
import com.talribex.community.service.model.BlackListUserTarget
import com.talribex.community.userDetail.UserSummaryDialogFragment
import rx.setOnSingleClickListener

class DomoBlackListActivity : DomoBaseActivity(), DomoBlackListAdapter.ItemActionListener, PageStateController.PageStateDataSource {

    private val presenter = BlackListService()

    private lateinit var binding: DomoBlackListActivityBinding

    private val adapter = DomoBlackListAdapter(this)

    private lateinit var networkErrorView: View

    private lateinit var emptyView: View

    private val pageStateMachine = PageStateController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DomoBlackListActivityBinding.inflate(layoutInflater)
        ScreenUtils.instance.setStatusBarColor(this, R.color.domo_background)
        setContentView(binding.root)
        setupActionBar(binding.toolBar)

        // The first load starts before the state views exist, so it may only set the LOADING state
        // here; the views are attached further down.
        fetchBlackList(true)

        binding.refreshLayout.setOnRefreshListener {
            fetchBlackList(true)
        }
        // Load-more asks for the rows after the ones already shown, while refresh starts again
        // from the beginning.
        binding.refreshLayout.setOnLoadMoreListener {
            fetchBlackList(false)
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // This is the adapter position, so the gap follows the first item even after
                // scrolling, and no other item gets one.
                val position = parent.getChildAdapterPosition(view)

                if (position == 0) {
                    outRect.top = ScreenUtils.instance.dpToPx(8)
                }
            }
        })

        // The views must be inflated before setDataSource and updatePageStateViews, because
        // pageStateView hands back these lateinit views.
        initPageStateMachineView()
        pageStateMachine.setDataSource(this)

        pageStateMachine.updatePageStateViews()
    }

    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL -> null
            PageState.EMPTY -> emptyView
            PageState.ERROR -> networkErrorView
            PageState.LOADING -> binding.loadingView
        }
    }

    override fun pageStateDidChange(old: PageState, new: PageState) {
        // NOOP
    }

    private fun fetchBlackList(isNewSearch: Boolean) {
        // The loading view is used only when the list has no rows, so a refresh or load-more over
        // existing rows leaves them on screen.
        if (adapter.isDataEmpty()) {
            pageStateMachine.pageState = PageState.LOADING
        }
        // The page argument is 0 for a fresh load, or otherwise the count of rows already held;
        // with 20 rows loaded, the next request passes 20.
        presenter.loadBlackList(page = if (isNewSearch) {
            0
        } else {
            adapter.blackList.size
        }, success = {
            binding.refreshLayout.finishRefresh()
            if (it.isEmpty() && !adapter.isDataEmpty()) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
            if (isNewSearch) {
                adapter.setData(it)
            } else {
                adapter.appendData(it)
            }
            pageStateMachine.pageState = if (adapter.isDataEmpty()) {
                PageState.EMPTY
            } else {
                PageState.NORMAL
            }
        }, failure = {
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            pageStateMachine.pageState = if (adapter.isDataEmpty()) {
                PageState.ERROR
            } else {
                PageState.NORMAL
            }
            val text = getString(R.string.common_error_network)
            showToast(text, ToastStyle.ERROR)
        })
    }

    /**
     * Holds the last toast so the next showToast can cancel it first, instead of letting messages
     * queue behind each other.
     */
    private var toast: Toast? = null

    private fun initPageStateMachineView() {
        networkErrorView = layoutInflater.inflate(R.layout.network_error_view, binding.errorViewContainerView, false)
        // Retry reloads from the first page. It does not continue paging.
        networkErrorView.findViewById<View>(R.id.empty_signal_anomaly_button).setOnSingleClickListener {
            fetchBlackList(isNewSearch = true)
        }
        networkErrorView.findViewById<View>(R.id.travel_to_help).setOnSingleClickListener {
            DimoCommunity.getAnalyticsProvider()?.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)
            startActivity(Intent(this, NetworkErrorHelpActivity::class.java))
        }
        binding.errorViewContainerView.addView(networkErrorView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)

        emptyView = layoutInflater.inflate(R.layout.empty_black_list, binding.errorViewContainerView, false)
        binding.errorViewContainerView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        // The empty view starts hidden, so it is not drawn over the list before any state is
        // chosen.
        emptyView.visibility = View.GONE

        // 用于拦截触摸事件
        networkErrorView.setOnClickListener {}
        emptyView.setOnClickListener {  }

    }

    private fun showToast(message: String, style: ToastStyle) {
        toast?.cancel()
        val newOne = ToastBuilder(this)
            .setStyle(style)
            .setText(message)
            .build()
        toast = newOne
        // build() may return null, so the show call is guarded and the null is still stored.
        newOne?.show()
    }

    override fun onClickBlackListItem(blackListItem: BlackListItem) {
        when (blackListItem.type) {
            BlackListTargetType.USER -> {
                // The user dialog takes an Int id, while a TORRATIX id is passed on unchanged.
                val userSummaryDialogFragment = UserSummaryDialogFragment.createForUser(blackListItem.id.toInt())
                userSummaryDialogFragment.show(supportFragmentManager, "")
            }
            BlackListTargetType.TORRATIX -> {
                val intent = DomoCommunityDetailActivity.createIntent(this, blackListItem.id)
                startActivity(intent)
            }
            else -> {}
        }
    }

    override fun onClickMoveOutButton(blackListItem: BlackListItem) {
        // Both callbacks are shared by the user and TORRATIX branches below and run only after the
        // request started from the confirmation dialog returns.
        val failure = {
            val text = getString(R.string.common_error_network)
            showToast(text, ToastStyle.ERROR)
        }
        val success = {
            adapter.removeItem(blackListItem)
            pageStateMachine.pageState = if (adapter.isDataEmpty()) {
                PageState.EMPTY
            } else {
                PageState.NORMAL
            }
            val text = getString(R.string.delete_black_list_success)
            showToast(text, ToastStyle.NORMAL)
        }
        when (blackListItem.type) {
            BlackListTargetType.USER -> {
                // Nothing is sent until the dialog's confirm callback runs. The displayed name
                // gets a prefix that depends on the item type.
                DialogFactory.showBlackListDialog(this, BlackListEvent.DELETE, {
                    presenter.blockUser(BlackListUserTarget(userId = blackListItem.id.toInt()), success, failure)
                }, blackListItem.name.addUserPrefix())
            }
            BlackListTargetType.TORRATIX -> {
                DialogFactory.showBlackListDialog(this, BlackListEvent.DELETE, {
                    presenter.blockTorratix(BlackListTorratixTarget(torratixId = blackListItem.id), success, failure)
                }, blackListItem.name.addTorratixPrefix())
            }
            else -> {
            }
        }
    }
}
