/*
 * Shows the current user's moderated and joined torratix lists in a RecyclerView with
 * pull-to-refresh and load-more paging. fetchUserSubdomos loads pages of 20 entries. It either
 * replaces or merges them through setUserSubdomos, which keeps the fragment's copy and the
 * adapter's copy the same. It also moves the page-state controller between LOADING, EMPTY, NORMAL
 * and ERROR, and pageStateView supplies the view for each state. Favorite toggles go to the
 * server, and on success they update the item's flag locally and move newly favorited items to the
 * front. Local broadcasts trigger a full refetch or a mod-queue dot update. Network callbacks can
 * arrive after the view is gone, so they check _binding before touching views.
 */
package com.talribex.community.torratixTab

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import analytics3.PageState
import analytics3.PageStateController
import api.DomoResultCallback
import api.DomoServiceFactory
import app.permission.ToastBuilder
import app.util2.ScreenUtils
import com.talribex.community.DomoNotificationCenter
import com.talribex.community.R
import com.talribex.community.TorratixTabRecyclerAdapter
import com.talribex.community.databinding.TorratixTabSubdomosFragmentBinding
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.FavoriteTorratixBody
import com.talribex.community.service.model.JoinTorratixErrorCode
import com.talribex.community.service.model.TorratixFavoriteOut
import com.talribex.community.service.model.UserSubdomos
import com.talribex.community.toJoinCommunity
import com.talribex.community.toModCenter
import com.talribex.community.toTorratixDetail
import com.talribex.community.usercenter.UserCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.setOnSingleClickListener

/**
 * Serves as the adapter's click listener for items, favorites, section headers and the mod center,
 * and as the data source that maps each page state to a view.
 */
class TorratixTabSubdomosFragment : Fragment(), TorratixTabRecyclerAdapter.Listener,
    PageStateController.PageStateDataSource {

    interface LoadingListener {
        fun startLoading()
        fun stopLoading(subdomosCount: Int)
    }

    private var _binding: TorratixTabSubdomosFragmentBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Code that can run later, such as the
     * network callbacks, tests _binding instead, because this getter throws once it is null.
     */
    private val binding get() = _binding!!
    /**
     * Fragment-side copy of the loaded lists, kept equal to adapter.userSubdomos by
     * setUserSubdomos. Favorite updates and section toggles read it.
     */
    private var userSubdomos: UserSubdomos? = null
    /**
     * Created once with this fragment as its listener, so its data outlives view recreation and
     * onStart skips refetching while it holds data.
     */
    private val adapter = TorratixTabRecyclerAdapter(this)
    private val pageStateMachine: PageStateController = PageStateController()
    /**
     * Both views are inflated in initErrorView and returned by pageStateView for EMPTY and ERROR.
     */
    private lateinit var emptyView: View
    private lateinit var networkErrorView: View
    private var listener: LoadingListener? = null

    /**
     * Sends the new favorite flag for one torratix, and sends nothing without a logged-in token.
     * On failure it shows a toast with the error code's localized text, or a generic network
     * message when there is no code.
     */
    private fun favoriteTorratix(torratixId: String, favorite: Boolean) {
        val token = UserCenter.instance.currentUser?.token ?: return
        val service = DomoServiceFactory.instance.createDomoService(token)
        val call = service.favoriteTorratix(FavoriteTorratixBody(favorite, torratixId))
        call.enqueue(object : DomoResultCallback<TorratixFavoriteOut, JoinTorratixErrorCode>(JoinTorratixErrorCode.entries.toTypedArray()) {
            override fun onSuccess(body: DomoResult<TorratixFavoriteOut>) {
                // If no lists are loaded yet, the server change is not reflected locally.
                val subdomos = userSubdomos ?: return

                // Each run block scopes its own index, so the moderating and joined lists are
                // searched independently, and an item present in both is updated in both.
                run {
                    val index = subdomos
                        .moderating
                        .indexOfFirst { it.id == torratixId }

                    if (index > -1) {
                        val mutableModerating = subdomos.moderating.toMutableList()
                        val torratix = mutableModerating[index]
                        // The flag is set on the existing item object, so unfavoriting updates it
                        // in place without rebuilding the list. Only favoriting reorders:
                        // moderating [A, B, C] with C favorited becomes [C, A, B].
                        torratix.favorite = favorite
                        if (favorite) {
                            mutableModerating.remove(torratix)
                            mutableModerating.add(0, torratix)
                            subdomos.moderating = mutableModerating
                        }
                    }
                }

                run {
                    val index = subdomos
                        .joined
                        .indexOfFirst { it.id == torratixId }

                    if (index > -1) {
                        val mutableJoined = subdomos.joined.toMutableList()
                        val torratix = mutableJoined[index]
                        torratix.favorite = favorite
                        if (favorite) {
                            mutableJoined.remove(torratix)
                            mutableJoined.add(0, torratix)
                            subdomos.joined = mutableJoined
                        }
                    }
                }
                // Passes the same object back so the adapter is handed the updated lists and
                // flags.
                setUserSubdomos(subdomos)
            }

            override fun onError(
                t: Throwable,
                errorCode: JoinTorratixErrorCode?,
                errorBody: Map<String, Any?>?,
                httpErrorCode: Int?
            ) {
                // Once detached there is no context for the text or the toast, so nothing is
                // shown.
                val context = this@TorratixTabSubdomosFragment.context ?: return
                ToastBuilder(context)
                    .setText(
                        errorCode?.localizedDescription(context)
                            ?: getString(R.string.common_error_network)
                    )
                    .setStyle(ToastBuilder.ToastStyle.ERROR)
                    .show()
            }
        })
    }

    /**
     * A refresh requests offset 0 and replaces the data, while load-more requests from the
     * adapter's current count and merges. Without a user or token it returns before any loading
     * callback fires.
     */
    private fun fetchUserSubdomos(isRefresh: Boolean) {
        val user = UserCenter.instance.currentUser ?: return
        val token = user.token ?: return
        listener?.startLoading()
        // The full-screen loading view appears only when nothing is displayed, so existing content
        // stays visible during refresh and load-more.
        if (adapter.isDataEmpty()) {
            pageStateMachine.setPageState(PageState.LOADING)
        }
        DomoServiceFactory.instance
            .createDomoService(token)
            .getUserSubdomos(
                offset = if (isRefresh) 0 else adapter.userSubdomos?.count() ?: 0,
                limit = 20
            )
            .enqueue(object : Callback<DomoResult<UserSubdomos>> {
                override fun onResponse(
                    call: Call<DomoResult<UserSubdomos>>,
                    response: Response<DomoResult<UserSubdomos>>
                ) {
                    val data = response.body()
                    // A missing body or any nonzero code counts as failure, and the page switches
                    // to ERROR even if data was already on screen.
                    if (data?.code != 0) {
                        val context = this@TorratixTabSubdomosFragment.context ?: return
                        listener?.stopLoading(0)
                        ToastBuilder(context)
                            .setText(getString(R.string.common_error_network))
                            .setStyle(ToastBuilder.ToastStyle.ERROR)
                            .show()
                        Log.e("TorratixTab", "fetch user subdomos fail: $data")
                        pageStateMachine.setPageState(PageState.ERROR)
                        if (_binding != null) {
                            binding.refreshLayout.finishRefresh()
                            binding.refreshLayout.finishLoadMore()
                        }
                        return
                    }

                    // From here data has code 0, and data.data is asserted non-null for every use
                    // below.
                    listener?.stopLoading(data.data!!.count())

                    if (isRefresh){
                        setUserSubdomos(data.data!!)

                        // A refresh re-expands both sections, dropping any collapse the user made.
                        adapter.moderatingSectionIsExpand = true
                        adapter.joinedSectionIsExpand = true
                    }else{
                        // When the adapter holds no data, the merge is skipped and null is stored.
                        setUserSubdomos(adapter.userSubdomos?.merged(data.data!!))
                    }
                    // The state is decided from the adapter after the update: an empty result
                    // gives EMPTY, and anything else gives NORMAL.
                    pageStateMachine.setPageState(
                        if (adapter.isDataEmpty()) PageState.EMPTY else PageState.NORMAL
                    )
                    // The page state above is recorded even if the view is gone, but
                    // refresh-layout calls need a live binding.
                    if (_binding == null) return

                    if (isRefresh) {
                        // A refresh clears any earlier no-more-data mark so load-more works again.
                        binding.refreshLayout.resetNoMoreData()
                    }
                    binding.refreshLayout.finishRefresh()
                    // An empty page while data is shown ends paging. For example, after 40 entries
                    // a page with count 0 disables further load-more, while a wholly empty list
                    // just finishes loading.
                    if (data.data!!.count() < 1 && !adapter.isDataEmpty()) {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.refreshLayout.finishLoadMore()
                    }
                }

                // For a transport failure, the early return on a missing context also skips the
                // stop-loading callback and the ERROR state.
                override fun onFailure(call: Call<DomoResult<UserSubdomos>>, t: Throwable) {
                    val context = this@TorratixTabSubdomosFragment.context ?: return
                    listener?.stopLoading(0)
                    pageStateMachine.setPageState(PageState.ERROR)
                    ToastBuilder(context)
                        .setText(getString(R.string.common_error_network))
                        .setStyle(ToastBuilder.ToastStyle.ERROR)
                        .show()
                    if (_binding == null) return
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    Log.e("TorratixTab", "fetch user subdomos fail: $t")
                }
            })
    }

    /**
     * Inflates the empty and network-error views into the binding's container and wires their
     * buttons. It must run on each view creation, because the container belongs to the new
     * binding.
     */
    private fun initErrorView() {
        val context = context ?: return
        emptyView = layoutInflater.inflate(R.layout.empty_not_join_community, binding.errorViewContainerView, false)
        binding.errorViewContainerView.addView(
            emptyView,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The empty-state button opens the join-community screen.
        emptyView.findViewById<View>(R.id.empty_not_join_community_button).setOnSingleClickListener(
            listener = {
                findNavController().toJoinCommunity()
            }
        )

        networkErrorView = layoutInflater.inflate(R.layout.network_error_view, binding.errorViewContainerView, false)
        binding.errorViewContainerView.addView(
            networkErrorView,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        networkErrorView.findViewById<View>(R.id.empty_signal_anomaly_button).setOnSingleClickListener(
            listener = {
                this@TorratixTabSubdomosFragment.fetchUserSubdomos(true)
            }
        )
        networkErrorView.findViewById<View>(R.id.travel_to_help).setOnSingleClickListener(
            listener = HelpClickListener(context, this)
        )

        // Empty click handlers make both overlays consume taps, so touches do not reach the views
        // beneath them.
        emptyView.setOnClickListener {  }

        networkErrorView.setOnClickListener {  }
    }

    /**
     * Updates both references together so the fragment and the adapter always share one object.
     */
    private fun setUserSubdomos(userSubdomos: UserSubdomos?) {
        this.userSubdomos = userSubdomos
        adapter.userSubdomos = userSubdomos
    }

    /**
     * The NORMAL and LOADING views come from the binding, so they are null after onDestroyView.
     */
    override fun pageStateView(pageState: PageState): View? {
        return when (pageState) {
            PageState.NORMAL -> _binding?.recyclerView
            PageState.EMPTY -> emptyView
            PageState.ERROR -> networkErrorView
            PageState.LOADING -> _binding?.loadingView
        }
    }

    override fun pageStateDidChange(oldPageState: PageState, pageState: PageState) {
    }

    override fun onClickFavorite(torratixId: String, favorite: Boolean) {
        // The adapter passes the item's current state, so the request sends its negation: tapping
        // a favorited item unfavorites it.
        favoriteTorratix(torratixId, favorite.not())
    }

    override fun onClickItem(torratixId: String) {
        findNavController().toTorratixDetail(torratixId)
    }

    override fun onClickModCenter() {
        DomoNotificationCenter.getInstance().clearModQueueNews()
        findNavController().toModCenter()
    }

    /**
     * Section 0 is moderating and section 1 is joined. A header tap toggles expansion only when
     * both lists have entries, and any other section value is ignored.
     */
    override fun onClickSectionItem(section: Int) {
        val moderatingHasDataAndJoinedHasData =
            userSubdomos?.moderating?.isNotEmpty() == true &&
            userSubdomos?.joined?.isNotEmpty() == true

        if (section == 0) {
            if (moderatingHasDataAndJoinedHasData) {
                adapter.moderatingSectionIsExpand = !adapter.moderatingSectionIsExpand
            }
        } else if (section == 1) {
            if (moderatingHasDataAndJoinedHasData) {
                adapter.joinedSectionIsExpand = !adapter.joinedSectionIsExpand
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = TorratixTabSubdomosFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // The receiver registered in onViewCreated is removed here, so it stays registered between
        // onDestroyView and onDestroy.
        context?.let { context ->
            LocalBroadcastManager
                .getInstance(context)
                .unregisterReceiver(receiver)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so pending callbacks see the view is gone and skip UI work.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Fetches only while the adapter holds no data. After a view recreation the existing data
        // is reused.
        if (adapter.userSubdomos == null) {
            fetchUserSubdomos(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The data source must be set before updatePageStateViews asks it for views, and
        // initErrorView must have created the EMPTY and ERROR views first.
        pageStateMachine.setDataSource(this)
        this.initErrorView()
        pageStateMachine.updatePageStateViews()
        binding.refreshLayout.setOnRefreshListener {
            fetchUserSubdomos(true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            fetchUserSubdomos(false)
        }

        val c = view.context
        LocalBroadcastManager
            .getInstance(c)
            .apply {
                // Unregistering first avoids duplicate registration when the view is recreated.
                // LocalBroadcastManager removes every filter for the receiver in that call, so
                // both filters are added again below.
                unregisterReceiver(receiver)
                registerReceiver(
                    receiver,
                    IntentFilter("cool.domo.user.center.user.subdomos.did.change")
                )
            }
        LocalBroadcastManager
            .getInstance(c)
            .apply {
                registerReceiver(
                    receiver,
                    IntentFilter("cool.domo.notification.center.notification.mod.queue.news.did.change")
                )
            }
        // The initial dot state is read directly, and later changes arrive through the receiver.
        val newsCount = DomoNotificationCenter.getInstance().getModQueueNews()
        adapter.isShowModDotView = newsCount != null && newsCount > 0

        binding.recyclerView.adapter = adapter
        // Adds 1dp above the first item and 60dp below the last, judged against the current item
        // count. For example, with 10 items position 9 gets the 60dp bottom.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // RecyclerView returns NO_POSITION (-1) for views being removed, which matches
                // neither case.
                val position = parent.getChildAdapterPosition(view)
                if (position == 0){
                    outRect.top = ScreenUtils.instance.dpToPx(1)
                }
                if (position == adapter.itemCount-1) {
                    outRect.bottom = ScreenUtils.instance.dpToPx(60)
                }
            }
        })
    }

    /**
     * Handles both local broadcasts. A subdomos change triggers a full refresh, and a mod-queue
     * change recomputes the dot, treating a null count as 0.
     */
    private var receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cool.domo.user.center.user.subdomos.did.change" -> {
                    fetchUserSubdomos(true)
                }

                "cool.domo.notification.center.notification.mod.queue.news.did.change" -> {
                    adapter.isShowModDotView =
                        (DomoNotificationCenter.getInstance().getModQueueNews() ?: 0) > 0
                }
            }
        }
    }
    /**
     * The listener receives startLoading on each fetch and stopLoading with the page count, or 0
     * on failure.
     */
    fun setListener(listener: LoadingListener){
        this.listener = listener
    }
}
